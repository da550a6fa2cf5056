/*
 * Handles a click on a list row. It reports the item's id and the row position to the adapter's
 * status handler with action code 0, or 8 for any other mode. Then it selects the row through its
 * holder, which collapses the previously open row and expands this one.
 */
package app.history;

import android.view.View;

import entity.HistoryItem;
import listener.ItemStatusHandler;

public final class RowClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final ItemAdapter adapter;
    /**
     * Fixed when the listener is built, so a click reports the row position as it was at that
     * time.
     */
    public final int position;
    public final HistoryItem item;
    public final HistoryViewHolder holder;

    public RowClickListener(ItemAdapter itemAdapter, int position, HistoryItem historyItem, HistoryViewHolder historyViewHolder, int mode) {
        this.mode = mode;
        this.adapter = itemAdapter;
        this.position = position;
        this.item = historyItem;
        this.holder = historyViewHolder;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                ItemStatusHandler statusHandler = this.adapter.statusHandler;
                int itemId = this.item.itemId;
                int position = this.position;
                statusHandler.onButtonClick(position, itemId, 0);
                this.holder.selectItem(position);
                return;
            }
            default: {
                ItemStatusHandler statusHandler = this.adapter.statusHandler;
                int itemId = this.item.itemId;
                int position = this.position;
                statusHandler.onButtonClick(position, itemId, 8);
                this.holder.selectItem(position);
            }
        }
    }
}
