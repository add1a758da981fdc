/*
 * Runs one of three bookmark menu choices. It opens the bookmark's URL through
 * MainActivity.openLink, with a mode chosen by actionType, and then dismisses the menu dialog.
 * ItemAdapter's listener is cast to MainActivity, so any other listener type throws
 * ClassCastException.
 */
package app.songs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.model.Bookmark;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkMenuClickListener implements View.OnClickListener {

    public final int actionType;

    public final ItemAdapter owner;

    public final Bookmark bookmark;

    public final AlertDialog dialog;

    /**
     * Keeps the dialog so the chosen action can close it; actionType is not range-checked here.
     */
    public BookmarkMenuClickListener(ItemAdapter owner, Bookmark bookmark, AlertDialog dialog, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.bookmark = bookmark;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        Bookmark bookmark;
        ItemAdapter owner;

        // 0 opens with mode 1 and 1 opens with mode 2; every other value, say 2 or 7, falls to the
        // default and opens with mode 3.
        switch (actionType) {
            case 0:
                owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                bookmark = this.bookmark;
                Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                dialog = this.dialog;
                ((MainActivity) owner.listener).openLink(bookmark.url, 1);
                // Dismissed only after openLink returns, so the dialog stays open if openLink
                // throws.
                dialog.dismiss();
                return;
            case 1:
                owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                bookmark = this.bookmark;
                Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                dialog = this.dialog;
                ((MainActivity) owner.listener).openLink(bookmark.url, 2);
                dialog.dismiss();
                return;
            default:
                owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                bookmark = this.bookmark;
                Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                dialog = this.dialog;
                ((MainActivity) owner.listener).openLink(bookmark.url, 3);
                dialog.dismiss();
        }
    }
}
