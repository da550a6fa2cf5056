/*
 * Runs one of five reactions to a dialog button click, chosen by the action code fixed at
 * construction and applied to the target object cast to the type that reaction needs. Action 0
 * repeats the consent request and dismisses, 1 returns to the list screen, 2 stores the clicked
 * button, 3 runs a held action, and other codes open a fixed support page.
 */
package app.consent;

import adutil.ActionHolder;
import adutil.ConsentOption;
import adutil.UrlOpener;

import adcore.AdsConfig;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralsatec.qrscanner6.ListDataActivity;
import com.ralsatec.qrscanner6.SaveEditActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Must match the action: ConsentHelper for 0, SaveEditActivity for 1, AtomicInteger for 2,
     * ActionHolder for 3, a Context otherwise; a mismatch throws ClassCastException at click time.
     */
    public final Object target;

    public ActionClickListener(
            int action,
            Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0: {

                ConsentHelper helper = (ConsentHelper) target;
                helper.requestConsentInfoUpdate();

                dialogInterface.dismiss();

                break;
            }

            case 1: {
                dialogInterface.dismiss();
                SaveEditActivity editActivity = (SaveEditActivity) target;
                Intent intent = new Intent(editActivity, ListDataActivity.class);
                // Clearing the old task leaves the list screen alone, so back does not return to
                // the editor.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                editActivity.startActivity(intent);
                break;
            }

            // which is the button index; the standard positive, negative and neutral buttons give
            // -1, -2 and -3.
            case 2: {

                ((AtomicInteger) target).set(which);

                break;
            }

            case 3: {
                final ActionHolder holder = (ActionHolder) target;

                holder.execute();
                break;
            }
            default: {
                UrlOpener urlOpener = AdsConfig.instance.urlOpener;
                UrlOpener.open((Context) target,
                        Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                break;
            }
        }
    }

    /**
     * Always sets action 4, which lands in the default branch; the option argument is not kept.
     */
    public ActionClickListener(ConsentOption option, Context target) {
        this.action = 4;
        this.target = target;
    }
}
