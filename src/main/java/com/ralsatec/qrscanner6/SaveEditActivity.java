/*
 * Names a scanned code and stores it as a DataItem, creating a new row when no EXTRA_DATA_ITEM_ID
 * arrives and renaming the existing row otherwise. onCreate reads the code, the category and, in
 * edit mode, the old name from the launching intent. It shows the code and a category icon, and
 * keeps the values in fields that onSaveCodeToDB later writes. itemId switches between the two
 * paths: -1 means insert, and any other value means look up and update that row. Every save
 * attempt that gets past name validation ends in an information dialog, whether or not a row was
 * written.
 */
package com.ralsatec.qrscanner6;

import tasks.DelayedTask;

import androidx.appcompat.app.AlertDialog;

import logging.Logger;

import util.AppUtils;

import category.CategoryDetector;

import app.consent.ConsentHelper;
import app.consent.ActionClickListener;

import app.ui.ActivityHolder;

import activities.NameTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.history.ItemUpdater;
import app.history.ItemDao;
import app.history.DaoTask;

import entity.DataItem;

import com.ralsatec.base.ui.MyPictureButton;
import com.ralsatec.qrscanner6.database.AppDatabase;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.util.List;

import androidx.room.RoomDatabase;

import core.ContextHolder;

public class SaveEditActivity extends AppCompatActivity {

    public SaveEditActivity activity = null;

    public ActivityHolder activityHolder = null;

    public ImageView iconView = null;
    public TextView codeView = null;

    public EditText nameInput = null;
    public MyPictureButton saveButton = null;
    public MyPictureButton cancelButton = null;

    /**
     * -1 marks a new item. It stays -1 unless the intent carries EXTRA_DATA_ITEM_ID, which
     * ListDataActivity's edit action sends and ShowResultActivity's save action does not.
     */
    public int itemId = -1;
    public String resultCode = null;
    public String resultCategory = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        Logger.info("%s.onCreate() ", this.getClass().getSimpleName());

        setContentView(R.layout.activity_save_edit);


        ContextHolder.getInstance().register(this);

        this.activityHolder = new ActivityHolder(this, R.string.app_name);
        this.activityHolder.show();
        new ConsentHelper(activity, activityHolder);



        this.saveButton = findViewById(R.id.picBtId04);
        this.cancelButton = findViewById(R.id.picBtId03);

        this.codeView = findViewById(R.id.infoData);
        this.nameInput = findViewById(R.id.titleEdit);
        this.iconView = findViewById(R.id.infoIcon);

        this.saveButton.setIcons(R.drawable.ic_round_done_white_36, R.drawable.ic_menu_done_36);
        this.cancelButton.setIcons(R.drawable.ic_menu_chevron_left_white_36, R.drawable.ic_menu_chevron_left_36);


        Intent intent = getIntent();
        this.itemId = intent.getIntExtra("EXTRA_DATA_ITEM_ID", this.itemId);

        if (this.itemId != -1) {
            // Only edit launches send a name, so this extra is read only when an itemId was
            // supplied.
            String name = intent.getStringExtra("EXTRA_SCAN_DATA_ITEM_NAME").trim();
            this.nameInput.setText(name);
        }


        // Both extras are read unconditionally and trimmed; ListDataActivity and
        // ShowResultActivity each put them.
        this.resultCode = intent.getStringExtra("EXTRA_SCAN_RESULT_CODE").trim();
        this.resultCategory = intent.getStringExtra("EXTRA_SCAN_RESULT_CATEGORY").trim();

        this.codeView.setText(this.resultCode);

        // The category from the intent is replaced by one detected from the trimmed code, so the
        // icon and a newly inserted category follow the code itself.
        this.resultCategory = CategoryDetector.detectCategory(this.resultCode);
        Integer icon = CategoryDetector.getCategoryIcon(this.resultCategory);
        this.iconView.setImageDrawable(AppUtils.loadDrawable(this.activity, icon));

        nameInput.addTextChangedListener(new NameTextWatcher(this));


