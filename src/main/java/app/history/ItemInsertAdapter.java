package app.history;

import M1.a_2;
import c1.DataItem;
import c1.HistoryItem;
import v0.c_2;

/**
 * Binds and names INSERT statements. Mode 0 targets dataitem; any other mode targets historyitem.
 */
public final class ItemInsertAdapter extends a_2 {
   public final int mode;

   public ItemInsertAdapter(int mode) {
      super();
      this.mode = mode;
   }

   @Override  // M1.a_2
   public final void b(c_2 statement, Object entity) {
      switch(this.mode) {
         case 0: {
            DataItem dataItem = (DataItem)entity;
            // Bind positions follow the column list in o(): itemId, item_type, item_name, code,
            // ispin, issync, lastmodify.
            statement.c(dataItem.itemId, 1);
            String itemType = dataItem.itemType;
            // A null string is never passed to f; it takes the b call instead.
            if(itemType == null) {
               statement.b(2);
            }
            else {
               statement.f(itemType, 2);
            }
            String itemName = dataItem.itemName;
            if(itemName == null) {
               statement.b(3);
            }
            else {
               statement.f(itemName, 3);
            }
            String code = dataItem.code;
            if(code == null) {
               statement.b(4);
            }
            else {
               statement.f(code, 4);
            }
            // Booleans are written as 1 or 0, matching the nonzero test used when reading.
            statement.c((long)(dataItem.isPin ? 1 : 0), 5);
            statement.c((long)(dataItem.isSync ? 1 : 0), 6);
            statement.c(dataItem.lastModify, 7);
            return;
         }
         default: {
            HistoryItem historyItem = (HistoryItem)entity;
            // historyitem lists ispin and issync before code, so code binds at 6 here, not 4.
            statement.c(historyItem.itemId, 1);
            String itemType = historyItem.itemType;
            if(itemType == null) {
               statement.b(2);
            }
            else {
               statement.f(itemType, 2);
            }
            String itemName = historyItem.itemName;
            if(itemName == null) {
               statement.b(3);
            }
            else {
               statement.f(itemName, 3);
            }
            statement.c((long)(historyItem.isPin ? 1 : 0), 4);
            statement.c((long)(historyItem.isSync ? 1 : 0), 5);
            String code = historyItem.code;
            if(code == null) {
               statement.b(6);
            }
            else {
               statement.f(code, 6);
            }
            statement.c(historyItem.lastModify, 7);
            return;
         }
      }
   }

   @Override  // M1.a_2
   public final String o() {
      switch(this.mode) {
         case 0: {
            // nullif(?, 0) writes an itemId of 0 as NULL, and any other id as given. OR ABORT
            // makes a constraint conflict fail the statement.
            return "INSERT OR ABORT INTO `dataitem` (`itemId`,`item_type`,`item_name`,`code`,`ispin`,`issync`,`lastmodify`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }
         default: {
            return "INSERT OR ABORT INTO `historyitem` (`itemId`,`item_type`,`item_name`,`ispin`,`issync`,`code`,`lastmodify`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }
      }
   }
}
