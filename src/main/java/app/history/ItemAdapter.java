/*
 * Binds rows for both the saved list and the history. onCreateViewHolder inflates one row layout
 * for both lists, and onBindViewHolder fills it from items. It also attaches a fresh listener to
 * the row and to each button, and each listener captures the bound position and item. The
 * listeners report button codes to statusHandler, so items and statusHandler must both be set
 * before the adapter is shown.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatec.qrscanner6.R;

import java.util.List;

import category.CategoryDetector;
import entity.HistoryItem;
import listener.ItemStatusHandler;

/**
 * Rows of the saved list (mode 0) or of the history (mode 1). Each row shows the category icon,
 * the name (or the code when there is no name) and the code; its buttons report to statusHandler.
 */
public final class ItemAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    /**
     * 0 wires the saved-list listeners, and any other value wires the history ones.
     */
    public final int mode;
    public List<? extends HistoryItem> items;
    public AppCompatActivity activity;
    public ItemStatusHandler statusHandler;
    public HistoryViewHolder selectedHolder;
    public int selectedPosition;

    public ItemAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_row, parent, false);
        return new HistoryViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryItem item = this.items.get(position);
        holder.icon.setImageResource(CategoryDetector.getCategoryIcon(item.itemType));
        // A null itemName falls back to the code, so an unnamed scan shows its code on both lines.
        holder.title.setText(item.itemName != null ? item.itemName : item.code);
        holder.subtitle.setText(item.code);
        // A recycled holder may come with its panel open from another row.
        holder.linearLayoutExpand.setVisibility(View.GONE);
        // Row colour comes from the holder for each position, so it is set again on every bind.
        holder.itemView.setBackgroundColor(holder.getRowColor(position));
        // Every button here gets an ItemClickListener, and only code 0 (the row itself) also opens
        // the action panel. The codes are fixed per button: tick 5, delete 1, edit 2, share 3,
        // info 4, copy 6.
        if (this.mode == 0) {
            holder.linearLayoutRow.setOnClickListener(new ItemClickListener(this, position, item, holder, 0));
            holder.iconTick.setOnClickListener(new ItemClickListener(this, position, item, holder, 5));
            holder.iconDelete.setOnClickListener(new ItemClickListener(this, position, item, holder, 1));
            holder.iconEdit.setOnClickListener(new ItemClickListener(this, position, item, holder, 2));
            holder.iconShare.setOnClickListener(new ItemClickListener(this, position, item, holder, 3));
            holder.iconInfo.setOnClickListener(new ItemClickListener(this, position, item, holder, 4));
            holder.iconCopy.setOnClickListener(new ItemClickListener(this, position, item, holder, 6));
        } else {
            // The row and the tick both use RowClickListener, which reports code 0 for the row and
            // 8 for the tick and expands the row either way. The other buttons go to
            // StatusClickListener with their own modes.
            holder.linearLayoutRow.setOnClickListener(new RowClickListener(this, position, item, holder, 0));
            holder.iconTick.setOnClickListener(new RowClickListener(this, position, item, holder, 1));
            holder.iconDelete.setOnClickListener(new StatusClickListener(this, position, item, 0));
            holder.iconShare.setOnClickListener(new StatusClickListener(this, position, item, 1));
            holder.iconInfo.setOnClickListener(new StatusClickListener(this, position, item, 2));
            holder.iconCopy.setOnClickListener(new StatusClickListener(this, position, item, 3));
            holder.iconEdit.setOnClickListener(new StatusClickListener(this, position, item, 4));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
