/*
 * Runs one of the activity's two searches when an edit field reports a matching keyboard action:
 * mode 0 runs performSearch1, and any other mode runs performSearch2.
 */
package app.player.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final MainActivity activity;

    public SearchSubmitListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int mode = this.mode;
        boolean z = false;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                int i3 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Only action id 3 starts the search and returns true, consuming the action; any
                // other id returns false so the default handling goes on. The KeyEvent is never
                // read.
                if (i == 3) {
                    mainActivity.performSearch1();
                    return true;
                }
                break;
            default:
                int i4 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (i == 3) {
                    mainActivity.performSearch2();
                    return true;
                }
                break;
        }
        return z;
    }
}
