package app.history;

import c1.DataItem;
import p3.l_2;
import v0.a_2;
import v0.c_2;

/**
 * Mode 0 inserts all items through the DAO's insertAdapter. Any other mode updates each item by
 * itemId.
 */
public final class ItemUpdater implements l_2 {
   public final int mode;
   public final ItemDao dao;
   public final DataItem[] items;

   public ItemUpdater(ItemDao itemDao, DataItem[] items, int mode) {
      this.mode = mode;
      this.dao = itemDao;
      this.items = items;
   }

   @Override
   public final Object g(Object input) {
      switch(this.mode) {
         case 0: {
            a_2 connection = (a_2)input;
            ((ItemInsertAdapter)this.dao.insertAdapter).D(connection, this.items);
            return null;
         }
         default: {
            DataItem[] items = this.items;
            a_2 connection = (a_2)input;
            ItemDeleteAdapter updateAdapter = (ItemDeleteAdapter)this.dao.updateAdapter;
            // This text must match the eight values updateAdapter.c binds: seven new column
            // values, then itemId for WHERE.
            c_2 statement = connection.C("UPDATE OR ABORT `dataitem` SET `itemId` = ?,`item_type` = ?,`item_name` = ?,`code` = ?,`ispin` = ?,`issync` = ?,`lastmodify` = ? WHERE `itemId` = ?");
            try {
               for(int i = 0; i < items.length; ++i) {
                  DataItem item = items[i];
                  // Null array elements are skipped, not bound.
                  if(item != null) {
                     updateAdapter.c(statement, item);
                     statement.A();
                     statement.reset();
                     O1.g.u(connection);
                  }
               }
            } catch(Throwable throwable) {
               try {
                  throw throwable;
               } finally {
                  // On failure the statement is passed on with the throwable before it propagates;
                  // on success it is passed with null below.
                  M1.a_2.h(statement, throwable);
               }
            }
            M1.a_2.h(statement, null);
            return null;
         }
      }
   }
}
