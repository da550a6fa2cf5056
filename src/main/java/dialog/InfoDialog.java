package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralsatec.qrscanner6.R;

/**
 * Information dialog for one list item: its category, code and date, each in its own TextView.
 */
public final class InfoDialog {
    public Dialog dialog;
    public TextView categoryView;
    public TextView codeView;
    public TextView dateView;

    public void create(Context context, String title) {
        this.dialog = new Dialog(context);
        this.dialog.setTitle(title);
        this.dialog.setContentView(R.layout.dialog_info);
        this.categoryView = this.dialog.findViewById(R.id.infoCategory);
        this.codeView = this.dialog.findViewById(R.id.infoCode);
        this.dateView = this.dialog.findViewById(R.id.infoDate);
    }
}
