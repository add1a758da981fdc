/*
 * Keeps a web view's surrounding controls in step after each page load. When a page finishes,
 * onPageFinished copies the loaded URL into that web view's search field and asks MainActivity to
 * refresh its bookmark icon. It then injects a script that reports in-page history changes to the
 * app, and finally passes the matching volume bar's level to the activity as a fraction. The
 * variant picks which of the activity's two sets of fields is used, so one class serves both web
 * views, and all state lives in the shared MainActivity.
 */
package app.player.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PageLoadClient extends WebViewClient {
    // 0 for the first web view, anything else for the second
    public final int variant;
    /**
     * The activity's web views, search fields, bookmark icons and volume bars are read each time a
     * page finishes, not captured here, so they must be set before the first load completes.
     */
    public final MainActivity activity;

    /**
     * variant is stored as given, and only 0 is special: 1, 2 or any other value selects the
     * second web view.
     */
    public PageLoadClient(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        MainActivity mainActivity = this.activity;
        switch (this.variant) {
            case 0: {
                super.onPageFinished(webView, url);
                // A null URL skips only the search field and bookmark updates; the script
                // injection and the volume step below still run.
                if (url != null) {
                    TextView textView = mainActivity.searchEditText;
                    // Any activity field still null ends the call with Kotlin's
                    // UninitializedPropertyAccessException. Earlier steps stay applied, and later
                    // ones, including the script and the volume, do not run.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchEditText");
                        throw null;
                    }
                    textView.setText(url);
                    WebView web = mainActivity.web;
                    if (web == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("web");
                        throw null;
                    }
                    ImageView bookmarkIcon = mainActivity.bookmarkWeb1;
                    if (bookmarkIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bookmarkWeb1");
                        throw null;
                    }
                    // Gets the web view and the icon from the same side, so the pairs must stay
                    // matched: web with bookmarkWeb1 and web2 with bookmarkWeb2.
                    MainActivity.setBookmarkIcon(mainActivity, web, bookmarkIcon);
                }
                // The injected script wraps history.pushState and history.replaceState so each
                // call also dispatches a pushstate or replacestate event. It listens for those and
                // for popstate, and each handler sends document.URL to
                // AndroidInterface.onUrlChange. It is injected after every finished load because a
                // new document starts without the wrappers, and its result callback is null.
                WebView web = mainActivity.web;
                if (web == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }
                // Reports history navigation of single-page sites back to the app
                web.evaluateJavascript("(function() {\n    function handleUrlChange() {\n        window.AndroidInterface.onUrlChange(document.URL);\n    }\n    window.addEventListener('popstate', handleUrlChange);\n    window.addEventListener('pushstate', handleUrlChange);\n    window.addEventListener('replacestate', handleUrlChange);\n    history.pushState = ( f => function pushState(){\n        var ret = f.apply(this, arguments);\n        window.dispatchEvent(new Event('pushstate'));\n        window.dispatchEvent(new Event('statechange'));\n        return ret;\n    })(history.pushState);\n    history.replaceState = ( f => function replaceState(){\n        var ret = f.apply(this, arguments);\n        window.dispatchEvent(new Event('replacestate'));\n        window.dispatchEvent(new Event('statechange'));\n        return ret;\n    })(history.replaceState);\n})();", null);
                // Applied again on every finish: the progress is divided by 100.0 in double
                // arithmetic, so a bar at 75 passes 0.75 to setVideoVolume1.
                ProgressBar progressBar = mainActivity.volumeBar;
                if (progressBar != null) {
                    mainActivity.setVideoVolume1(progressBar.getProgress() / 100.0d);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("volumeBar");
                    throw null;
                }
            }
            default: {
                // Same sequence for the second web view, using searchEditText2, web2, bookmarkWeb2
                // and volumeBar2, and ending in setVideoVolume2.
                super.onPageFinished(webView, url);
                if (url != null) {
                    TextView textView = mainActivity.searchEditText2;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchEditText2");
                        throw null;
                    }
                    textView.setText(url);
                    WebView web = mainActivity.web2;
                    if (web == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("web2");
                        throw null;
                    }
                    ImageView bookmarkIcon = mainActivity.bookmarkWeb2;
                    if (bookmarkIcon == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bookmarkWeb2");
                        throw null;
                    }
                    MainActivity.setBookmarkIcon(mainActivity, web, bookmarkIcon);
                }
                WebView web = mainActivity.web2;
                if (web == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web2");
                    throw null;
                }
                // Reports history navigation of single-page sites back to the app
                web.evaluateJavascript("(function() {\n    function handleUrlChange() {\n        window.AndroidInterface.onUrlChange(document.URL);\n    }\n    window.addEventListener('popstate', handleUrlChange);\n    window.addEventListener('pushstate', handleUrlChange);\n    window.addEventListener('replacestate', handleUrlChange);\n    history.pushState = ( f => function pushState(){\n        var ret = f.apply(this, arguments);\n        window.dispatchEvent(new Event('pushstate'));\n        window.dispatchEvent(new Event('statechange'));\n        return ret;\n    })(history.pushState);\n    history.replaceState = ( f => function replaceState(){\n        var ret = f.apply(this, arguments);\n        window.dispatchEvent(new Event('replacestate'));\n        window.dispatchEvent(new Event('statechange'));\n        return ret;\n    })(history.replaceState);\n})();", null);
                ProgressBar progressBar = mainActivity.volumeBar2;
                if (progressBar != null) {
                    mainActivity.setVideoVolume2(progressBar.getProgress() / 100.0d);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("volumeBar2");
                    throw null;
                }
            }
        }
    }
}
