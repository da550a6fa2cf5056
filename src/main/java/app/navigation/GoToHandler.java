/*
 * Acts on a scanned entry given as a type name and a value, matching names without regard to case.
 * Link-like types open the value as a URI, and map, email and phone each start a matching intent.
 * Every other type only shows the value in a dialog.
 */
package app.navigation;

import com.ralsatec.qrscanner6.R;

import app.consent.DismissClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public final class GoToHandler {

    public final static String LOG_TAG = "CKH_" + GoToHandler.class.getSimpleName();

    public final AppCompatActivity activity;

    public GoToHandler(final AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a cancelable dialog with a single close button; the name and message also go to the
     * debug log.
     */
    public void showDialog(final String name, final String message) {
        Log.d(LOG_TAG, " displayMessage() name:" + name + "  message:" + message);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(name);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(activity.getResources().getString(R.string.dialog_close), new DismissClickListener(5));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void handleGoAction(final String name, final String value){
        Log.d(LOG_TAG, "GoTo.onGoAction()" + name + " : " + value );
        // All these names take the same path, so the value has to be a complete URI; startActivity
        // throws if no app can view it.
        if(name.equalsIgnoreCase("web")
                || name.equalsIgnoreCase("twitter") || name.equalsIgnoreCase("facebook")
                || name.equalsIgnoreCase("line" ) || name.equalsIgnoreCase("instragram")
                || name.equalsIgnoreCase("whatsapp") ){
            Log.d(LOG_TAG, " gotoWebSite() url:" + value);
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(value));
            activity.startActivity(intent);
        } else if(name.equalsIgnoreCase("map")) {
            Log.d(LOG_TAG, " Open:" + value);
            final Uri gmmIntentUri = Uri.parse(value);
            final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Pins the intent to one maps activity by package and class, so no chooser appears;
            // startActivity throws if that app is not installed.
            mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            activity.startActivity(mapIntent);
        } else if(name.equalsIgnoreCase("email")) {
            Log.d(LOG_TAG, " sendEmail() emailAdd:" + value);
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL expects an array of recipients, here holding the single value. The
            // message/rfc822 type limits handlers to mail apps.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{value});
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.setType("message/rfc822");
            activity.startActivity(emailIntent);
        } else if(name.equalsIgnoreCase("phone")) {
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            // Trims the number and encodes it into a tel: URI. ACTION_DIAL only fills in the
            // dialer and needs no call permission.
            intent.setData(Uri.parse("tel:" + Uri.encode(value.trim())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if(name.equalsIgnoreCase("sms")) {
            // sms, wifi, event and vcard get no dedicated action; like unknown types, they only
            // show the raw value.
            showDialog(name, value);
        }else if(name.equalsIgnoreCase("wifi")) {
            showDialog(name, value);
        }else if(name.equalsIgnoreCase("event")) {
            showDialog(name, value);
        }else if(name.equalsIgnoreCase("vcard")) {
            showDialog(name, value);
        } else {
            showDialog(name, value);
        }


    }

}
