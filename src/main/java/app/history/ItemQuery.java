/*
 * Bundles six read operations, chosen by mode, as functions Room can run. Modes 0 and 1 read
 * pinned and unpinned dataitem rows into DataItem lists. Modes 2 and 3 read unpinned and pinned
 * historyitem rows into HistoryItem lists, newest first by lastmodify. These four take a
 * connection and prepare, step and close their own statement. Mode 4 and the modes above it
 * instead receive a statement the caller has already prepared: mode 4 reports whether it yields a
 * row, and the others collect the first column of every row as int ids.
 */
package app.history;

import java.util.ArrayList;

import androidx.room.util.SQLiteStatementUtil;
import entity.DataItem;
import entity.HistoryItem;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class ItemQuery implements Function1 {
   /**
    * Chooses the query in invoke; any value outside 0 to 4 runs the id-collecting branch.
    */
   public final int mode;

   public ItemQuery(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object input) {
      try {
         switch(this.mode) {
            case 0: {
               // The filter names isPin while the column is ispin, and SQLite matches column names
               // without regard to case, so both refer to the same column. DESC puts the largest
               // lastmodify first: rows with 200, 150 and 300 come back as 300, 200, 150.
               SQLiteStatement statement = ((SQLiteConnection)input).prepare("SELECT * FROM dataitem WHERE isPin = 1 ORDER BY lastmodify DESC");
               ArrayList list;
               try {
                  // Indexes are looked up by name once, before the loop, because SELECT * fixes no
                  // column order in the code; a missing column throws before any row is read.
                  int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemId");
                  int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_type");
                  int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_name");
                  int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                  int pinIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ispin");
                  int syncIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "issync");
                  int modifyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastmodify");
                  list = new ArrayList<>();
                  while(statement.step()) {
                     // The (int) cast keeps only the low 32 bits of the stored id.
                     int itemId = (int)statement.getLong(idIndex);
                     String code = null;
                     String itemType = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                     String itemName = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                     if(!statement.isNull(codeIndex)) {
                        code = statement.getText(codeIndex);
                     }
                     // Any nonzero flag reads as true, and 0 reads as false.
                     boolean isPin = (int)statement.getLong(pinIndex) != 0;
                     boolean isSync = (int)statement.getLong(syncIndex) != 0;
                     long lastModify = statement.getLong(modifyIndex);
                     // DataItem takes code before itemName, and a NULL text column is passed as
                     // null.
                     list.add(new DataItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                  }
               } finally {
                  // The finally block closes the statement even when a lookup or step throws. With
                  // no matching rows the method returns an empty list, not null.
                  statement.close();
               }
               return list;
            }
            case 1: {
               // Maps rows the same way as mode 0, but only rows whose flag is 0.
               SQLiteStatement statement = ((SQLiteConnection)input).prepare("SELECT * FROM dataitem WHERE isPin = 0 ORDER BY lastmodify DESC");
               ArrayList list;
               try {
                  int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemId");
                  int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_type");
                  int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_name");
                  int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                  int pinIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ispin");
                  int syncIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "issync");
                  int modifyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastmodify");
                  list = new ArrayList<>();
                  while(statement.step()) {
                     int itemId = (int)statement.getLong(idIndex);
                     String code = null;
                     String itemType = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                     String itemName = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                     if(!statement.isNull(codeIndex)) {
                        code = statement.getText(codeIndex);
                     }
                     boolean isPin = (int)statement.getLong(pinIndex) != 0;
                     boolean isSync = (int)statement.getLong(syncIndex) != 0;
                     long lastModify = statement.getLong(modifyIndex);
                     list.add(new DataItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            case 2: {
               // historyitem rows are read the same way, though the code column comes after issync
               // here; columns are found by name rather than position, so that order does not
               // matter.
               SQLiteStatement statement = ((SQLiteConnection)input).prepare("SELECT * FROM historyitem WHERE isPin = 0 ORDER BY lastmodify DESC");
               ArrayList list;
               try {
                  int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemId");
                  int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_type");
                  int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_name");
                  int pinIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ispin");
                  int syncIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "issync");
                  int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                  int modifyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastmodify");
                  list = new ArrayList<>();
                  while(statement.step()) {
                     int itemId = (int)statement.getLong(idIndex);
                     String itemType = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                     String itemName = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                     boolean isPin = (int)statement.getLong(pinIndex) != 0;
                     boolean isSync = (int)statement.getLong(syncIndex) != 0;
                     String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                     long lastModify = statement.getLong(modifyIndex);
                     // HistoryItem takes its arguments in the same order as DataItem: id, type,
                     // code, name, pin, sync, lastmodify.
                     list.add(new HistoryItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            case 3: {
               // Maps rows the same way as mode 2, but only pinned rows.
               SQLiteStatement statement = ((SQLiteConnection)input).prepare("SELECT * FROM historyitem WHERE isPin = 1 ORDER BY lastmodify DESC");
               ArrayList list;
               try {
                  int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemId");
                  int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_type");
                  int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_name");
                  int pinIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ispin");
                  int syncIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "issync");
                  int codeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                  int modifyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastmodify");
                  list = new ArrayList<>();
                  while(statement.step()) {
                     int itemId = (int)statement.getLong(idIndex);
                     String itemType = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                     String itemName = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                     boolean isPin = (int)statement.getLong(pinIndex) != 0;
                     boolean isSync = (int)statement.getLong(syncIndex) != 0;
                     String code = statement.isNull(codeIndex) ? null : statement.getText(codeIndex);
                     long lastModify = statement.getLong(modifyIndex);
                     list.add(new HistoryItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            case 4: {
               // Here input is a statement, not a connection, and this branch neither binds,
               // resets nor closes it, so the caller owns it. The step result is true when the
               // query yields at least one row.
               SQLiteStatement statement = (SQLiteStatement)input;
               return statement.step();
            }
            default: {
               SQLiteStatement statement = (SQLiteStatement)input;
               // Each row's column 0 is read as a long, cast to int and boxed. Rows holding 3 and
               // 7 give [3, 7], and no rows give an empty list.
               ArrayList ids = new ArrayList();
               while(statement.step()) {
                  ids.add((int)statement.getLong(0));
               }
               return ids;
            }
         }
      } catch(Throwable throwable) {
         // A failure in any branch leaves invoke unwrapped, with its original type.
         throw rethrow(throwable);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
