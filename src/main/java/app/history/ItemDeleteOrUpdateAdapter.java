/*
 * Supplies Room with the SQL and the bindings for three single-row writes chosen by mode. Mode 0
 * deletes a dataitem row by itemId, mode 1 rewrites every column of a dataitem row, and any other
 * mode deletes a historyitem row by itemId. Each bind fills the ? positions of the text that
 * createQuery returns for the same mode, so the two switches must stay in step.
 */
package app.history;

import androidx.room.EntityDeleteOrUpdateAdapter;
import entity.DataItem;
import entity.HistoryItem;
import androidx.sqlite.SQLiteStatement;

public final class ItemDeleteOrUpdateAdapter extends EntityDeleteOrUpdateAdapter {
   public final int mode;

   public ItemDeleteOrUpdateAdapter(int mode) {
      super();
      this.mode = mode;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object entity) {
      switch(this.mode) {
         case 0: {
            statement.bindLong(1, ((DataItem)entity).itemId);
            return;
         }
         case 1: {
            // The same itemId fills position 1 as the new key and position 8 in WHERE, so the row
            // keeps its key; a DataItem with no matching row changes nothing.
            DataItem dataItem = (DataItem)entity;
            statement.bindLong(1, dataItem.itemId);
            String itemType = dataItem.itemType;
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
            statement.bindLong(8, dataItem.itemId);
            return;
         }
         default: {
            statement.bindLong(1, ((HistoryItem)entity).itemId);
            return;
         }
      }
   }

   @Override
   public final String createQuery() {
      switch(this.mode) {
         case 0: {
            return "DELETE FROM `dataitem` WHERE `itemId` = ?";
         }
         case 1: {
            // OR ABORT makes a constraint conflict stop this statement and raise an error.
            return "UPDATE OR ABORT `dataitem` SET `itemId` = ?,`item_type` = ?,`item_name` = ?,`code` = ?,`ispin` = ?,`issync` = ?,`lastmodify` = ? WHERE `itemId` = ?";
         }
         default: {
            return "DELETE FROM `historyitem` WHERE `itemId` = ?";
         }
      }
   }
}
