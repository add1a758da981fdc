package back;

import android.window.OnBackInvokedCallback;

/**
 * A back callback that BackCallbackCompat registers; implemented by its caller.
 */
public interface BackCallback extends OnBackInvokedCallback {
}
