/*
 * Handles taps on several host-screen controls, choosing what to do from the integer action fixed
 * at construction. Action 0 shows a confirmation dialog whose positive button hands off to
 * StoreOrConsentClickListener. Action 1 opens a system share chooser with text and a store link
 * built from the package name, and action 2 behaves like the back button. Any other value opens a
 * popup menu, whose item clicks go to a MenuItemClickListener that reaches the shared
 * ActivityHolder through this listener's host field.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import ids.ResourceIds;

import logging.Logger;

import startup.AppStartup;

import strings.StringUtils;

import core.ContextHolder;

import app.consent.DismissClickListener;
import app.consent.StoreOrConsentClickListener;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 have fixed behaviours and every other value falls
     * through to the popup menu, so 5 behaves exactly like 3.
     */
    public final int action;
    /**
     * Supplies the activity used for dialogs, resources and intents, plus the consentOptionVisible
     * flag read when building the popup.
     */
    public final ActivityHolder host;

    public ActionClickListener(ActivityHolder activityHolder, int action) {
        this.action = action;
        this.host = activityHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ActivityHolder host = this.host;
        switch (action) {
            case 0:
                ContextHolder contextHolder = new ContextHolder();


                AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
                // Each dialog text and the icon come from ids resolved through ResourceIds, then
                // looked up in the activity's resources.
                Integer titleId = ResourceIds.resolveId(90008);
                String title = host.activity.getResources().getString(titleId.intValue());
                builder.setTitle(title);
                builder.setMessage(host.activity.getResources().getString(ResourceIds.resolveId(90005).intValue()));
                builder.setIcon(ResourceIds.resolveId(11203).intValue());
                // The activity is cast to AppCompatActivity here, so this action requires the host
                // activity to be one.
                builder.setPositiveButton(host.activity.getResources().getString(ResourceIds.resolveId(90006).intValue()), new StoreOrConsentClickListener(contextHolder, (AppCompatActivity) host.activity));
                builder.setNegativeButton(host.activity.getResources().getString(ResourceIds.resolveId(90007).intValue()),
                        new DismissClickListener(0));
                builder.create().show();
                return;
            case 1:
                AppStartup.getInstance();
                String storeUrl = StringUtils.concat("https://apps.samsung.com/appquery/appDetail.as?appId=", host.activity.getPackageName());
                Integer shareTextId = ResourceIds.resolveId(90009);
                // The shared text is a newline, the localised text, another newline, then the
                // link, whose appId parameter is the package name as given.
                String shareText = "\n" + host.activity.getResources().getString(shareTextId.intValue()) + "\n" + storeUrl;
                Intent intent = new Intent();

                intent.setAction("android.intent.action.SEND");

                intent.setType("text/plain");

                intent.putExtra("android.intent.extra.TEXT", shareText);

                // Wrapping the intent in a chooser shows the app picker every time instead of
                // going straight to a default handler.
                host.activity.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            case 2:
                host.activity.onBackPressed();
                return;
            default:
                Logger.log("onClick: ivSetting");
                // Anchoring the menu to the tapped view makes it appear next to that view.
                PopupMenu popupMenu = new PopupMenu(host.activity.getApplicationContext(), view);
                popupMenu.getMenuInflater().inflate(ResourceIds.resolveId(11105).intValue(), popupMenu.getMenu());
                Menu menu = popupMenu.getMenu();

                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);

                    // The consent item is shown only when the host flag allows it, the other
                    // matched item is always hidden, and all remaining items keep their inflated
                    // visibility.
                    if (item.getItemId() == ResourceIds.resolveId(11200).intValue()) {

                        item.setVisible(host.consentOptionVisible);

                    } else {
                        if (item.getItemId() == ResourceIds.resolveId(11202).intValue()) {
                            item.setVisible(false);
                        }
                    }
                }
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
                // Forcing menu icons needs an API added in Android 10, so older devices show the
                // menu without icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ApiCompat.forceShowMenuIcons(popupMenu);
                }
                popupMenu.show();
                return;
        }
    }
}
