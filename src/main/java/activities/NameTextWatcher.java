package activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralsatec.qrscanner6.SaveEditActivity;

import logging.Logger;

/**
 * Watches the name field of SaveEditActivity. A non-empty name shows the save button enabled; an
 * empty one leaves it as it is, so saving still reaches the "empty name" toast.
 */
public final class NameTextWatcher implements TextWatcher {
    public final SaveEditActivity activity;

    public NameTextWatcher(SaveEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        Logger.debug("afterTextChanged() name:%s", name);
        if (name.length() > 0 && !this.activity.saveButton.enabled) {
            this.activity.saveButton.showEnabled();
        }
    }
}
