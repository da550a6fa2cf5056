package entity;

/**
 * One scanned code as stored in the historyitem table. lastModify is epoch milliseconds.
 */
public class HistoryItem {
    public int itemId;
    public String itemType;
    public String code;
    public String itemName;
    public boolean isPin;
    public boolean isSync;
    public long lastModify;

    public HistoryItem() {
    }

    public HistoryItem(int itemId, String itemType, String code, String itemName, boolean isPin, boolean isSync, long lastModify) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.code = code;
        this.itemName = itemName;
        this.isPin = isPin;
        this.isSync = isSync;
        this.lastModify = lastModify;
    }
}
