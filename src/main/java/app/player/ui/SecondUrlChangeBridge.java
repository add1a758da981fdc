/*
 * Passes URL reports from page script on to the second web view's controls through UrlUpdateTask
 * variant 0.
 */
package app.player.ui;

import android.webkit.JavascriptInterface;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SecondUrlChangeBridge {
    public final MainActivity activity;

    public SecondUrlChangeBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @JavascriptInterface
    public final void onUrlChange(String newUrl) {
        Intrinsics.checkNotNullParameter(newUrl, "newUrl");
        MainActivity mainActivity = this.activity;
        // JavascriptInterface calls arrive off the UI thread, so the views are touched only inside
        // runOnUiThread.
        mainActivity.runOnUiThread(new UrlUpdateTask(mainActivity, newUrl, 0));
    }
}
