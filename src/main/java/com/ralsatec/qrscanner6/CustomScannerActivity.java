/*
 * Shows the live camera scanner: a CaptureManager built on the layout's DecoratedBarcodeView runs
 * a single decode and is told of each lifecycle step. The activity adds a torch toggle and buttons
 * that open the history, picture and saved-list screens. The torch flag flips on click, but the
 * icon changes only when the barcode view reports the torch state through the TorchListener
 * callbacks, which keeps icon and hardware in step. Devices without a camera flash have the torch
 * icon removed from the layout.
 */
package com.ralsatec.qrscanner6;

import com.journeyapps.barcodescanner.CaptureManager;

import logging.Logger;

import com.journeyapps.barcodescanner.DecoratedBarcodeView.TorchListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.Random;

import app.consent.ConsentHelper;

public class CustomScannerActivity extends Activity implements TorchListener {

    public CustomScannerActivity self = null;
    public DecoratedBarcodeView barcodeView;
    public ImageView torchIcon;
    private View mask;
    public CaptureManager controller;
    /**
     * Starts off, so onCreate turns the torch off; it is not restored from saved state.
     */
    public boolean torchOn = false;

    // Random semi-transparent mask color
    public void changeMaskColor(View view) {
        Random rnd = new Random();
        // Alpha 100 out of 255, with each color channel drawn from 0 to 255 inclusive.
        int color = Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        mask.setBackgroundColor(color);
    }

    @Override
    public final void onBackPressed(){
        Logger.debug(" onBackPressed()");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        Logger.debug("%s.onCreate() ", getClass().getSimpleName());
        setContentView(R.layout.activity_custom_scanner);

        // No reference to the helper is kept, and null is passed where the other activities pass
        // their ActivityHolder.
        new ConsentHelper(self,null);

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        // Registers this activity so that onTorchOn and onTorchOff update the icon.
        barcodeView.setTorchListener(this);
        barcodeView.setStatusText("");

        torchIcon = (ImageView) findViewById(R.id.torchIcon);
        torchIcon.setImageResource(R.drawable.ic_flash_off);
        mask = findViewById(R.id.mask);
        if (torchOn) {
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }

        Context context = this.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        // Asks the package manager for flash hardware; without it the torch icon is set to GONE
        // and takes no space.
        boolean isCameraFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!isCameraFlash) {
            torchIcon.setVisibility(View.GONE);
        }

        controller = new CaptureManager(this, barcodeView);
        // Settings come from the launching intent and any saved state, and must be in place before
        // decode starts.
        controller.initializeFromIntent(getIntent(), savedInstanceState);

        // Start a single decode with the capture callback.
        controller.decode();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The controller is released after the activity's own teardown.
        controller.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees keys first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the controller follows the activity's visibility.
        controller.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the controller store its own state alongside the activity's.
        controller.onSaveInstanceState(outState);
    }

    public void openHistory(View view) {
        Logger.debug("openHistory() ");
        Intent intent = new Intent(this, HistoryDataActivity.class);
        startActivity(intent);
    }

    public void openPicture(View view) {
        Logger.debug("openPicture() ");
        Intent intent = new Intent(this, InputPictureActivity.class);
        startActivity(intent);
    }

    public void openSavedList(View view) {
        Logger.debug("openSavedList() ");
        Intent intent = new Intent(this, ListDataActivity.class);
        startActivity(intent);
    }

    public void switchFlashlight(View view) {
        // The flag flips first; the icon is not touched here and changes when the view calls back.
        torchOn = !torchOn;
        if (torchOn) {
            barcodeView.setTorchOn();
        } else {
            barcodeView.setTorchOff();
        }
    }

    /**
     * Called by the barcode view once the torch is on: shows the torch-on icon.
     */
    @Override
    public void onTorchOn() {
        torchIcon.setImageResource(R.drawable.ic_flash_on);
    }

    /**
     * Called by the barcode view once the torch is off: shows the torch-off icon.
     */
    @Override
    public void onTorchOff() {
        torchIcon.setImageResource(R.drawable.ic_flash_off);
    }
}
