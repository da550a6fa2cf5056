/*
 * Supplies Room's insert adapter with the INSERT text and the bindings for one row, chosen by
 * mode: 0 writes a DataItem into dataitem, and any other mode writes a HistoryItem into
 * historyitem. Both fill seven placeholders, but the two tables list their columns in different
 * orders, so each bind follows its own createQuery text.
 */
package app.history;

import androidx.room.EntityInsertAdapter;
import entity.DataItem;
import entity.HistoryItem;
import androidx.sqlite.SQLiteStatement;

public final class ItemInsertAdapter extends EntityInsertAdapter {
   public final int mode;

   public ItemInsertAdapter(int mode) {
      super();
      this.mode = mode;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object entity) {
      switch(this.mode) {
         case 0: {
            DataItem dataItem = (DataItem)entity;
            // Bind positions follow the column list in createQuery(): itemId, item_type, item_name, code,
            // ispin, issync, lastmodify.
            statement.bindLong(1, dataItem.itemId);
            String itemType = dataItem.itemType;
            // A null string is never passed to bindText; it takes bindNull instead.
            if(itemType == null) {
               statement.bindNull(2);
            }
            else {
               statement.bindText(2, itemType);
            }
            String itemName = dataItem.itemName;
            if(itemName == null) {
               statement.bindNull(3);
            }
            else {
               statement.bindText(3, itemName);
            }
            String code = dataItem.code;
            if(code == null) {
               statement.bindNull(4);
            }
            else {
               statement.bindText(4, code);
            }
            statement.bindLong(5, dataItem.isPin ? 1 : 0);
            statement.bindLong(6, dataItem.isSync ? 1 : 0);
            statement.bindLong(7, dataItem.lastModify);
            return;
         }
         default: {
            // Positions here follow the historyitem column list: itemId, item_type, item_name,
            // ispin, issync, code, lastmodify. So code binds at 6, not at 4 as it does for
            // dataitem.
            HistoryItem historyItem = (HistoryItem)entity;
            statement.bindLong(1, historyItem.itemId);
            String itemType = historyItem.itemType;
            if(itemType == null) {
               statement.bindNull(2);
            }
            else {
               statement.bindText(2, itemType);
            }
            String itemName = historyItem.itemName;
            if(itemName == null) {
               statement.bindNull(3);
            }
            else {
               statement.bindText(3, itemName);
            }
            // Flags are stored as 1 or 0.
            statement.bindLong(4, historyItem.isPin ? 1 : 0);
            statement.bindLong(5, historyItem.isSync ? 1 : 0);
            String code = historyItem.code;
            if(code == null) {
               statement.bindNull(6);
            }
            else {
               statement.bindText(6, code);
            }
            statement.bindLong(7, historyItem.lastModify);
            return;
         }
      }
   }

   @Override
   public final String createQuery() {
      switch(this.mode) {
         case 0: {
            // nullif(?, 0) writes an itemId of 0 as NULL, while any other id is written as given.
            return "INSERT OR ABORT INTO `dataitem` (`itemId`,`item_type`,`item_name`,`code`,`ispin`,`issync`,`lastmodify`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }
         default: {
            // OR ABORT makes a duplicate key or any other constraint conflict fail this insert
            // with an error.
            return "INSERT OR ABORT INTO `historyitem` (`itemId`,`item_type`,`item_name`,`ispin`,`issync`,`code`,`lastmodify`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }
      }
   }
}
