package app.history;

import java.util.ArrayList;

import H3.b_2;
import c1.DataItem;
import c1.HistoryItem;
import p3.l_2;
import v0.a_2;
import v0.c_2;

/**
 * Runs one fixed read chosen by mode. Modes 0 and 1 read pinned and unpinned dataitem rows. Modes
 * 2 and 3 read unpinned and pinned historyitem rows. Mode 4 and any other value take a prepared
 * statement rather than a connection.
 */
public final class ItemQuery implements l_2 {
   public final int mode;

   public ItemQuery(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object g(Object input) {
      try {
         switch(this.mode) {
            case 0: {
               // Pinned rows only, newest lastmodify first. No matching rows yields an empty list,
               // never null.
               c_2 statement = ((a_2)input).C("SELECT * FROM dataitem WHERE isPin = 1 ORDER BY lastmodify DESC");
               ArrayList list;
               try {
                  // Column positions are looked up once by name, so the loop does not depend on
                  // the column order of SELECT *.
                  int idIndex = android.support.v4.media.session.a_2.E(statement, "itemId");
                  int typeIndex = android.support.v4.media.session.a_2.E(statement, "item_type");
                  int nameIndex = android.support.v4.media.session.a_2.E(statement, "item_name");
                  int codeIndex = android.support.v4.media.session.a_2.E(statement, "code");
                  int pinIndex = android.support.v4.media.session.a_2.E(statement, "ispin");
                  int syncIndex = android.support.v4.media.session.a_2.E(statement, "issync");
                  int modifyIndex = android.support.v4.media.session.a_2.E(statement, "lastmodify");
                  list = new ArrayList<>();
                  while(statement.A()) {
                     // itemId comes out of the row as a long and is narrowed to int here.
                     int itemId = (int)statement.getLong(idIndex);
                     String code = null;
                     String itemType = statement.isNull(typeIndex) ? null : statement.g(typeIndex);
                     String itemName = statement.isNull(nameIndex) ? null : statement.g(nameIndex);
                     if(!statement.isNull(codeIndex)) {
                        code = statement.g(codeIndex);
                     }
                     // Flags are stored as integers; any nonzero value reads as true.
                     boolean isPin = (int)statement.getLong(pinIndex) != 0;
                     boolean isSync = (int)statement.getLong(syncIndex) != 0;
                     long lastModify = statement.getLong(modifyIndex);
                     list.add(new DataItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                  }
               } finally {
                  // The statement is closed even if reading or mapping a row throws.
                  statement.close();
               }
               return list;
            }
            case 1: {
               // Same mapping as mode 0, but for unpinned rows.
               c_2 statement = ((a_2)input).C("SELECT * FROM dataitem WHERE isPin = 0 ORDER BY lastmodify DESC");
               ArrayList list;
               try {
                  int idIndex = android.support.v4.media.session.a_2.E(statement, "itemId");
                  int typeIndex = android.support.v4.media.session.a_2.E(statement, "item_type");
                  int nameIndex = android.support.v4.media.session.a_2.E(statement, "item_name");
                  int codeIndex = android.support.v4.media.session.a_2.E(statement, "code");
                  int pinIndex = android.support.v4.media.session.a_2.E(statement, "ispin");
                  int syncIndex = android.support.v4.media.session.a_2.E(statement, "issync");
                  int modifyIndex = android.support.v4.media.session.a_2.E(statement, "lastmodify");
                  list = new ArrayList<>();
                  while(statement.A()) {
                     int itemId = (int)statement.getLong(idIndex);
                     String code = null;
                     String itemType = statement.isNull(typeIndex) ? null : statement.g(typeIndex);
                     String itemName = statement.isNull(nameIndex) ? null : statement.g(nameIndex);
                     if(!statement.isNull(codeIndex)) {
                        code = statement.g(codeIndex);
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
               // Unpinned historyitem rows; mode 3 reads the pinned ones, so the mode order is the
               // reverse of dataitem's.
               c_2 statement = ((a_2)input).C("SELECT * FROM historyitem WHERE isPin = 0 ORDER BY lastmodify DESC");
               ArrayList list;
               try {
                  int idIndex = android.support.v4.media.session.a_2.E(statement, "itemId");
                  int typeIndex = android.support.v4.media.session.a_2.E(statement, "item_type");
                  int nameIndex = android.support.v4.media.session.a_2.E(statement, "item_name");
                  int pinIndex = android.support.v4.media.session.a_2.E(statement, "ispin");
                  int syncIndex = android.support.v4.media.session.a_2.E(statement, "issync");
                  int codeIndex = android.support.v4.media.session.a_2.E(statement, "code");
                  int modifyIndex = android.support.v4.media.session.a_2.E(statement, "lastmodify");
                  list = new ArrayList<>();
                  while(statement.A()) {
                     int itemId = (int)statement.getLong(idIndex);
                     String itemType = statement.isNull(typeIndex) ? null : statement.g(typeIndex);
                     String itemName = statement.isNull(nameIndex) ? null : statement.g(nameIndex);
                     boolean isPin = (int)statement.getLong(pinIndex) != 0;
                     boolean isSync = (int)statement.getLong(syncIndex) != 0;
                     String code = statement.isNull(codeIndex) ? null : statement.g(codeIndex);
                     long lastModify = statement.getLong(modifyIndex);
                     list.add(new HistoryItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            case 3: {
               c_2 statement = ((a_2)input).C("SELECT * FROM historyitem WHERE isPin = 1 ORDER BY lastmodify DESC");
               ArrayList list;
               try {
                  int idIndex = android.support.v4.media.session.a_2.E(statement, "itemId");
                  int typeIndex = android.support.v4.media.session.a_2.E(statement, "item_type");
                  int nameIndex = android.support.v4.media.session.a_2.E(statement, "item_name");
                  int pinIndex = android.support.v4.media.session.a_2.E(statement, "ispin");
                  int syncIndex = android.support.v4.media.session.a_2.E(statement, "issync");
                  int codeIndex = android.support.v4.media.session.a_2.E(statement, "code");
                  int modifyIndex = android.support.v4.media.session.a_2.E(statement, "lastmodify");
                  list = new ArrayList<>();
                  while(statement.A()) {
                     int itemId = (int)statement.getLong(idIndex);
                     String itemType = statement.isNull(typeIndex) ? null : statement.g(typeIndex);
                     String itemName = statement.isNull(nameIndex) ? null : statement.g(nameIndex);
                     boolean isPin = (int)statement.getLong(pinIndex) != 0;
                     boolean isSync = (int)statement.getLong(syncIndex) != 0;
                     String code = statement.isNull(codeIndex) ? null : statement.g(codeIndex);
                     long lastModify = statement.getLong(modifyIndex);
                     list.add(new HistoryItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                  }
               } finally {
                  statement.close();
               }
               return list;
            }
            case 4: {
               // Here input is a statement the caller already prepared, and it is not closed here.
               c_2 statement = (c_2)input;
               return statement.A();
            }
            default: {
               c_2 statement = (c_2)input;
               e3.i_2 ids = new e3.i_2();
               while(statement.A()) {
                  // Only the first column of each row is read, as an int id.
                  ids.add((int)statement.getLong(0));
               }
               return b_2.d(ids);
            }
         }
      } catch(Throwable throwable) {
         // rethrow never returns, and checked exceptions pass through unwrapped. The throw only
         // lets the method end without a value.
         throw rethrow(throwable);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
