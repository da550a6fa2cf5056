/*
 * Lists saved data items in a one-column RecyclerView and carries out the per-item actions that
 * the ItemAdapter reports back through onButtonClick. reloadData fetches two ItemQuery results,
 * appends the second to the first, and stores the combined list in dataItems. findByItemId then
 * scans that list to turn an itemId into a DataItem, so reloadData must run before any lookup;
 * onCreate calls it before any tap can arrive. Button codes pick the action: open, delete, edit,
 * share, info, pin or copy. Pinning writes the toggled item back and reloads the whole list, and
 * clickEnabled is cleared by checkSelection and restored in onResume.
 */
package com.ralsatec.qrscanner6;

import tasks.DelayedTask;

import androidx.appcompat.app.AlertDialog;

import logging.Logger;

import util.AppUtils;

import app.consent.ConsentHelper;
import app.consent.DateFormats;
import app.consent.DismissClickListener;

import app.ui.ActivityHolder;

import activities.DeleteClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.ItemAdapter;
import app.history.ItemDao;
import app.history.ItemQuery;
import app.history.ItemUpdater;

import entity.DataItem;

import com.ralsatec.base.ui.MyPictureButton;
import com.ralsatec.qrscanner6.database.AppDatabase;

import listener.ItemStatusHandler;

import app.navigation.GoToHandler;

import util.ShareHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.util.List;

import dialog.InfoDialog;

import androidx.recyclerview.widget.DefaultItemAnimator;

import core.ContextHolder;

/**
 * Registers itself as the adapter's ItemStatusHandler in reloadData, so every adapter rebuilt
 * there routes its taps to onButtonClick.
 */
public class ListDataActivity extends AppCompatActivity implements ItemStatusHandler {


    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    public ItemAdapter adapter;

    /**
     * Self-reference set in onCreate; dialogs and the adapter take it as their activity, so it
     * stays null until onCreate has run.
     */
    public ListDataActivity activity = null;

    public ActivityHolder activityHolder = null;

    public MyPictureButton historyButton = null;
    public MyPictureButton pictureButton = null;

    /**
     * Combined result of reloadData's two queries, shared by reference with the adapter's items;
     * null until the first reload and replaced wholesale on each reload.
     */
    public List<DataItem> dataItems = null;
    public TextView emptyView = null;


    /**
     * Only checkSelection and onResume touch this: checkSelection clears it when a selection
     * passes, and onResume sets it back to true.
     */
    public boolean clickEnabled = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        Logger.info("%s.onCreate() ", this.getClass().getSimpleName());

        setContentView(R.layout.activity_list_data);


        ContextHolder.getInstance().register(this);

        // The top bar is set up before ConsentHelper is built with it, so ConsentHelper gets a
        // top bar that is already wired.
        this.activityHolder = new ActivityHolder(this, R.string.title_loading);
        this.activityHolder.show();
        new ConsentHelper(activity, activityHolder);

        this.emptyView = findViewById(R.id.empty_view);

        this.historyButton = findViewById(R.id.picBtId01);
        this.pictureButton = findViewById(R.id.picBtId02);

        this.historyButton.setIcons(R.drawable.ic_round_menu_white_36, R.drawable.ic_menu_close_round_36);
        this.pictureButton.setIcons(R.drawable.ic_round_add_circle_outlined_white_36, R.drawable.ic_round_add_circle_36);
        this.historyButton.showEnabled();
        this.pictureButton.showEnabled();


        // Loads the list synchronously during onCreate, so dataItems is set before any adapter tap
        // can reach findByItemId.
        reloadData();


