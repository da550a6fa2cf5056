/*
 * Shows the splash screen, then opens a barcode scanner and routes what it returns.
 * attachBaseContext applies the language stored in the shared preference file. onCreate installs
 * the splash screen, plants a single log tree, logs app, OS and locale details and prepares the
 * full-screen layout. onResume picks a countdown length and starts a SplashCountDownTimer unless a
 * scan result has just arrived. The scanner opens through startScanActivity, which cancels the
 * timer and launches for result with request code 0xABCD. onActivityResult either forwards the
 * decoded contents, format, image path and byte dumps to ShowResultActivity or shows a toast.
 */
package com.ralsatec.qrscanner6;

import splash.LegacySplashScreen;

import prefs.PreferenceHelper;

import logging.LogTree;
import logging.Logger;

import info.AppInfo;

import scan.ScanLauncher;

import tools.AdmobIds;
import app.consent.NumberFormats;

import logtrees.AppLogTree;

import splashscreen.SplashScreenApi31;

import timers.SplashCountDownTimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.journeyapps.barcodescanner.CaptureActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import results.ScanResult;

/**
 * Lifecycle order matters here: attachBaseContext runs before onCreate, and onCreate assigns the
 * activity field that onResume and startScanActivity dereference.
 */
public class SplashActivity2 extends AppCompatActivity {

    /**
     * Holds this instance once onCreate runs and is null before that; the preference reads and the
     * scan launcher go through it.
     */
    public SplashActivity2 activity = null;

    /**
     * Written by attachBaseContext from the SELECTED_LANGUAGE preference; being static, the value
     * is shared by every instance of this activity.
     */
    public static String selectedLanguage;
    public static Locale appLocale;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Countdown length in milliseconds passed to SplashCountDownTimer; onResume sets it to 600 for
     * a new process or 2000 for a repeat resume in the same process.
     */
    public long timeout = 600L;
    public ProgressBar progressBar = null;
    /**
     * Set to true by onClickStart and reset to false at the end of onCreate.
     */
    public boolean startRequested = false;
    /**
     * A null value means no countdown exists; onResume creates one only when this is null, and
     * cancelCountDownTimer always puts it back to null.
     */
    public CountDownTimer countDownTimer = null;

    public TextView textView_countDown;

    public View decorView;

    /**
     * Passed to the scan launcher as its capture activity; if it is null, startScanActivity falls
     * back to the library's CaptureActivity.
     */
    public Class scannerActivityClass = CustomScannerActivity.class;

    public final PreferenceHelper helper = new PreferenceHelper();

    /**
     * Set when a scan returns contents, so the next onResume skips starting a countdown once and
     * then clears the flag.
     */
    public boolean get_result_call_back = false;

    /**
     *  Below code is to change app default language
     */

    @Override
    public final void attachBaseContext(Context newBase) {

        // The preferences are read here rather than in onCreate because the locale must be fixed
        // before the base context is attached.
        SharedPreferences sharedPref = newBase.getSharedPreferences("com.ckh.preference_file_keyQR Scanner", Context.MODE_PRIVATE);

        selectedLanguage = sharedPref.getString("SELECTED_LANGUAGE", "en");

        // A hyphen after the first character means language plus region. For example "pt-rBR"
        // splits into "pt" and "rBR", every lowercase r is removed to give "BR", and the result is
        // Locale("pt","BR"). A value without a hyphen, such as the default "en", becomes a
        // language-only locale.
        if(selectedLanguage.indexOf("-") > 0 ) {
            String[] sel_lang = selectedLanguage.split("-");
            sel_lang[0] = sel_lang[0].trim();
            sel_lang[1] = sel_lang[1].replace("r","");
            sel_lang[1] = sel_lang[1].trim();

            Logger.debug(sel_lang[0] + "  " + sel_lang[1]);
            appLocale = new Locale(sel_lang[0],sel_lang[1]);
        }
        else{
            appLocale =new Locale(selectedLanguage);
        }
        // Also changes the JVM-wide default locale, so later Locale-dependent formatting in this
        // process uses the chosen language.
        Locale.setDefault(appLocale);

        // The new Configuration carries only the locale, and super receives the wrapped context,
        // so resources resolve in the chosen language.
        Configuration conf = new Configuration();
        conf.setLocale(appLocale);
        Context context = newBase.createConfigurationContext(conf);
        super.attachBaseContext(context);
    }



