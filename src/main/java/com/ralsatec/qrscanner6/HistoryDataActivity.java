/*
 * Lists scan history from the Room database in a single-column RecyclerView and handles the
 * per-item buttons the adapter reports. loadItems runs once in onCreate: it reads two queries,
 * appends the second query's results after the first's, and hands the list to a new ItemAdapter
 * with this activity as its status handler. It then shows either the list or an empty-list
 * message. The adapter calls onButtonClick with a button code and an item id; the id is matched
 * against the loaded list to open, delete after confirmation, save, share, copy or show details of
 * that item.
 */
package com.ralsatec.qrscanner6;

import tasks.DelayedTask;

import androidx.appcompat.app.AlertDialog;

import app.consent.ConsentHelper;
import app.consent.DateFormats;
import app.consent.DismissClickListener;

import app.ui.ActivityHolder;

import app.history.HistoryDao;
import app.history.ItemAdapter;
import app.history.ItemQuery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import entity.HistoryItem;

import com.ralsatec.base.ui.MyPictureButton;
import com.ralsatec.qrscanner6.database.AppDatabase;

import listener.ItemStatusHandler;

import app.navigation.GoToHandler;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;
import util.ShareHelper;

import startup.AppStartup;

import core.ContextHolder;

import logging.Logger;

import activities.DeleteClickListener;

import java.util.Date;
import java.util.List;

