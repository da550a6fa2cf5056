/*
 * Shows one scan result handed over in the intent: its text, the image stored at a file path, and
 * an icon for the category detected from the text. It also writes the result to the history table
 * while the screen is created. The detected category and the code are kept in fields that the
 * button handlers reuse: open passes both to GoToHandler, save forwards them to SaveEditActivity,
 * share and copy send the code, and scan starts InputPictureActivity. Share and copy check their
 * button's enabled flag before acting; the other handlers do not.
 */
package com.ralsatec.qrscanner6;

import tasks.DelayedTask;

import logging.Logger;

import category.CategoryDetector;

import app.consent.ConsentHelper;

import app.ui.ActivityHolder;


import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.base.ui.MyPictureButton;

import app.navigation.GoToHandler;

import util.ShareHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Date;

import androidx.room.util.DBUtil;

import app.history.DaoTask;
import app.history.HistoryDao;

import entity.HistoryItem;

import com.ralsatec.qrscanner6.database.AppDatabase;

import util.AppUtils;

import core.ContextHolder;

public class ShowResultActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;


    public ShowResultActivity activity = null;
    public ActivityHolder activityHolder = null;

    /**
     * Placeholder code and category that onCreate overwrites, the code from the intent and the
     * category by detection.
     */
    public String resultCode = "No Code";
    public String imagePath = null;
    public String resultCategory = "info";
    public ImageView categoryIcon = null;

    public ImageView codeImage = null;


    public MyPictureButton openButton = null;
    public MyPictureButton saveButton = null;
    public MyPictureButton shareButton = null;
    public MyPictureButton pictureButton = null;
    public MyPictureButton copyButton = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        Logger.info("%s.onCreate() ", this.getClass().getSimpleName());

        setContentView(R.layout.activity_show_result);


        ContextHolder.getInstance().register(this);

        this.activityHolder = new ActivityHolder(this, R.string.app_name);
        this.activityHolder.show();
        new ConsentHelper(activity, activityHolder);


        this.openButton = findViewById(R.id.picBtId06);
        this.saveButton = findViewById(R.id.picBtId07);
        this.shareButton = findViewById(R.id.picBtId09);
        this.pictureButton = findViewById(R.id.picBtId08);
        this.copyButton = findViewById(R.id.picBtId05);



        this.openButton.setIcons(R.drawable.ic_round_veiw_in_ar_36_white, R.drawable.ic_round_veiw_in_ar_36);
        this.saveButton.setIcons(R.drawable.ic_round_done_white_36, R.drawable.ic_menu_done_36);
        this.shareButton.setIcons(R.drawable.ic_round_share_36_white, R.drawable.ic_round_share_36);
        this.pictureButton.setIcons(R.drawable.ic_round_add_circle_outlined_white_36, R.drawable.ic_round_add_circle_36);
        this.copyButton.setIcons(R.drawable.ic_round_add_copy_white_36, R.drawable.ic_round_add_copy_36);


        this.codeImage = findViewById(R.id.qrcode_image);
        this.categoryIcon = findViewById(R.id.category_icon);


        Intent intent = getIntent();
        this.resultCode = intent.getStringExtra("EXTRA_SCAN_RESULT_CODE");
        this.imagePath = intent.getStringExtra("EXTRA_SCAN_RESULT_IMAGE");
        // Of the extras read here, only the format is used further, as the type stored in the
        // history row.
        String type = intent.getStringExtra("EXTRA_SCAN_RESULT_FORMAT");
        String hex = intent.getStringExtra("EXTRA_SCAN_RESULT_HEX");
        String decimal = intent.getStringExtra("EXTRA_SCAN_RESULT_DECIMAL");
        String ascii = intent.getStringExtra("EXTRA_SCAN_RESULT_ASCII");


        TextView textView = findViewById(R.id.qrcode_text);
        textView.setText(this.resultCode);


        // When a file exists at the path it is decoded to a bitmap and shown; otherwise the image
        // view keeps whatever the layout gives it.
        File file = new File(imagePath);
        if (file.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            this.codeImage.setImageBitmap(myBitmap);
        }

        // The category comes from the code text rather than an intent extra, and it is what
        // GoToHandler and SaveEditActivity receive later.
        this.resultCategory = CategoryDetector.detectCategory(this.resultCode);
        Integer icon = CategoryDetector.getCategoryIcon(this.resultCategory);
        this.categoryIcon.setImageDrawable(AppUtils.loadDrawable(this.activity, icon));

        // Every result shown is recorded in the history.
        HistoryDao historyDao = AppDatabase.getInstance(this).historyDao();
        // Because this runs in onCreate, any recreation of the activity, such as after a
        // configuration change, writes another row for the same result. The row carries the
        // detected category, the code, the format and the current epoch milliseconds.
        HistoryItem[] historyItems = {new HistoryItem(0, this.resultCategory, this.resultCode, type, false, false, new Date().getTime())};
        DBUtil.performBlocking(historyDao.db, false, true, new DaoTask(historyDao, 2, historyItems));

        // DelayedTask(17, this) runs 50 ms after onCreate on the main thread's looper.
        new Handler().postDelayed(new DelayedTask(17,this), 50);




    }

    public void onShare_ShowResultActivity(View v) {
        Logger.info("onShare_ShowResultActivity");

        if (!shareButton.enabled) {
            return;
        }


        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.share(this.resultCode);

    }


    /**
     * No EXTRA_DATA_ITEM_ID is sent, so SaveEditActivity keeps itemId at -1 and inserts a new item
     * rather than updating one.
     */
    public void onSave_ShowResultActivity(View v) {
        Logger.info("onSave_ShowResultActivity() ");

        Intent intent = new Intent(this, SaveEditActivity.class);
        intent.putExtra("EXTRA_SCAN_RESULT_CODE", this.resultCode);
        intent.putExtra("EXTRA_SCAN_RESULT_CATEGORY", this.resultCategory);
        startActivity(intent);

    }

    public void onCopy_ShowResultActivity(View v) {
        Logger.info("onCopy_ShowResultActivity");

        if (!copyButton.enabled) {
            return;
        }

        // Copies the code as is, without the trim that ListDataActivity applies.
        AppUtils.copyToClipboard(getBaseContext(), this.resultCode);
    }

    /**
     * Same target and same 2000L EXTRA_SET_TIME_OUT as ListDataActivity's goBack_ListDataActivity.
     */
    public void goScan_IShowResultActivity(View v) {
        Logger.info(" goScan_InputPictureActivity() ");

        Intent intent = new Intent(this, InputPictureActivity.class);
        intent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
        startActivity(intent);
    }

    /**
     * Not gated on openButton.enabled, unlike share and copy.
     */
    public void goOpen_ShowResultActivity(View v) {
        Logger.info(" goOpenListDataActivity()");

        GoToHandler goToHandler = new GoToHandler(this);

        goToHandler.handleGoAction(this.resultCategory, this.resultCode);

    }

    @Override
    public void onBackPressed() {
        Logger.info(" onBackPressed()  do not thing");
        super.onBackPressed();
    }


}
