/*
 * Writes an array of DataItem through an ItemDao's adapters on the given connection. Mode 0
 * inserts them all with the insert adapter. Any other mode updates each one using the update
 * adapter's bindings and a statement prepared here. Both modes return null.
 */
package app.history;

import entity.DataItem;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class ItemUpdater implements Function1 {
   public final int mode;
   public final ItemDao dao;
   public final DataItem[] items;

   public ItemUpdater(ItemDao itemDao, DataItem[] items, int mode) {
      this.mode = mode;
      this.dao = itemDao;
      this.items = items;
   }

   @Override
   public final Object invoke(Object input) {
      switch(this.mode) {
         case 0: {
            SQLiteConnection connection = (SQLiteConnection)input;
            this.dao.insertAdapter.insert(connection, this.items);
            return null;
         }
         default: {
            DataItem[] items = this.items;
            SQLiteConnection connection = (SQLiteConnection)input;
            ItemDeleteOrUpdateAdapter updateAdapter = this.dao.updateAdapter;
            // This text must match the eight values updateAdapter.bind binds: seven new column
            // values, then itemId for WHERE.
            SQLiteStatement statement = connection.prepare("UPDATE OR ABORT `dataitem` SET `itemId` = ?,`item_type` = ?,`item_name` = ?,`code` = ?,`ispin` = ?,`issync` = ?,`lastmodify` = ? WHERE `itemId` = ?");
            try {
               // One statement serves the whole array: after each step, reset clears it for the
               // next item's bind. Null entries are skipped, and an empty array steps nothing but
               // still closes the statement.
               for(int i = 0; i < items.length; ++i) {
                  DataItem item = items[i];
                  if(item != null) {
                     updateAdapter.bind(statement, item);
                     statement.step();
                     statement.reset();
                     androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(connection);
                  }
               }
            } catch(Throwable throwable) {
               // closeFinally closes the statement; if closing also fails, that error is kept as
               // suppressed on the one rethrown here.
               try {
                  throw throwable;
               } finally {
                  kotlin.jdk7.AutoCloseableKt.closeFinally(statement, throwable);
               }
            }
            kotlin.jdk7.AutoCloseableKt.closeFinally(statement, null);
            return null;
         }
      }
   }
}
