/*
 * Handles the delete dialog's confirm press. By mode, it casts the stored activity to the matching
 * screen and looks up the item there by id. It then runs a DaoTask on that table's DAO through
 * Room's blocking helper, reloads the screen's list and dismisses the dialog. The activity passed
 * in must be a ListDataActivity for mode 1 and a HistoryDataActivity for any other mode, or the
 * cast fails.
 */
package activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.util.DBUtil;

import app.history.DaoTask;
import app.history.HistoryDao;
import app.history.ItemDao;

import com.ralsatec.qrscanner6.HistoryDataActivity;
import com.ralsatec.qrscanner6.ListDataActivity;
import com.ralsatec.qrscanner6.database.AppDatabase;

/**
 * Confirm button of the delete dialog. Mode 1 deletes a saved item shown by ListDataActivity, mode
 * 0 a history item shown by HistoryDataActivity; the list is then loaded again.
 */
public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    public final int itemId;
    public final int mode;

    public DeleteClickListener(AppCompatActivity activity, int itemId, int mode) {
        this.activity = activity;
        this.itemId = itemId;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.mode == 1) {
            ListDataActivity screen = (ListDataActivity) this.activity;
            ItemDao itemDao = AppDatabase.getInstance(screen).itemDao();
            // Runs as a write, not read-only, inside a transaction, and returns only once it is
            // done, so the reload below already sees the row gone.
            DBUtil.performBlocking(itemDao.database, false, true, new DaoTask(itemDao, 1, screen.findByItemId(this.itemId)));
            screen.reloadData();
        } else {
            HistoryDataActivity screen = (HistoryDataActivity) this.activity;
            HistoryDao historyDao = AppDatabase.getInstance(screen).historyDao();
            DBUtil.performBlocking(historyDao.db, false, true, new DaoTask(historyDao, 3, screen.findItemById(this.itemId)));
            screen.loadItems();
        }
        dialogInterface.dismiss();
    }
}