        // Runs DelayedTask(16, this) 50 ms after onCreate, on the looper of the main thread where
        // onCreate runs.
        new Handler().postDelayed(new DelayedTask(16,this), 50);


    }



    /**
     * Calls the superclass back handling directly, skipping this class's onBackPressed and its log
     * line; goBack does the same.
     */
    public void onCancelSave(View v) {
        Logger.info("onCancelSave()");


        super.onBackPressed();
    }


    public void goBack(View v) {
        super.onBackPressed();
    }



    @Override
    public void onBackPressed() {
        Logger.info(" onBackPressed()  do not thing");
        super.onBackPressed();
    }

    /**
     * Returns early when the save button is marked disabled, then rejects a name that is empty
     * after trimming. For example, "  " trims to length 0, so only a toast appears and nothing is
     * written.
     */
    public void onSaveCodeToDB(View v) {
        Logger.info("MYDB onSaveCodeToDB()");

        if (!this.saveButton.enabled) {
            return;
        }

        String name = nameInput.getText().toString().trim();

        if (name.length() == 0) {
            Logger.info("name is empty");
            Toast.makeText(this, "Please in put name.", Toast.LENGTH_LONG).show();
            return;
        }

        AppDatabase db = AppDatabase.getInstance(this);
        ItemDao itemDao = db.itemDao();


        // Stays as this fallback text only when the update path finds no row for itemId; both
        // successful paths replace it with a resource string.
        String alertMessage = "Save Fail";

        if (this.itemId == -1) {

            Logger.info("MYDB insert to database itemId :" + itemId + " name:" + name + ", category:" + this.resultCategory + ", code:" + this.resultCode);


            String category = this.resultCategory;
            String code = this.resultCode;
            // Epoch milliseconds, the value ListDataActivity's info dialog formats as the date.
            long time = new Date().getTime();
            // itemId is not set here; only type, code, name, pin, sync and time are filled, with
            // pin and sync starting false.
            DataItem insertItem = new DataItem();


            insertItem.itemType = category;
            insertItem.code = code;
            insertItem.itemName = name;
            insertItem.isPin = false;
            insertItem.isSync = false;
            insertItem.lastModify = time;


            DataItem[] insertItems = {insertItem};
            // ItemUpdater code 0 is used for the insert; the update path below uses code 1.
            androidx.room.util.DBUtil.performBlocking(itemDao.database, false, true, new ItemUpdater(itemDao, insertItems, 0));

            alertMessage = activity.getResources().getString(R.string.alertdialog_save_successful);

        } else {
            Logger.info("MYDB save update to database itemId :" + itemId + " name:" + name + ", category:" + this.resultCategory + ", code:" + this.resultCode);

            int[] itemIds = {itemId};
            RoomDatabase database = itemDao.database;
            StringBuilder builder = new StringBuilder();
            // appendPlaceholders adds one bind marker, giving SELECT * FROM dataitem WHERE itemId
            // IN (?), and itemIds is passed to DaoTask alongside that SQL.
            builder.append("SELECT * FROM dataitem WHERE itemId IN (");
            androidx.room.util.StringUtil.appendPlaceholders(builder, 1);
            String sql = builder.append(")").toString();
            List<DataItem> matchingItems = (List<DataItem>) androidx.room.util.DBUtil.performBlocking(database, true, false, new DaoTask(sql, 0, itemIds));

            Logger.info("MYDB Query return of itemId:" + itemId + "  get number of item   size:" + matchingItems.size());

            // Only the first match is used, and only its name changes; code, category, pin state
            // and lastModify keep their stored values.
            if (matchingItems.size() > 0) {

                DataItem item = matchingItems.get(0);
                item.itemName = nameInput.getText().toString().trim();

                DataItem[] updateItems = {item};
                androidx.room.util.DBUtil.performBlocking(database, false, true, new ItemUpdater(itemDao, updateItems, 1));

                alertMessage = activity.getResources().getString(R.string.alertdialog_save_edit_successful);
            }
        }

        // The dialog appears on every save that passed validation, with either the success text or
        // the fallback text; its OK button hands control to ActionClickListener(1, this).
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        String title = activity.getResources().getString(R.string.alertdialog_title_information);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(alertMessage);
        dialogBuilder.setIcon(R.drawable.ic_round_info_outline_36);

        dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.alertdialog_ok), new ActionClickListener(1, this));

        dialogBuilder.create().show();
    }


}
