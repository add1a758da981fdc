/*
 * Two public fields, both null until the caller sets them.
 */
package dropdown;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * A dropdown field and its end icon.
 */
public final class DropdownState {
    public AutoCompleteTextView autoCompleteTextView;
    public View iconView;
}
