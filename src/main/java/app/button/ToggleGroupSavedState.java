/*
 * Saved-state parcel for a toggle view that adds one checked flag to the superclass state. CREATOR
 * rebuilds it from a parcel, and the Parcelable constructor wraps the parent state when saving.
 */
package app.button;

import androidx.customview.view.AbsSavedState;

import android.os.Parcel;
import android.os.Parcelable;

public final class ToggleGroupSavedState extends AbsSavedState {

    public static final Parcelable.Creator<ToggleGroupSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ToggleGroupSavedState>() {
        @Override
        public ToggleGroupSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ToggleGroupSavedState(in, loader);
        }

        @Override
        public ToggleGroupSavedState createFromParcel(Parcel in) {
            return new ToggleGroupSavedState(in, null);
        }

        @Override
        public ToggleGroupSavedState[] newArray(int size) {
            return new ToggleGroupSavedState[size];
        }
    };

    public boolean checked;

    public ToggleGroupSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        // Read after the superclass state, as an int where 1 means checked, matching the order
        // writeToParcel uses.
        checked = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(checked ? 1 : 0);
    }

    /**
     * Used when saving; checked stays false until the caller sets it.
     */
    public ToggleGroupSavedState(final Parcelable parcelable) {
        super(parcelable);
    }

}
