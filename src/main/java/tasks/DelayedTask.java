/*
 * Picks a screen by mode number, casts the activity to that screen's class and acts on its picture
 * buttons, so mode and activity must match or the cast throws ClassCastException. Modes 17 and 16
 * call showEnabled on each listed button. Modes 15 and 14 call setState with the flag each button
 * already holds. Any other mode is taken as the history screen.
 */
package tasks;

import android.app.Activity;

import com.ralsatec.base.ui.MyPictureButton;
import com.ralsatec.qrscanner6.HistoryDataActivity;
import com.ralsatec.qrscanner6.InputPictureActivity;
import com.ralsatec.qrscanner6.ListDataActivity;
import com.ralsatec.qrscanner6.SaveEditActivity;
import com.ralsatec.qrscanner6.ShowResultActivity;

/**
 * Posted 50 ms after a screen's onCreate, when its views are measured. The result and save screens
 * enable their picture buttons; the other screens apply each button's own state again, so that
 * icon and text are centred on the measured width.
 */
public final class DelayedTask implements Runnable {
    public final int mode;
    public final Activity activity;

    public DelayedTask(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only 14 to 17 are named cases; any other value, for example 13, falls to default and is
        // cast to HistoryDataActivity.
        switch (mode) {
            case 17: {
                ShowResultActivity screen = (ShowResultActivity) activity;
                enable(screen.openButton, screen.saveButton, screen.shareButton, screen.pictureButton, screen.copyButton);
                break;
            }
            case 16: {
                SaveEditActivity screen = (SaveEditActivity) activity;
                enable(screen.saveButton, screen.cancelButton);
                break;
            }
            case 15: {
                ListDataActivity screen = (ListDataActivity) activity;
                refresh(screen.historyButton, screen.pictureButton);
                break;
            }
            case 14: {
                InputPictureActivity screen = (InputPictureActivity) activity;
                refresh(screen.openButton, screen.saveButton, screen.shareButton, screen.scanButton, screen.copyButton);
                break;
            }
            default: {
                HistoryDataActivity screen = (HistoryDataActivity) activity;
                refresh(screen.savedListButton, screen.scanButton);
                break;
            }
        }
    }

    /**
     * Buttons are handled in the order the case passes them; varargs lets each case pass a list of
     * its own length.
     */
    private static void enable(MyPictureButton... buttons) {
        for (MyPictureButton button : buttons) {
            button.showEnabled();
        }
    }

    /**
     * setState is passed the button's own enabled field, so the state asked for is the one the
     * button already holds.
     */
    private static void refresh(MyPictureButton... buttons) {
        for (MyPictureButton button : buttons) {
            button.setState(button.enabled);
        }
    }
}
