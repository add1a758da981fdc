/*
 * Hides a dropdown's icon view from accessibility while touch exploration is on and exposes it
 * again when it turns off, but only for a dropdown whose text view has no key listener. The target
 * of the wrapped ViewHost is cast to DropdownState, so any other target throws ClassCastException.
 * Equality and hashing follow the delegate, so two listeners built over equal delegates count as
 * the same listener.
 */
package accessibility;

import compat.ViewTagStore;
import dropdown.DropdownState;
import host.ViewHost;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final ViewHost delegate;

    public TouchExplorationListener(ViewHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TouchExplorationListener &&
                delegate.equals(((TouchExplorationListener) obj).delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        DropdownState dropdownState = (DropdownState) delegate.target;
        AutoCompleteTextView autoCompleteTextView = dropdownState.autoCompleteTextView;
        // Nothing changes when the text view is null or has a key listener.
        if (autoCompleteTextView != null && autoCompleteTextView.getKeyListener() == null) {
            int importantForAccessibility = enabled
                    ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            // The shared view map is read but its value is not used
            WeakHashMap viewMap = ViewTagStore.viewMap;
            dropdownState.iconView.setImportantForAccessibility(importantForAccessibility);
        }
    }
}
