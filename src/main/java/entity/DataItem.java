package entity;

/**
 * One saved (named) code as stored in the dataitem table. It has the same fields as HistoryItem,
 * so both lists share one adapter and view holder.
 */
public class DataItem extends HistoryItem {

    public DataItem() {
    }

    public DataItem(int itemId, String itemType, String code, String itemName, boolean isPin, boolean isSync, long lastModify) {
        super(itemId, itemType, code, itemName, isPin, isSync, lastModify);
    }
}
