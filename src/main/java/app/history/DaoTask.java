/*
 * Runs one of four database operations on the connection passed to invoke, chosen by the mode
 * given at construction. Mode 0 runs a caller-supplied SELECT with a list of int ids bound to it
 * and maps each row to a DataItem. Mode 1 deletes one DataItem through an ItemDao's delete
 * adapter, and mode 2 inserts a HistoryItem array through a HistoryDao's insert adapter. Any other
 * mode deletes one HistoryItem through a HistoryDao's delete adapter. The read returns a list, and
 * the writes return null.
 */
package app.history;

import java.util.ArrayList;

import entity.DataItem;
import entity.HistoryItem;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class DaoTask implements Function1 {
    /**
     * What target and argument hold depends on mode. Mode 0 needs a SQL string and an int[], mode
     * 1 an ItemDao and a DataItem, and mode 2 a HistoryDao and a HistoryItem[]. Any other mode
     * needs a HistoryDao and a HistoryItem. A mismatch fails with ClassCastException inside
     * invoke.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    public DaoTask(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            switch(this.mode) {
                case 0: {
                    // The SQL must have exactly ids.length placeholders, taken in order: ids {4,
                    // 9} bind 4 to the first ? and 9 to the second.
                    String sql = (String)this.target;
                    int[] ids = (int[])this.argument;
                    SQLiteStatement statement = ((SQLiteConnection)input).prepare(sql);
                    ArrayList list;
                    try {
                        // bind the ids to the placeholders, starting at index 1
                        int bindIndex = 1;
                        for(int i = 0; i < ids.length; ++i) {
                            statement.bindLong(bindIndex, ids[i]);
                            ++bindIndex;
                        }
                        // Columns are found by name, so the SELECT may list them in any order, but
                        // all seven must be present or getColumnIndexOrThrow throws before any row
                        // is read.
                        int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemId");
                        int typeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_type");
                        int nameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "item_name");
                        int codeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "code");
                        int pinIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ispin");
                        int syncIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "issync");
                        int modifyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastmodify");
                        list = new ArrayList<>();
                        while(statement.step()) {
                            int itemId = (int)statement.getLong(idIndex);
                            // A NULL in item_type, item_name or code comes back as a null String.
                            String code = null;
                            String itemType = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                            String itemName = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                            if(!statement.isNull(codeIndex)) {
                                code = statement.getText(codeIndex);
                            }
                            // Flags are stored as integers, and any nonzero value reads as true.
                            boolean isPin = (int)statement.getLong(pinIndex) != 0;
                            boolean isSync = (int)statement.getLong(syncIndex) != 0;
                            long lastModify = statement.getLong(modifyIndex);
                            // The DataItem constructor takes code before itemName, unlike the
                            // column order.
                            list.add(new DataItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                        }
                    }
                    finally {
                        // Closing in finally frees the statement even when a lookup or step
                        // throws; a query with no matching rows returns an empty list.
                        statement.close();
                    }
                    return list;
                }
                case 1: {
                    ItemDao itemDao = (ItemDao)this.target;
                    DataItem dataItem = (DataItem)this.argument;
                    SQLiteConnection connection = (SQLiteConnection)input;
                    itemDao.deleteAdapter.handle(connection, dataItem);
                    return null;
                }
                case 2: {
                    HistoryDao historyDao = (HistoryDao)this.target;
                    HistoryItem[] historyItems = (HistoryItem[])this.argument;
                    SQLiteConnection connection = (SQLiteConnection)input;
                    historyDao.insertAdapter.insert(connection, historyItems);
                    return null;
                }
                default: {
                    HistoryDao historyDao = (HistoryDao)this.target;
                    HistoryItem historyItem = (HistoryItem)this.argument;
                    SQLiteConnection connection = (SQLiteConnection)input;
                    historyDao.deleteAdapter.handle(connection, historyItem);
                    return null;
                }
            }
        } catch(Throwable throwable) {
            // Any failure leaves invoke with its original type, neither wrapped nor logged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