import dialog.InfoDialog;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class HistoryDataActivity extends AppCompatActivity implements ItemStatusHandler {
    /**
     * Codes the adapter passes as the button argument of onButtonClick; any other value falls to
     * the default branch and is only logged.
     */
    private static final int BUTTON_GO = 0;
    private static final int BUTTON_DELETE = 1;
    private static final int BUTTON_SHARE = 3;
    private static final int BUTTON_INFO = 4;
    private static final int BUTTON_COPY = 6;
    private static final int BUTTON_SAVE = 7;

    public HistoryDataActivity self = null;
    public ActivityHolder activityHolder = null;

    public MyPictureButton savedListButton = null;
    public MyPictureButton scanButton = null;

    /**
     * Loaded once in onCreate; findItemById and hasItems read this list, and the adapter is given
     * the same reference.
     */
    public List<HistoryItem> items = null;
    public RecyclerView recyclerView = null;
    public ItemAdapter adapter = null;
    public TextView emptyView = null;

    public static final int DEFAULT_POSITION = 0;

    public void goListData_HistoryDataActivity(View view) {
        Logger.debug(" goListData_HistoryDataActivity() ");
        Intent intent = new Intent(this, ListDataActivity.class);
        // The same long value under EXTRA_SET_TIME_OUT goes with each navigation from this screen.
        intent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
        startActivity(intent);
    }

    public void goScan_HistoryDataActivity(View view) {
        Logger.debug(" goScan_HistoryDataActivity() ");
        Intent intent = new Intent(this, SplashActivity2.class);
        intent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
        startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        // Default back handling runs first; the scanner screen is then started with the same extra
        // whichever way AppStartup.started is set.
        super.onBackPressed();
        Logger.debug(" onBackPressed()  do not thing");

        if (AppStartup.started) {
            Intent scanIntent = new Intent(this, CustomScannerActivity.class);
            scanIntent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
            startActivity(scanIntent);
        } else {
            Intent scanIntent = new Intent(this, CustomScannerActivity.class);
            scanIntent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
            startActivity(scanIntent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        Logger.debug("%s.onCreate() ", getClass().getSimpleName());
        setContentView(R.layout.activity_history_data);

        ContextHolder.getInstance().register(self);
        activityHolder = new ActivityHolder(self, R.string.title_history);
        activityHolder.show();

        new ConsentHelper(self, activityHolder);

        emptyView = (TextView) findViewById(R.id.historyEmptyView);

        savedListButton = (MyPictureButton) findViewById(R.id.picBtId01);
        scanButton = (MyPictureButton) findViewById(R.id.picBtId02);

        // setIcons leaves each button disabled, so the showEnabled calls below are what make them
        // active.
        savedListButton.setIcons(R.drawable.ic_pic_list_white, R.drawable.ic_pic_list);
        scanButton.setIcons(R.drawable.ic_pic_scan_white, R.drawable.ic_pic_scan);

        scanButton.showEnabled();
        savedListButton.showEnabled();

        // loadItems runs only here; onResume does not call it.
        loadItems();

        final Handler handler = new Handler();

        // Make the request after 50 millisecond (means this handler method will be executed after 50 msec)
        handler.postDelayed(new DelayedTask(13, this), 50);   // Delay for 50 millisecond
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug("HistoryDataActivity onResume() ");
    }

    /**
     * Guards the item actions: when no list has been loaded, it shows a toast and returns false.
     */
    public final boolean hasItems() {
        if (items != null) {
            if (-1 < items.size())
                return true;
        } else {
            Toast.makeText(this, "No data in database.", Toast.LENGTH_LONG).show();
            return false;
        }
        Toast.makeText(this, "Selected item not found.", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public final void onButtonClick(int position, int itemId, int button) {
        Logger.debug(" onClick()  position:" + position + "  itemId:" + itemId + "  button:" + button);

        switch (button) {
            case BUTTON_GO:
                Logger.debug(" BUTTON_GO  position:" + position + "  itemId:" + itemId);
                if (!hasItems()) return;

                GoToHandler goToHandler = new GoToHandler(this);
                // The adapter position is only logged; the item is matched by its id.
                HistoryItem item = findItemById(itemId);

                String category = item.itemType;
                String code = item.code;

                goToHandler.handleGoAction(category, code);
                break;

            case BUTTON_DELETE:
                Logger.debug(" BUTTON_DELETE  position:" + position + "  itemId:" + itemId);
                if (!hasItems()) return;

                // Ask for confirmation before deleting the item.
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                // Nothing is deleted in this method; DeleteClickListener receives the id and acts
                // only when the positive button is pressed.
                builder.setTitle(self.getText(R.string.history_delete_title));
                String message = self.getResources().getString(R.string.history_delete_message);
                builder.setMessage(message);
                builder.setIcon(R.drawable.ic_round_delete_item_36);
                String yes = self.getResources().getString(R.string.history_delete_yes);
                builder.setPositiveButton(yes, new DeleteClickListener(this, itemId, 0));
                String no = self.getResources().getString(R.string.history_delete_no);
                builder.setNegativeButton(no, new DismissClickListener(3));
                builder.create().show();
                break;

            case BUTTON_SAVE:
                Logger.debug(" BUTTON_SAVE  position:" + position + "  itemId:" + itemId);
                if (!hasItems()) return;

                Logger.debug("save() HistoryItem itemId : %s", itemId);
                HistoryItem itemSave = findItemById(itemId);

                Intent intent = new Intent(this, SaveEditActivity.class);
                // Starts the editor with -1 as item id, plus the history item's code and category
                // and an empty name.
                intent.putExtra("EXTRA_DATA_ITEM_ID", -1);
                intent.putExtra("EXTRA_SCAN_RESULT_CODE", itemSave.code);
                intent.putExtra("EXTRA_SCAN_RESULT_CATEGORY", itemSave.itemType);
                intent.putExtra("EXTRA_SCAN_DATA_ITEM_NAME", "");

                startActivity(intent);
                break;

            case BUTTON_SHARE:
                Logger.debug(" BUTTON_SHARE  position:" + position + "  itemId:" + itemId);
                if (!hasItems()) return;

                HistoryItem itemShare = findItemById(itemId);

                // Shares only the code text, not the category or the date.
                new ShareHelper(this).share(itemShare.code);
                break;

            case BUTTON_COPY:
                Logger.debug(" BUTTON_COPY  position:" + position + "  itemId:" + itemId);
                if (!hasItems()) return;

                HistoryItem itemCopy = findItemById(itemId);

                // Leading and trailing whitespace is dropped before copying.
                String code_trim = itemCopy.code.trim();

                AppUtils.copyToClipboard(this, code_trim);
                break;

            case BUTTON_INFO:
                Logger.debug(" BUTTON_INFO  position:" + position + "  itemId:" + itemId);
                Logger.debug(" showInfomationDialog()  itemId:%s", itemId);

                Context baseContext = self.getBaseContext();

                // Preparing string content
                String infoTitle = baseContext.getResources().getString(R.string.history_info_title);

                // This case skips hasItems and checks the looked-up item for null instead, logging
                // an error when the id is missing.
                HistoryItem findItem = findItemById(itemId);

                if (findItem != null) {
                    // The dialog is created first so that its category, code and date views exist
                    // before they are filled and shown.
                    InfoDialog infoDialog = new InfoDialog();
                    infoDialog.create(self, infoTitle);

                    String name = findItem.itemType;
                    String content = findItem.code;
                    long date = findItem.lastModify;

                    // Date(long) takes milliseconds since the epoch, so lastModify is read as epoch
                    // milliseconds and formatted with the shared DATE_TIME_24H.
                    Date resultDate = new Date(date);
                    String stringDate = DateFormats.DATE_TIME_24H.format(resultDate);

                    infoDialog.categoryView.setText(name);
                    infoDialog.codeView.setText(content);
                    infoDialog.dateView.setText(stringDate);
                    infoDialog.dialog.show();
                } else {
                    Logger.error("showInfomationDialog() input itemId not found");
                }
                break;

            default:
                Logger.error("onClickButton: input button not found.  button:%s", button);
                break;
        }
    }

    // Loads the history items from the database and shows them in the list.
    public final void loadItems() {

        HistoryDao historyDao = AppDatabase.getInstance(this).historyDao();

        items = null;

        ItemQuery pinnedQuery = new ItemQuery(3);
        List<HistoryItem> pinnedItems = (List<HistoryItem>) androidx.room.util.DBUtil.performBlocking(historyDao.db, true, false, pinnedQuery);
        // The first query's list becomes items and the second query's results are appended after
        // it, so the first query's rows lead the display order.
        items = pinnedItems;

        ItemQuery unpinnedQuery = new ItemQuery(2);
        List<HistoryItem> unpinnedItems = (List<HistoryItem>) androidx.room.util.DBUtil.performBlocking(historyDao.db, true, false, unpinnedQuery);

        for (HistoryItem historyItem : unpinnedItems) {
            items.add(historyItem);
        }

        recyclerView = (RecyclerView) findViewById(R.id.historyRecyclerView);
        // A grid with one span lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        for (HistoryItem historyItem : items)
            Logger.debug("historyItem.itemName :%s", historyItem.itemName);

        // A new adapter is built on each call, starting with no selected holder and position 0.
        adapter = new ItemAdapter(1);
        adapter.selectedHolder = null;
        adapter.selectedPosition = 0;
        // The adapter shares the items list itself, so findItemById and the rows see the same
        // entries.
        adapter.items = items;

        // The contents of this activity is in the interface.
        adapter.statusHandler = this;
        adapter.activity = self;

        //****************************
        // Set custom adapter to recycler view
        //****************************
        recyclerView.setAdapter(adapter);


        //****************************
        // Check for empty History list
        //****************************
        if (items.size() <= 0) {
            // An empty list shows the message in place of the list; otherwise the list replaces
            // the message.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // Finds the loaded history item with the given item id.
    public final HistoryItem findItemById(int id) {
        // A linear scan returns the first item with a matching id, or null after logging. items
        // must already be loaded, since iterating a null list throws.
        for (HistoryItem item : items) {
            if (item.itemId == id) {
                return item;
            }
        }

        // not found
        Logger.error("getByItemId() input itemId not found : %s", id);
        return null;
    }

}
