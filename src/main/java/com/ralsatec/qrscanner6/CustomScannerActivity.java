package com.ralsatec.qrscanner6;

import E.g;

import logging.Logger;

import Q1.h_2;

import a3.j_2;
import a3.p_2;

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

/**
 * Camera scan screen with a torch toggle and links to the history, picture and saved-list screens.
 */
public class CustomScannerActivity extends Activity implements p_2 {

    public CustomScannerActivity self = null;
    public DecoratedBarcodeView barcodeView;
    public ImageView torchIcon;
    private View mask;
    public j_2 controller;
    public boolean torchOn = false;

    // Random semi-transparent mask color
    public void changeMaskColor(View view) {
        Random rnd = new Random();
        // An alpha of 100 out of 255 makes the mask about 39% opaque, so the preview stays visible
        // through it.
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
        setContentView(2131492892);

        new ConsentHelper(self,null);

        barcodeView = findViewById(2131296892);
        barcodeView.setTorchListener(this);
        barcodeView.setStatusText("");

        torchIcon = (ImageView) findViewById(2131296528);
        torchIcon.setImageResource(2131165372);
        // torchOn is false on every new instance, so onCreate normally switches the torch off and
        // resets the icon.
        if (torchOn) {
            barcodeView.a();
        } else {
            barcodeView.k.setTorch(false);
            // The cast relies on the listener being this activity, which setTorchListener(this)
            // above arranges.
            p_2 torchListener = barcodeView.n;
            if (torchListener != null) {
                ((CustomScannerActivity) torchListener).torchIcon.setImageResource(2131165372);
            }
        }

        Context context = this.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        boolean isCameraFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // The torch toggle is hidden on devices without a camera flash.
        if (!isCameraFlash) {
            torchIcon.setVisibility(View.GONE);
        }

        // The decode setup below reads fields from controller, so controller must be built and
        // given the intent and saved state first.
        controller = new j_2(this, barcodeView);
        controller.c(getIntent(), savedInstanceState);

        // Start a single decode with the capture callback.
        j_2 manager = controller;
        DecoratedBarcodeView decoratedBarcodeView = manager.b;
        g callback = manager.l;
        BarcodeView innerView = decoratedBarcodeView.k;
        h_2 wrappedCallback = new h_2(decoratedBarcodeView, 12, callback);
        innerView.K = 2;
        innerView.L = wrappedCallback;
        innerView.h();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        controller.g_2 = true;
        controller.h.c();
        controller.j.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first. Only keys it leaves unhandled reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        controller.d();
    }

    @Override
    public final void onResume() {
        super.onResume();
        controller.e();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the controller's orientation lock so a recreated activity can restore it.
        outState.putInt("SAVED_ORIENTATION_LOCK", controller.c);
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
        // The flag is flipped first, so torchOn holds the requested state when the branch runs.
        torchOn = !torchOn;
        if (torchOn) {
            barcodeView.a();
        } else {
            barcodeView.k.setTorch(false);
            p_2 torchListener = barcodeView.n;
            if (torchListener != null) {
                ((CustomScannerActivity) torchListener).torchIcon.setImageResource(2131165372);
            }
        }
    }
}