    /**
     * Handle the scan result here
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Logger.tree().debug("onActivityResult() ");

        // A cancelled scanner only stops any countdown; it shows no toast and leaves
        // get_result_call_back unset, so the next onResume may start a new countdown.
        if (resultCode == RESULT_CANCELED) {
            Logger.tree().debug("setTimeOut() timeout:%s", 2000);
            cancelCountDownTimer();
        }
        else {
            final ScanResult result;
            if (resultCode == RESULT_OK) {
                String scannedText = intent.getStringExtra("SCAN_RESULT");
                String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
                byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
                // Integer.MIN_VALUE works as a sentinel for a missing orientation extra, which
                // ScanResult then receives as null.
                int orientationExtra = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                Integer orientation = orientationExtra == Integer.MIN_VALUE ? null : Integer.valueOf(orientationExtra);
                String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                String barcodeImagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
                result = new ScanResult(scannedText, formatName, rawBytes, orientation, errorCorrectionLevel, barcodeImagePath, intent);
            } else {
                // Any result code other than OK or CANCELED yields null contents, so it falls
                // through to the "Cancelled" toast below.
                result = new ScanResult(null, null, null, null, null, null, intent);
            }
            String imagePath = result.barcodeImagePath;
            byte[] rawBytes = result.rawBytes;

            // null if cancelled
            String contents = result.contents;
            if (contents == null) {
                Logger.tree().debug("Cancelled scan");
                Toast toast = Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Logger.tree().debug("Scanned");

                cancelCountDownTimer();

                // Tells the onResume that follows this result not to start a new countdown.
                get_result_call_back = true;
                // 0xABCD is the request code that startScanActivity uses, so only scans launched
                // there are forwarded to ShowResultActivity.
                if ( requestCode == 0xABCD) {

                    Logger.debug("GS1 qr_result  SCAN RESULT \t\t:%s", result);
                    Logger.debug("GS1 qr_result  imagePath \t\t:%s", imagePath);
                    if (rawBytes != null) {
                        Logger.debug("GS1  qr_result  HEX\t\t:%s", NumberFormats.toHexList(rawBytes));
                        Logger.debug("GS1  qr_result  DECIMAL\t\t:%s", NumberFormats.toDecimalList(rawBytes));

                        StringBuilder ascii = new StringBuilder(rawBytes.length);
                        for (byte i : rawBytes) {
                            ascii.append((char) i);
                        }
                        Logger.debug("GS1  qr_result  ASCII\t\t:%s", ascii.toString());
                        // Encoding with US_ASCII replaces any non-ASCII character with '?', which
                        // appears as 63 in the logged array.
                        byte[] ba = contents.getBytes(StandardCharsets.US_ASCII);
                        Logger.debug("GS1  qr_result  Contents\t\t:%s", Arrays.toString(ba));
                    }

                    // call ShowResultActivity.class
                    // add imagePath to the intent
                    intent = new Intent(this, ShowResultActivity.class);
                    intent.putExtra("EXTRA_SCAN_RESULT_CODE", contents);
                    intent.putExtra("EXTRA_SCAN_RESULT_IMAGE", imagePath);
                    intent.putExtra("EXTRA_SCAN_RESULT_FORMAT", result.formatName);

                    intent.putExtra("EXTRA_SCAN_RESULT_HEX", NumberFormats.toHexList(rawBytes));
                    intent.putExtra("EXTRA_SCAN_RESULT_DECIMAL", NumberFormats.toDecimalList(rawBytes));
                    byte[] ba = contents.getBytes(StandardCharsets.US_ASCII);
                    intent.putExtra("EXTRA_SCAN_RESULT_ASCII", Arrays.toString(ba));

                    startActivity(intent);
                }
                else {
                    Toast toast = Toast.makeText(this, "Scanned: " + contents, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }
    }


    /**
     * Starts the scanner on user request.
     */
    public void onClickStart(View v){

        // Marks the start as user-requested and opens the scanner, which also cancels any running
        // countdown.
        Logger.tree().debug("onClickStart() ");
        Logger.tree().debug("startGotoActivity() form onClickStart()");
        startRequested = true;
        startScanActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate and setContentView, using the API
        // 31 variant on Android 12 or newer and the legacy one on older versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            SplashScreenApi31 splash = new SplashScreenApi31(this);
            splash.install();
        }
        else {
            LegacySplashScreen splash = new LegacySplashScreen(this);
            splash.install();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_scr2);

        // Assigned early because the code further down reads the preferences and the application
        // context through this field.
        activity = this;

        System.out.println("SplashActivity.onCreate()");


