/*
 * Forwards a click on one of a row's action controls to the adapter's status handler, passing the
 * row position, the item's id and the action code for its mode.
 */
package app.history;

import android.view.View;

import entity.HistoryItem;
import listener.ItemStatusHandler;

/**
 * Sends one action code for the clicked item: modes 0 to 3 give 1, 3, 4 and 6, and any other mode
 * gives 7. Unlike RowClickListener, it leaves the selection unchanged.
 */
public final class StatusClickListener implements android.view.View.OnClickListener {
   public final int mode;
   public final ItemAdapter adapter;
   /**
    * Captured at construction along with item, so the call reports the position and id the row had
    * when the listener was made.
    */
   public final int position;
   public final HistoryItem item;

   public StatusClickListener(ItemAdapter itemAdapter, int position, HistoryItem historyItem, int mode) {
      this.mode = mode;
      this.adapter = itemAdapter;
      this.position = position;
      this.item = historyItem;
   }

   @Override  // android.view.View$OnClickListener
   public final void onClick(View view) {
      switch(this.mode) {
         case 0: {
            // The handler is read from the adapter at click time, not stored, so whichever handler
            // the adapter holds then receives the call.
            ItemStatusHandler statusHandler = this.adapter.statusHandler;
            statusHandler.onButtonClick(this.position, this.item.itemId, 1);
            return;
         }
         case 1: {
            ItemStatusHandler statusHandler = this.adapter.statusHandler;
            statusHandler.onButtonClick(this.position, this.item.itemId, 3);
            return;
         }
         case 2: {
            ItemStatusHandler statusHandler = this.adapter.statusHandler;
            statusHandler.onButtonClick(this.position, this.item.itemId, 4);
            return;
         }
         case 3: {
            ItemStatusHandler statusHandler = this.adapter.statusHandler;
            statusHandler.onButtonClick(this.position, this.item.itemId, 6);
            return;
         }
         default: {
            ItemStatusHandler statusHandler = this.adapter.statusHandler;
            statusHandler.onButtonClick(this.position, this.item.itemId, 7);
         }
      }
   }
}
