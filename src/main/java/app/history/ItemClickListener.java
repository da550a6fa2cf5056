package app.history;

import android.view.View;

import entity.HistoryItem;

/**
 * Click on a saved-list row or one of its buttons: sends the fixed action code for the item. Code 0
 * (the row itself) also opens the row's action panel.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int position;
    public final HistoryItem item;
    public final HistoryViewHolder holder;
    public final int code;

    public ItemClickListener(ItemAdapter adapter, int position, HistoryItem item, HistoryViewHolder holder, int code) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        this.adapter.statusHandler.onButtonClick(this.position, this.item.itemId, this.code);
        if (this.code == 0) {
            this.holder.selectItem(this.position);
        }
    }
}
