/*
 * Registers a BackCallback with an OnBackInvokedDispatcher at overlay priority; asBackCallback is
 * a bare cast that throws ClassCastException for any object that is not an OnBackInvokedCallback.
 */
package accessibility;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import back.BackCallback;

public abstract class BackCallbackCompat {
    public static OnBackInvokedCallback asBackCallback(Object backCallback) {
        return (OnBackInvokedCallback) backCallback;
    }

    public static void registerCallback(OnBackInvokedDispatcher dispatcher, BackCallback backCallback) {
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY, backCallback);
    }
}
