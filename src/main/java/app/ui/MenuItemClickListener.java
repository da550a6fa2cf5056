/*
 * Reacts to choices in the popup menu built by ActionClickListener, using the host activity that
 * listener holds. One item opens a dialog asking to reset consent, whose confirm button hands the
 * activity to StoreOrConsentClickListener. Another item opens the privacy policy page through an
 * ACTION_VIEW intent, in whatever app handles web links.
 */
package app.ui;

import com.ralsatec.qrscanner6.R;

import androidx.appcompat.app.AlertDialog;

import ids.ResourceIds;

import app.consent.DismissClickListener;
import app.consent.StoreOrConsentClickListener;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ActionClickListener listener;

    public MenuItemClickListener(ActionClickListener actionClickListener) {

        this.listener = actionClickListener;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ActivityHolder host = this.listener.host;

        int itemId = menuItem.getItemId();

        // Only the item id is matched through ResourceIds; the dialog texts and icon use generated
        // R constants directly.
        if (itemId == ResourceIds.resolveId(11200).intValue()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
            builder.setTitle(host.activity.getResources().getString(R.string.consent_reset_title));
            builder.setMessage(host.activity.getResources().getString(R.string.consent_reset_message));
            builder.setIcon(R.drawable.ic_dialog_consent);
            builder.setPositiveButton(host.activity.getResources().getString(R.string.consent_reset_confirm), new StoreOrConsentClickListener((AppCompatActivity) host.activity));
            builder.setNegativeButton(host.activity.getResources().getString(R.string.consent_reset_cancel),
                    new DismissClickListener(1));
            builder.create().show();
            return true;
        }

        if (itemId == ResourceIds.resolveId(11201).intValue()) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://privacy.example/privacy-policy/qr_code_reader_barcode_scanner.html"));

            host.activity.startActivity(i);
            return true;
        }
        // Every item, including any matched by neither branch, is reported as handled, so the
        // click is not passed on for further processing.
        return true;
    }
}
