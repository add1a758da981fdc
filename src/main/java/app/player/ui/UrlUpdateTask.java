/*
 * Applies a URL reported by page script to one web view's controls. It writes the URL into the
 * search field, passes the volume bar level to the matching setVideoVolume method and refreshes
 * that web view's bookmark icon. The bridges post it through runOnUiThread, so their calls touch
 * the views on the UI thread, and variant alone decides which web view is updated.
 */
package app.player.ui;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UrlUpdateTask implements Runnable {
    // 0 updates the second web view's controls, anything else the first
    public final int variant;
    public final MainActivity activity;
    /**
     * The value the script read from document.URL; the bridge has already null-checked it before
     * building the task.
     */
    public final String url;

    public UrlUpdateTask(MainActivity mainActivity, String url, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
        this.url = url;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        String url = this.url;
        MainActivity mainActivity = this.activity;
        // The variant numbering here is the reverse of PageLoadClient, where 0 means the first web
        // view; keep this in mind when adding a caller.
        switch (variant) {
            // SecondUrlChangeBridge creates this task with 0 and UrlChangeBridge with 1.
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(url, "$newUrl");
                // If searchEditText2, volumeBar2, web2 or bookmarkWeb2 is null,
                // UninitializedPropertyAccessException is thrown on the UI thread. Steps before it
                // stay applied, so the new URL is shown even when volumeBar2 is unset.
                TextView textView = mainActivity.searchEditText2;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchEditText2");
                    throw null;
                }
                textView.setText(url);
                ProgressBar progressBar = mainActivity.volumeBar2;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("volumeBar2");
                    throw null;
                }
                // A bar at 60 passes 0.6, and the volume is applied again for an in-page URL
                // change as well as after a full load.
                mainActivity.setVideoVolume2(progressBar.getProgress() / 100.0d);
                WebView webView = mainActivity.web2;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web2");
                    throw null;
                }
                ImageView imageView = mainActivity.bookmarkWeb2;
                if (imageView != null) {
                    MainActivity.setBookmarkIcon(mainActivity, webView, imageView);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bookmarkWeb2");
                    throw null;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(url, "$newUrl");
                TextView textView = mainActivity.searchEditText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchEditText");
                    throw null;
                }
                textView.setText(url);
                ProgressBar progressBar = mainActivity.volumeBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("volumeBar");
                    throw null;
                }
                mainActivity.setVideoVolume1(progressBar.getProgress() / 100.0d);
                WebView webView = mainActivity.web;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }
                ImageView imageView = mainActivity.bookmarkWeb1;
                if (imageView != null) {
                    MainActivity.setBookmarkIcon(mainActivity, webView, imageView);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bookmarkWeb1");
                    throw null;
                }
            }
        }
    }
}
