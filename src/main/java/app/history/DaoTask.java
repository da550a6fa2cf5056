package app.history;

import java.util.ArrayList;

import c1.DataItem;
import c1.HistoryItem;
import p3.l_2;
import v0.a_2;
import v0.c_2;

/**
 * Runs one database action picked by mode. target and argument must have the types that mode casts
 * to, or ClassCastException follows.
 */
public final class DaoTask implements l_2 {
    public final int mode;
    public final Object target;
    public final Object argument;

    public DaoTask(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object g(Object input) {
        try {
            switch(this.mode) {
                case 0: {
                    // sql must hold exactly ids.length placeholders, filled in the order the ids
                    // are given. An empty array binds nothing.
                    String sql = (String)this.target;
                    int[] ids = (int[])this.argument;
                    c_2 statement = ((a_2)input).C(sql);
                    ArrayList list;
                    try {
                        // bind the ids to the placeholders, starting at index 1
                        int bindIndex = 1;
                        for(int i = 0; i < ids.length; ++i) {
                            statement.c(ids[i], bindIndex);
                            ++bindIndex;
                        }
                        // Columns are resolved by name after binding, so the SQL may select them
                        // in any order.
                        int idIndex = android.support.v4.media.session.a_2.E(statement, "itemId");
                        int typeIndex = android.support.v4.media.session.a_2.E(statement, "item_type");
                        int nameIndex = android.support.v4.media.session.a_2.E(statement, "item_name");
                        int codeIndex = android.support.v4.media.session.a_2.E(statement, "code");
                        int pinIndex = android.support.v4.media.session.a_2.E(statement, "ispin");
                        int syncIndex = android.support.v4.media.session.a_2.E(statement, "issync");
                        int modifyIndex = android.support.v4.media.session.a_2.E(statement, "lastmodify");
                        list = new ArrayList<>();
                        // Each row becomes a DataItem; a NULL item_type, item_name or code becomes
                        // null.
                        while(statement.A()) {
                            int itemId = (int)statement.getLong(idIndex);
                            String code = null;
                            String itemType = statement.isNull(typeIndex) ? null : statement.g(typeIndex);
                            String itemName = statement.isNull(nameIndex) ? null : statement.g(nameIndex);
                            if(!statement.isNull(codeIndex)) {
                                code = statement.g(codeIndex);
                            }
                            boolean isPin = (int)statement.getLong(pinIndex) != 0;
                            boolean isSync = (int)statement.getLong(syncIndex) != 0;
                            long lastModify = statement.getLong(modifyIndex);
                            list.add(new DataItem(itemId, itemType, code, itemName, isPin, isSync, lastModify));
                        }
                    }
                    finally {
                        // Closed even when binding or mapping throws.
                        statement.close();
                    }
                    return list;
                }
                case 1: {
                    // Mode 1: target is an ItemDao and argument a single DataItem, handed to its
                    // deleteAdapter.
                    ItemDao itemDao = (ItemDao)this.target;
                    DataItem dataItem = (DataItem)this.argument;
                    a_2 connection = (a_2)input;
                    ((ItemDeleteAdapter)itemDao.deleteAdapter).V(connection, dataItem);
                    return null;
                }
                case 2: {
                    // Mode 2: the whole HistoryItem array goes in one call to the history DAO's
                    // insertAdapter.
                    HistoryDao historyDao = (HistoryDao)this.target;
                    HistoryItem[] historyItems = (HistoryItem[])this.argument;
                    a_2 connection = (a_2)input;
                    ((ItemInsertAdapter)historyDao.insertAdapter).D(connection, historyItems);
                    return null;
                }
                default: {
                    // Any other mode: a single HistoryItem handed to the history DAO's
                    // deleteAdapter.
                    HistoryDao historyDao = (HistoryDao)this.target;
                    HistoryItem historyItem = (HistoryItem)this.argument;
                    a_2 connection = (a_2)input;
                    ((ItemDeleteAdapter)historyDao.deleteAdapter).V(connection, historyItem);
                    return null;
                }
            }
        } catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
