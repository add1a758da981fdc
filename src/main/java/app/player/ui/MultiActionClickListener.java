/*
 * Handles three kinds of click, chosen by mode, through three untyped captured objects whose real
 * types depend on the mode. Modes 0 and 1 store a search engine choice of 0 or 1 on the
 * MainActivity, close the picker dialog and change the icon. Any other mode opens a bookmark menu
 * dialog whose entries are each wired to a BookmarkMenuClickListener for the same adapter and
 * bookmark. Passing objects of the wrong type for the mode fails with ClassCastException at the
 * casts.
 */
package app.player.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import app.model.Bookmark;
import app.songs.BookmarkMenuClickListener;
import app.songs.BookmarkViewHolder;
import app.songs.ItemAdapter;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * context, owner and target hold a MainActivity, an AlertDialog and an ImageView for modes 0
     * and 1, and a BookmarkViewHolder, an ItemAdapter and a Bookmark for every other mode.
     */
    public final Object context;
    public final Object owner;
    public final Object target;

    public MultiActionClickListener(Object context, Object owner, Object target, int i) {
        this.mode = i;
        this.context = context;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.target;
        Object obj2 = this.owner;
        Object obj3 = this.context;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj3;
                AlertDialog alertDialog = (AlertDialog) obj2;
                ImageView imageView = (ImageView) obj;
                int i2 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(imageView, "$image");
                // tabIndex 4 decides which engine field changes: searchEngine1 on that tab,
                // searchEngine2 on any other tab.
                if (mainActivity.tabIndex == 4) {
                    mainActivity.searchEngine1 = 0;
                } else {
                    mainActivity.searchEngine2 = 0;
                }
                alertDialog.dismiss();
                // Each of the two modes sets its own drawable resource on the icon, so the icon
                // changes with the choice.
                imageView.setImageResource(2131165331);
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) obj3;
                AlertDialog alertDialog2 = (AlertDialog) obj2;
                ImageView imageView2 = (ImageView) obj;
                int i3 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                Intrinsics.checkNotNullParameter(imageView2, "$image");
                if (mainActivity2.tabIndex == 4) {
                    mainActivity2.searchEngine1 = 1;
                } else {
                    mainActivity2.searchEngine2 = 1;
                }
                alertDialog2.dismiss();
                imageView2.setImageResource(2131165322);
                return;
            default:
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) obj3;
                ItemAdapter itemAdapter = (ItemAdapter) obj2;
                Bookmark bookmark = (Bookmark) obj;
                Intrinsics.checkNotNullParameter(bookmarkViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
                Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                View view2 = bookmarkViewHolder.itemView;
                LayoutInflater from = LayoutInflater.from(view2.getContext());
                // Inflated with a null parent, so the layout parameters of the root view in the
                // layout are not applied.
                View inflate = from.inflate(2131427361, (ViewGroup) null);
                // The dialog is built from the holder's context and wraps the inflated view; it is
                // shown only after all entries are wired.
                AlertDialog create = new AlertDialog.Builder(view2.getContext()).setView(inflate).create();
                TextView textView = (TextView) inflate.findViewById(2131231135);
                TextView textView2 = (TextView) inflate.findViewById(2131231292);
                TextView textView3 = (TextView) inflate.findViewById(2131231293);
                // The three entries share the same adapter, bookmark and dialog, and differ only
                // in the mode 0, 1 or 2 passed to BookmarkMenuClickListener.
                textView2.setOnClickListener(new BookmarkMenuClickListener(itemAdapter, bookmark, create, 0));
                textView3.setOnClickListener(new BookmarkMenuClickListener(itemAdapter, bookmark, create, 1));
                textView.setOnClickListener(new BookmarkMenuClickListener(itemAdapter, bookmark, create, 2));
                ((ImageButton) inflate.findViewById(2131230865)).setOnClickListener(new DismissClickListener(create, 1));
                create.show();
                return;
        }
    }
}
