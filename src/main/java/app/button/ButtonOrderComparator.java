/*
 * Orders the MaterialButtons of one toggle group by checked state, then by pressed state, then by
 * position among the group's children. Sorting with it puts unchecked buttons before checked ones
 * and breaks ties by layout order.
 */
package app.button;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    private final MaterialButtonToggleGroup group;

    public ButtonOrderComparator(MaterialButtonToggleGroup materialButtonToggleGroup) {
            this.group = materialButtonToggleGroup;
        }

    @Override
    public int compare(final Object obj, final Object obj2) {
        final MaterialButton button = (MaterialButton) obj;
        // Boolean.compareTo ranks false below true, so an unchecked button sorts before a checked
        // one. The pressed comparison below follows the same rule.
        final int checked = Boolean.valueOf(button.isChecked())
            .compareTo(Boolean.valueOf(((MaterialButton) obj2).isChecked()));
        if (checked != 0) {
            return checked;
        }
        final int pressed = Boolean.valueOf(
                button.isPressed()).compareTo(
                Boolean.valueOf(((MaterialButton) obj2).isPressed()));
        if (pressed != 0) {
            return pressed;
        }
        return Integer.valueOf(group.indexOfChild(button)).compareTo(Integer.valueOf(group.indexOfChild((MaterialButton) obj2)));
    }
}
