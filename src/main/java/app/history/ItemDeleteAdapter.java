package app.history;

import H3.b_2;
import c1.DataItem;
import c1.HistoryItem;
import v0.c_2;

/**
 * Mode 0 deletes a dataitem by itemId, and mode 1 rewrites every dataitem column. Any other mode
 * deletes a historyitem by itemId.
 */
public final class ItemDeleteAdapter extends b_2 {
   public final int mode;

   public ItemDeleteAdapter(int mode) {
      super(0);
      this.mode = mode;
   }

   @Override  // H3.b_2
   public final void c(c_2 statement, Object entity) {
      switch(this.mode) {
         case 0: {
            // Only the key is bound, since the WHERE clause has a single placeholder.
            statement.c(((DataItem)entity).itemId, 1);
            return;
         }
         case 1: {
            DataItem dataItem = (DataItem)entity;
            statement.c(dataItem.itemId, 1);
            String itemType = dataItem.itemType;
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
            statement.c((long)(dataItem.isPin ? 1 : 0), 5);
            statement.c((long)(dataItem.isSync ? 1 : 0), 6);
            statement.c(dataItem.lastModify, 7);
            // itemId is bound twice: at 1 as the new value and at 8 as the WHERE key, so the row
            // keeps its id.
            statement.c(dataItem.itemId, 8);
            return;
         }
         default: {
            statement.c(((HistoryItem)entity).itemId, 1);
            return;
         }
      }
   }

   @Override  // H3.b_2
   public final String u() {
      switch(this.mode) {
         case 0: {
            return "DELETE FROM `dataitem` WHERE `itemId` = ?";
         }
         case 1: {
            return "UPDATE OR ABORT `dataitem` SET `itemId` = ?,`item_type` = ?,`item_name` = ?,`code` = ?,`ispin` = ?,`issync` = ?,`lastmodify` = ? WHERE `itemId` = ?";
         }
         default: {
            return "DELETE FROM `historyitem` WHERE `itemId` = ?";
         }
      }
   }
}