        //-----------------------------------------------------------
        // Install log tree
        //-----------------------------------------------------------
        AppLogTree splashTree = new AppLogTree();
        // Puts this tree in place of any planted by an earlier onCreate and rebuilds the array
        // snapshot while holding the list's lock, so readers of treeArray see a complete array.
        // Adding the root tree to itself is rejected.
        if (splashTree != Logger.rootTree) {
            ArrayList trees = Logger.trees;
            synchronized (trees) {
                trees.clear();
                trees.add(splashTree);
                Logger.treeArray = (LogTree[]) trees.toArray(new LogTree[trees.size()]);
            }
        }
        else{
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        //-----------------------------------------------------------
        Context context = activity.getApplicationContext();

        // Any exception thrown while gathering these details, such as one from the telephony
        // lookup, is logged by the outer catch, and onCreate then carries on with the layout
        // setup.
        try {

            Logger.debug("---------- APP -------------------");
            // Stays 0 if the package lookup fails, so the log then reports version code 0.
            int versionCode_INT = 0;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode_INT = pInfo.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                Logger.error(e.toString());
                e.printStackTrace();
            }
            Logger.debug("showInfo: BuildConfig.VERSION_CODE = %s", versionCode_INT);

            Logger.debug("showInfo: BuildConfig.VERSION_NAME = %s", AppInfo.getVersionName(context));

            Logger.debug("---------- OS -------------------");
            int sdk = android.os.Build.VERSION.SDK_INT;
            Logger.debug("showInfo: Build.VERSION.SDK_INT = %s", sdk);

            Logger.debug("showInfo: Build.VERSION.CODENAME = %s", android.os.Build.VERSION.CODENAME);
            Logger.debug("showInfo: Build.VERSION.RELEASE = %s", android.os.Build.VERSION.RELEASE);
            Logger.debug("showInfo: Build.VERSION.INCREMENTAL = %s", android.os.Build.VERSION.INCREMENTAL);


            Logger.debug("---------- LANGUAGE -------------------");
            Locale locale = AppInfo.getLocale(context);

            Logger.debug("Language = %s", locale.getLanguage());
            Logger.debug("Country = %s", locale.getCountry());


            if (sdk >= Build.VERSION_CODES.R) {
                Logger.debug("showInfo: Build.VERSION.RELEASE_OR_CODENAME = %s", Build.VERSION.RELEASE_OR_CODENAME);
            }

            Logger.debug("showInfo: Locale Country code = %s", AppInfo.getLocale(context).getCountry());
            TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
            Logger.debug("showInfo: Network Country code = %s", tm.getNetworkCountryIso());


            Logger.debug("---------- ADMOB DEVICE ID -------------------");
            String deviceId = AdmobIds.getTestDeviceId(context);
            Logger.debug("showInfo: Admob Test Device ID = %s", deviceId);

            Logger.debug("---------- My Process ID -------------------");
            int pid = android.os.Process.myPid();
            Logger.debug("showInfo: My current Process ID = %s", pid);

        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }

        AdmobIds.getTestDeviceId(activity);

        // The flag defaults to true, so it is true only on the very first launch; commit writes it
        // synchronously before the code continues.
        if (activity.getSharedPreferences("com.ckh.preference_file_keyQR Scanner", MODE_PRIVATE).getBoolean("IsFirstTimeLaunch", true)) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("com.ckh.preference_file_keyQR Scanner", Context.MODE_PRIVATE).edit();
            editor.putBoolean("IsFirstTimeLaunch", false);
            editor.commit(); // commit changes