        // Handler() binds to the current thread's looper, which is the main thread inside
        // onCreate. DelayedTask(15, this) runs 50 ms after onCreate returns.
        new Handler().postDelayed(new DelayedTask(15,this), 50);




    }

    /**
     * Rebuilds the list from scratch by querying the database, installing a fresh layout manager,
     * animator and adapter, and toggling the empty view. Runs from onCreate and after each pin
     * toggle, so the adapter's selection resets to position 0 every time.
     */
    public void reloadData() {

        AppDatabase db = AppDatabase.getInstance(this);
        ItemDao itemDao = db.itemDao();

        this.dataItems = null;
        // performBlocking returns the query result directly, so the list is complete before the
        // view is rebuilt; rows from ItemQuery(0) come first.
        this.dataItems = (List<DataItem>) androidx.room.util.DBUtil.performBlocking(itemDao.database, true, false, new ItemQuery(0));
        List<DataItem> unpinnedItems = (List<DataItem>) androidx.room.util.DBUtil.performBlocking(itemDao.database, true, false, new ItemQuery(1));
        // Appends the second query's rows after the first, so the adapter shows them in that
        // order; for example, 2 rows from the first query and 3 from the second end up at
        // positions 0-1 and 2-4.
        for(var item : unpinnedItems){
            this.dataItems.add(item);
        }

        this.recyclerView = findViewById(R.id.listRecyclerView);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.setItemAnimator(new DefaultItemAnimator());


        for(DataItem dataItem :dataItems){
            Logger.info("dataItem.itemName :%s", dataItem.itemName);
        }


        // A new adapter is built on every reload, so its selected holder and position start at
        // null and 0 rather than carrying over from the previous list.
        ItemAdapter newAdapter = new ItemAdapter(0);
        newAdapter.selectedHolder = null;
        newAdapter.selectedPosition = 0;
        // The adapter holds the same list object as dataItems, so findByItemId and the adapter see
        // the same rows.
        newAdapter.items = dataItems;
        newAdapter.statusHandler = this;
        this.adapter = newAdapter;
        this.adapter.activity = this.activity;
        this.recyclerView.setAdapter(adapter);

        // check empty
        if (dataItems.size() > 0) {
            emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(" onResume() ");
        clickEnabled = true;

    }

    /**
     * Returns false with a toast when dataItems is null. When it returns true it also clears
     * clickEnabled, which onResume sets back. Open, delete, edit, share and copy run only when
     * this passes; info and pin skip it.
     */
    public boolean checkSelection() {

        boolean selectionValid = true;
        if (this.dataItems != null) {

            if (-1 >= dataItems.size()) {
                Toast.makeText(this, "Selected item not found.", Toast.LENGTH_LONG).show();
                selectionValid = false;
            }
        } else {
            Toast.makeText(this, "No data in database.", Toast.LENGTH_LONG).show();
            selectionValid = false;
        }

        if (selectionValid) {
            if (clickEnabled) {
                clickEnabled = false;
            }
        }




        return selectionValid;
    }


    @Override
    public void onButtonClick(int position, int itemId, int button) {
        Logger.info(" onClick()  position:" + position + "  itemId:" + itemId + "  button:" + button);


        if (button == 0) {
            Logger.info(" BUTTON_GO  position:" + position + "  itemId:" + itemId);
            if(this.checkSelection()) {
                // Hands the stored category and code to GoToHandler, the same call
                // ShowResultActivity makes for a fresh scan.
                GoToHandler goToHandler = new GoToHandler(this);

                DataItem item = findByItemId(itemId);

                goToHandler.handleGoAction(item.itemType, item.code);
            }
        }
        else if (button == 1) {
            Logger.info(" BUTTON_DELETE  position:" + position + "  itemId:" + itemId);

            if (this.checkSelection()) {
                // Nothing is deleted here: the dialog's positive button hands this activity and
                // the itemId to DeleteClickListener, which acts only when that button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getText(R.string.app_name));
                builder.setMessage(activity.getResources().getString(R.string.alertdialog_are_you_sure_to_delete));
                builder.setIcon(R.drawable.ic_round_delete_item_36);

                builder.setPositiveButton(activity.getResources().getString(R.string.alertdialog_to_delete),
                        new DeleteClickListener(this, itemId, 1));

                String cancelText = activity.getResources().getString(R.string.alertdialog_cancel);
                DismissClickListener cancelListener = new DismissClickListener(4);
                builder.setNegativeButton(cancelText, cancelListener);
                builder.create().show();
            }

        }
        else if(button == 2){
            Logger.info(" BUTTON_EDIT  position:" + position + "  itemId:" + itemId);

            if (this.checkSelection()) {

                DataItem item = findByItemId(itemId);

                // A real EXTRA_DATA_ITEM_ID puts SaveEditActivity on its update path, and
                // SaveEditActivity then also reads EXTRA_SCAN_DATA_ITEM_NAME to prefill the name
                // field.
                Intent intent = new Intent(this, SaveEditActivity.class);
                intent.putExtra("EXTRA_DATA_ITEM_ID", item.itemId);
                intent.putExtra("EXTRA_SCAN_RESULT_CODE", item.code);
                intent.putExtra("EXTRA_SCAN_RESULT_CATEGORY", item.itemType);
                intent.putExtra("EXTRA_SCAN_DATA_ITEM_NAME", item.itemName);
                startActivity(intent);
            }
        }
        else if(button == 3){
            Logger.info(" BUTTON_SHARE  position:" + position + "  itemId:" + itemId);

            if(this.checkSelection()) {
                DataItem item = findByItemId(itemId);
                ShareHelper shareHelper = new ShareHelper(this);
                shareHelper.share(item.code);
            }
        }
        else if (button == 4) {
            Logger.info(" BUTTON_INFO  position:" + position + "  itemId:" + itemId);

            // Info skips checkSelection; showInfomationDialog handles an unknown itemId itself by
            // logging an error.
            showInfomationDialog(itemId);
        }
        else if (button == 6) {
            Logger.info(" BUTTON_COPY  position:" + position + "  itemId:" + itemId);

            if(this.checkSelection()) {
                DataItem item = findByItemId(itemId);
                // The code is trimmed before copying, unlike ShowResultActivity's copy, which
                // passes it unchanged.
                AppUtils.copyToClipboard(this, item.code.trim());
            }
        }
        else if(button == 5){
            Logger.info(" BUTTON_PIN  position:" + position + "  itemId:" + itemId);

            Logger.info(" onPin() itemId:%s", itemId);


            DataItem item =   findByItemId(itemId);

            // Pin is the only branch that checks for a missing item; an unknown itemId does
            // nothing beyond findByItemId's error log.
            if(item != null){
                AppDatabase db = AppDatabase.getInstance(this);
                ItemDao itemDao = db.itemDao();
                // Flips the flag on the cached object and writes it with ItemUpdater code 1, the
                // code SaveEditActivity uses on its edit path. It then reloads so the list
                // reflects the new pin state.
                item.isPin = !item.isPin;

                DataItem[] items = {item};
                androidx.room.util.DBUtil.performBlocking(itemDao.database, false, true, new ItemUpdater(itemDao, items, 1));
                reloadData();
            }


        }
    }


    /**
     * Opens InputPictureActivity with a 2000L EXTRA_SET_TIME_OUT, the same value
     * goHistory_ListDataActivity and onBackPressed send.
     */
    public void goBack_ListDataActivity(View v) {
        Logger.info(" goBackListDataActivity()");

        Intent intent = new Intent(this, InputPictureActivity.class);
        intent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
        startActivity(intent);
    }

    public void goHistory_ListDataActivity(View v) {
        Logger.info(" goHistory_ListDataActivity()");

        Intent intent = new Intent(this, HistoryDataActivity.class);
        intent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.info(" onBackPressed()  do not thing");

        Logger.info(" goBackListDataActivity()");
        Intent intent = new Intent(this, CustomScannerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
        startActivity(intent);
    }

    /**
     * Shows the item's category, code and last-modified time in an InfoDialog, taking resources
     * from the base context; an unknown itemId only logs an error.
     */
    private void showInfomationDialog(int itemId){
        Logger.info(" showInfomationDialog()  itemId:%s", itemId);

        Context context = activity.getBaseContext();
        String titleText = context.getResources().getString(R.string.title_information);

        DataItem item = findByItemId(itemId);
        if(item != null){
            InfoDialog dialog = new InfoDialog();
            dialog.create(activity, titleText);

            String name = item.itemType;
            String data = item.code;
            // lastModify is epoch milliseconds, as written by SaveEditActivity from
            // Date.getTime().
            String date = DateFormats.DATE_TIME_24H.format(new Date(item.lastModify));
            dialog.categoryView.setText(name);
            dialog.codeView.setText(data);
            dialog.dateView.setText(date);
            dialog.dialog.show();
        }else{
            Logger.error("showInfomationDialog() input itemId not found");
        }

    }

    /**
     * Scans dataItems linearly and returns the first item whose itemId matches, or null with an
     * error log when none does. dataItems must be non-null, so reloadData has to have run first.
     */
    public DataItem findByItemId(final int arg) {

        for (DataItem item : this.dataItems) {
            if (item.itemId == arg) {
                return item;
            }
        }

        Logger.error("getByItemId() input itemId not found : %s", arg);

        return null;
    }
}
