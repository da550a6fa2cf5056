/*
 * Decodes a QR code from a picture the user picks. onCreate sets up five picture buttons and
 * immediately opens a system chooser for images. onActivityResult loads the chosen image as a
 * bitmap, feeds its pixels through ZXing's luminance source, hybrid binarizer and QRCodeReader,
 * and stores the text and its detected category in scanResult and scanCategory. The open, save,
 * share and copy buttons are disabled whenever a pick starts and enabled only after a successful
 * decode, and each of their handlers returns early unless that button's enabled flag is set.
 * Cancelling the picker leaves the screen through the back action.
 */
package com.ralsatec.qrscanner6;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;

import tasks.DelayedTask;

import com.google.zxing.common.HybridBinarizer;

import category.CategoryDetector;

import app.ui.ActivityHolder;

import app.consent.ConsentHelper;


import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.base.ui.MyPictureButton;

import app.navigation.GoToHandler;

import androidx.appcompat.app.AppCompatActivity;

import util.AppUtils;

import logging.Logger;

import core.ContextHolder;

import util.ShareHelper;

import java.io.IOException;

public class InputPictureActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public InputPictureActivity self = null;
    public ActivityHolder activityHolder = null;

    /**
     * Ties the chooser's result back to onActivityResult; a result with any other code is handled
     * like a cancel.
     */
    private static int picture_request_code = 2349;
    /**
     * Read by the open, save, share and copy handlers; replaced on each decode and set to "not
     * found" when decoding fails.
     */
    public String scanResult = "No Code";
    public String scanCategory= "info";

    public ImageView pictureView = null;
    public ImageView categoryIcon = null;
    public TextView resultText = null;

    public MyPictureButton openButton = null;
    public MyPictureButton saveButton = null;
    public MyPictureButton shareButton = null;
    public MyPictureButton scanButton = null;
    public MyPictureButton copyButton = null;

    public void goOpen_InputPictureActivity(View view) {
        Logger.debug(" goOpen_InputPictureActivity()");
        // Only a successful decode enables this button, so GoToHandler receives a decoded code and
        // its category.
        if (!openButton.enabled) return;
        GoToHandler goToHandler = new GoToHandler(this);
        goToHandler.handleGoAction(scanCategory, scanResult);
    }

    public void goScan_InputPictureActivity(View view) {
        Logger.debug(" goScan_InputPictureActivity() ");
        Intent intent = new Intent(this, SplashActivity2.class);
        intent.putExtra("EXTRA_SET_TIME_OUT", 2000L);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(" onActivityResult() requestCode:" + requestCode + "  resultCode:" + resultCode);

        // Both a cancelled pick and a different request code go to the else branch, which leaves
        // the screen.
        if (resultCode == RESULT_OK && requestCode == picture_request_code) {

            Uri resultURI = data.getData();

            try {
                // The picture is loaded from its content URI; a read failure goes to the
                // IOException handler below.
                final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultURI);
                pictureView.setImageBitmap(bitmap);   // put the picture in ImageView

                try {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // One ARGB int per pixel: a 1080 by 1920 image gives 2,073,600 entries, about
                    // 8 MB.
                    int[] pixels = new int[width * height];
                    // A stride equal to the width packs the rows one after another, the layout
                    // RGBLuminanceSource reads.
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                    RGBLuminanceSource rgbLS = new RGBLuminanceSource(width, height, pixels);
                    // HybridBinarizer turns luminance into black and white with local thresholds,
                    // which copes with uneven lighting across a photo.
                    HybridBinarizer fbb = new HybridBinarizer(rgbLS);
                    com.google.zxing.BinaryBitmap binaryBitmap = new com.google.zxing.BinaryBitmap(fbb);
                    com.google.zxing.qrcode.QRCodeReader mReader = new com.google.zxing.qrcode.QRCodeReader();

                    // Null hints leave QRCodeReader on its defaults, and only QR codes are tried.
                    String qrCode = mReader.decode(binaryBitmap, null).getText();
                    Logger.debug(" qr_result   code :%s", qrCode);

                    scanResult = qrCode;

                    resultText.setText(scanResult);
                    // The category drives both the icon below and the action GoToHandler later
                    // takes.
                    scanCategory = CategoryDetector.detectCategory(scanResult);

                    Integer iconId = CategoryDetector.getCategoryIcon(scanCategory);
                    categoryIcon.setImageDrawable(AppUtils.loadDrawable(self, iconId));

                    Logger.debug(" qr_result  category :%s", scanCategory);

                    // The four result buttons become active only here; the scan button is not
                    // touched.
                    openButton.showEnabled();
                    saveButton.showEnabled();
                    shareButton.showEnabled();
                    copyButton.showEnabled();

                } catch (NotFoundException | ChecksumException | FormatException e) {
                    // On any decode failure, the result and the category become "not found" and
                    // the four result buttons stay disabled, so their handlers ignore clicks.
                    Logger.debug(" NotFoundException, ChecksumException, FormatException : %s", e.toString());
                    e.printStackTrace();
                    resultText.setText(R.string.picture_code_not_found);
                    scanResult = "not found";
                    scanCategory = "not found";
                    Integer iconId = CategoryDetector.getCategoryIcon(scanCategory);
                    categoryIcon.setImageDrawable(AppUtils.loadDrawable(self, iconId));

                    openButton.showDisabled();
                    saveButton.showDisabled();
                    shareButton.showDisabled();
                    copyButton.showDisabled();
                }

            } catch (IOException e) {
                // Only logged: the new image is not shown, the old result text stays, and the
                // buttons remain disabled from openPicker.
                Logger.debug(" IOException : %s", e.toString());
                e.printStackTrace();
            }
        } else {
            Logger.debug("not select picture() ");
            super.onBackPressed();
        }
    }

    @Override
    public final void onBackPressed() {
        Logger.debug(" onBackPressed()  do not thing");
        super.onBackPressed();
    }

    // Copy
    public void onCopy_InputPictureActivity(View view) {
        Logger.debug("onCopy_InputPictureActivity");
        if (!copyButton.enabled) return;
        // Copies the decoded text as it is, without trimming.
        AppUtils.copyToClipboard(getBaseContext(), scanResult);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        Logger.debug("%s.onCreate() ", getClass().getSimpleName());
        setContentView(R.layout.activity_input_picture);

        ContextHolder.getInstance().register(self);
        activityHolder = new ActivityHolder(self, R.string.title_input_picture);
        activityHolder.show();

        new ConsentHelper(self, activityHolder);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }

        openButton = (MyPictureButton) findViewById(R.id.picOpenButton);
        saveButton = (MyPictureButton) findViewById(R.id.picSaveButton);
        shareButton = (MyPictureButton) findViewById(R.id.picShareButton);
        scanButton = (MyPictureButton) findViewById(R.id.picScanButton);
        copyButton = (MyPictureButton) findViewById(R.id.picCopyButton);

        openButton.setIcons(R.drawable.ic_pic_open_white, R.drawable.ic_pic_open);
        saveButton.setIcons(R.drawable.ic_pic_save_white, R.drawable.ic_pic_save);
        shareButton.setIcons(R.drawable.ic_pic_share_white, R.drawable.ic_pic_share);
        scanButton.setIcons(R.drawable.ic_pic_scan_white, R.drawable.ic_pic_scan);
        copyButton.setIcons(R.drawable.ic_pic_copy_white, R.drawable.ic_pic_copy);

        // The scan button keeps the disabled state from setIcons; only the four result buttons
        // change later.
        scanButton.showDisabled();

        pictureView = (ImageView) findViewById(R.id.pictureView);
        categoryIcon = (ImageView) findViewById(R.id.pictureCategoryIcon);
        resultText = (TextView) findViewById(R.id.pictureResultText);

        final Handler handler = new Handler();

        // Make the request after 50 millisecond (means this handler method will be executed after 50 msec)
        handler.postDelayed(new DelayedTask(14, this), 50);   // Delay for 50 millisecond

        // The buttons are already set up at this point, so openPicker can disable them before the
        // chooser appears.
        openPicker();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items gives an empty options menu.
        return true;
    }

    public void onOpenPicture_InputPictureActivity(View view) {
        Logger.debug(" onOpenPicture_InputPictureActivity()");
        openPicker();
    }

    // Save
    public void onSave_InputPictureActivity(View view) {
        Logger.debug("onSave_InputPictureActivity() ");
        if (!saveButton.enabled) return;

        Intent intent = new Intent(this, SaveEditActivity.class);
        // The editor receives the current code and category; no item id extra is sent here.
        intent.putExtra("EXTRA_SCAN_RESULT_CODE", scanResult);
        intent.putExtra("EXTRA_SCAN_RESULT_CATEGORY", scanCategory);
        startActivity(intent);
    }

    // Share
    public void onShare_InputPictureActivity(View view) {
        Logger.debug("onShare_InputPictureActivity");
        if (!shareButton.enabled) return;
        ShareHelper r = new ShareHelper(this);
        r.share(scanResult);
    }

    // Disables the result buttons and lets the user pick a picture to scan.
    public final void openPicker() {

        // Disabled before the chooser starts, so the handlers ignore the previous result until the
        // new image decodes.
        openButton.showDisabled();
        saveButton.showDisabled();
        shareButton.showDisabled();
        copyButton.showDisabled();

        Intent picture_intent = new Intent();
        picture_intent.setType("image/*");
        picture_intent.setAction(Intent.ACTION_GET_CONTENT);

        // Wrapped in a chooser titled "Select Picture"; the result arrives in onActivityResult
        // under picture_request_code.
        startActivityForResult(Intent.createChooser(picture_intent, "Select Picture"), picture_request_code);
    }

}
