/*
 * Handles a dialog click in one of two ways, chosen by the constructor used: the two-argument form
 * opens this app's page in an app store, and the activity-only form resets the stored consent
 * information. Both report to the user with a toast posted to the UI thread through
 * RunOnUiRunnable: a notice when no app can open the store page, a confirmation after a reset.
 */
package app.consent;

import com.ralsatec.qrscanner6.R;

import consentsdk.ConsentInformation;
import consentsdk.ConsentInformationHolder;
import consentsdk.ConsentManager;

import startup.AppStartup;

import logging.Logger;

import ids.ResourceIds;

import common.RunOnUiRunnable;

import core.ContextHolder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class StoreOrConsentClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;

    /**
     * The ContextHolder argument is not stored; only the activity is kept and mode 0 is set.
     */
    public StoreOrConsentClickListener(ContextHolder contextHolder, Activity activity) {
        this.mode = 0;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                // Opens this app's page in the Galaxy Store
                AppStartup.getInstance();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("https://apps.samsung.com/appquery/appDetail.as?appId=");
                // The package name becomes the appId query value at the end of the fixed store
                // address.
                stringBuilder.append(this.activity.getPackageName());
                String storeUri = stringBuilder.toString();
                Logger.debug(" uri : %s", storeUri);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri));
                    // NO_HISTORY keeps the store screen out of the back stack once left, and
                    // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    int resourceId = ResourceIds.resolveId(90004);
                    String notice = this.activity.getResources().getString(resourceId);
                    this.activity.runOnUiThread(new RunOnUiRunnable(
                            this.activity, notice, Toast.LENGTH_SHORT));
                }
                dialog.dismiss();
                break;
            }
            default: {
                Logger.debug("requestConsentReset()");
                ConsentInformationHolder consentInfoHolder = ConsentManager.getInstance(
                        this.activity).consentInfoHolder;
                ConsentInformation consentInfo = consentInfoHolder.get();
                // Resets the information object that ConsentHelper.requestConsentInfoUpdate also
                // reads; this branch does not call dismiss on the dialog.
                consentInfo.reset();
                String resetDoneText = this.activity.getResources().getString(R.string.consent_reset_done);
                this.activity.runOnUiThread(new RunOnUiRunnable(this.activity,
                        resetDoneText, Toast.LENGTH_LONG));
            }
        }
    }

    public StoreOrConsentClickListener(Activity activity) {
        this.mode = 1;
        this.activity = activity;
    }
}
