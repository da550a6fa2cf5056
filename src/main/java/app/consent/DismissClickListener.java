/*
 * Closes the dialog whose button was clicked, according to the mode fixed at construction: mode 5
 * cancels, so the dialog's cancel listener also runs, modes 0 to 4 only dismiss, and any other
 * mode leaves the dialog open.
 */
package app.consent;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            case 5:
                dialogInterface.cancel();
                break;
            case 2:
                dialogInterface.dismiss();
                break;
            case 3:
                dialogInterface.dismiss();
                break;
            case 4:
                dialogInterface.dismiss();
                break;
            default:
                break;
        }
    }
}
