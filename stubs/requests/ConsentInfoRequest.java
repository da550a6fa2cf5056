// Stand-in for the consent service (UMP): one consent request, run on the manager's executor.
// With no active network it reports a FormError (code 2) to the failure listener; otherwise it
// hands a new consent form to the success listener. Nothing goes over the network.
package requests;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import callbacks.FormLoadFailureListener;
import callbacks.FormLoadSuccessListener;
import consentsdk.ConsentForm;
import consentsdk.ConsentFormView;
import consentsdk.ConsentManager;
import consentsdk.FormErrorBuilder;
import wrappers.AdRequestWrapper;

public final class ConsentInfoRequest implements Runnable {
    public final ConsentManager manager;
    public final Activity activity;
    public final AdRequestWrapper wrapper;
    public final FormLoadSuccessListener successListener;
    public final FormLoadFailureListener failureListener;
    public final int mode;
    public final boolean isPrivacyOptionsForm;

    public ConsentInfoRequest(ConsentManager manager, Activity activity, AdRequestWrapper wrapper,
            FormLoadSuccessListener successListener, FormLoadFailureListener failureListener,
            int mode, boolean isPrivacyOptionsForm) {
        this.manager = manager;
        this.activity = activity;
        this.wrapper = wrapper;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.mode = mode;
        this.isPrivacyOptionsForm = isPrivacyOptionsForm;
    }

    @Override
    public void run() {
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            failureListener.onFormLoadFailed(
                    new FormErrorBuilder("No network connection.", 2).build());
            return;
        }
        ConsentForm form = new ConsentForm(manager.application,
                new ConsentFormView(activity, manager), isPrivacyOptionsForm);
        successListener.onFormLoaded(form);
    }
}