            scannerActivityClass = CustomScannerActivity.class;

        }

        decorView = getWindow().getDecorView();

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        TextView title = (TextView) findViewById(R.id.title);

        title.setText(AppInfo.getVersionName(activity.getApplicationContext()));

        textView_countDown = (TextView) findViewById(R.id.textView_countDown);
        textView_countDown.setVisibility( View.INVISIBLE);

        // Hides the status and navigation bars and lays the content out behind them, giving a
        // full-screen splash.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        startRequested = false;
    }


    /**
     * Uses the longer timeout when the stored process ID matches the current one,
     * otherwise stores the current process ID.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Logger.tree().debug(" onResume() ");

        int pid = android.os.Process.myPid();
        Logger.tree().debug("showInfo: My current Process ID = %s", pid);
        // The stored ID survives process restarts, so a match means this process has resumed
        // before. For example, on a fresh start with pid 1234 and a stored value of 0, the else
        // branch picks 600 ms and stores 1234. A later resume in that same process gets 2000 ms
        // and shows the countdown text.
        if(pid == activity.getSharedPreferences("com.ckh.preference_file_keyQR Scanner", MODE_PRIVATE).getInt("PREFERENCE_MY_CURRENT_PROCESS_ID", 0)){
            timeout = 2000L;
            textView_countDown.setVisibility( View.VISIBLE);
        }else{
            timeout = 600L;
            SharedPreferences.Editor editor = activity.getSharedPreferences("com.ckh.preference_file_keyQR Scanner", MODE_PRIVATE).edit();
            editor.putInt("PREFERENCE_MY_CURRENT_PROCESS_ID", pid);
            editor.commit();
        }

        Logger.tree().debug("showInfo: time out = %s", timeout);


        // The flag is consumed here, so only the first resume after a scan result skips the
        // countdown.
        if(get_result_call_back) {
            get_result_call_back  = false;
        }
        else{ // first time launch app call resume

            // Prevents a second timer when the activity resumes while an earlier countdown is
            // still held, for example after a pause with no cancel.
            if(countDownTimer != null ) {
                Logger.tree().debug("countDownTimer not null, not create a new countDownTimer, so just return");
                return;
            }
            countDownTimer = new SplashCountDownTimer (this, timeout);
            countDownTimer.start();
        }
    }


    @Override
    public final void onBackPressed() {
        Logger.tree().debug(" onBackPressed() exit application. by call super()");
        // The timer is cancelled after super and before finish so that no countdown outlives the
        // activity.
        super.onBackPressed();
        cancelCountDownTimer();
        finish();
    }

    /**
     *  Cancels the countdown timer if one is running.
     */
    public final void cancelCountDownTimer(){
        if(countDownTimer != null) {
            countDownTimer.cancel();
            Logger.tree().debug("cancel countDownTimer ");
        }
        // Cleared even when no timer existed, so the next onResume is free to create a new one.
        countDownTimer = null;
    }

    public final void startScanActivity(){
        Logger.tree().debug("startGotoActivity() ");

        // Stops the countdown first, so it does not keep running while the scanner is open.
        cancelCountDownTimer();

        Logger.tree().debug("startGotoActivity() start the GotoActivity");
        ScanLauncher scanLauncher = new ScanLauncher(activity);
        Boolean enabled = Boolean.TRUE;
        // The launcher's extras map receives two Boolean options, which the loop below copies into
        // the intent.
        HashMap extras = scanLauncher.moreExtras;
        extras.put("SCAN_ORIENTATION_LOCKED", enabled);
        scanLauncher.captureActivity = scannerActivityClass;
        // onActivityResult matches this value to decide whether to open ShowResultActivity.
        scanLauncher.requestCode = 0xABCD;
        extras.put("BARCODE_IMAGE_ENABLED", enabled);

        if (scanLauncher.captureActivity == null) {
            scanLauncher.captureActivity = CaptureActivity.class;
        }
        Class captureActivity = scanLauncher.captureActivity;
        Activity launchingActivity = scanLauncher.activity;
        Intent intent = new Intent(launchingActivity, captureActivity);
        // Uses the scanner's standard SCAN action, so the capture activity handles it as a scan
        // request.
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // copy every extra with its matching putExtra overload
        for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Each type check picks the typed putExtra overload, so the receiver can read the
            // value back with the matching getter; a value of any other type, for example a Short,
            // is sent as its toString text.
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
                continue;
            }
            if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
                continue;
            }
            if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
                continue;
            }
            if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
                continue;
            }
            if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
                continue;
            }
            if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
                continue;
            }
            if (value instanceof int[]) {
                intent.putExtra(key, (int[]) value);
                continue;
            }
            if (value instanceof long[]) {
                intent.putExtra(key, (long[]) value);
                continue;
            }
            if (value instanceof boolean[]) {
                intent.putExtra(key, (boolean[]) value);
                continue;
            }
            if (value instanceof double[]) {
                intent.putExtra(key, (double[]) value);
                continue;
            }
            if (value instanceof float[]) {
                intent.putExtra(key, (float[]) value);
                continue;
            }
            if (value instanceof String[]) {
                intent.putExtra(key, (String[]) value);
                continue;
            }
            intent.putExtra(key, value.toString());
        }
        // Launches from the launcher's activity, which is this instance, so the result comes back
        // to onActivityResult with request code 0xABCD.
        launchingActivity.startActivityForResult(intent, scanLauncher.requestCode);
    }
}
