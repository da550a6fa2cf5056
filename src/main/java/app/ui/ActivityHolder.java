package app.ui;

import android.app.Activity;
import android.widget.TextView;

import com.ralsatec.qrscanner6.R;

/**
 * The top bar of a screen: its title, and the back, share, rate and settings views wired to
 * ActionClickListener codes 2, 1, 0 and 3.
 */
public final class ActivityHolder {
    public final Activity activity;
    public final int titleId;
    /**
     * Shows the consent entry of the settings popup.
     */
    public boolean consentOptionVisible = true;

    public ActivityHolder(Activity activity, int titleId) {
        this.activity = activity;
        this.titleId = titleId;
    }

    public void show() {
        ((TextView) activity.findViewById(R.id.title)).setText(titleId);
        activity.findViewById(R.id.ivBack).setOnClickListener(new ActionClickListener(this, 2));
        activity.findViewById(R.id.ivShare).setOnClickListener(new ActionClickListener(this, 1));
        activity.findViewById(R.id.ivRate).setOnClickListener(new ActionClickListener(this, 0));
        activity.findViewById(R.id.ivSetting).setOnClickListener(new ActionClickListener(this, 3));
    }
}
