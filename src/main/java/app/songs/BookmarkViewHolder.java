/*
 * Holds a bookmark row's title and icon views, found by resource id at construction; a missing id
 * throws NullPointerException through the Intrinsics check. In bookmark mode, ItemAdapter writes
 * the URL into titleView and the favicon into iconView.
 */
package app.songs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public final ImageView iconView;

    public BookmarkViewHolder(View itemView) {
        super(itemView);

        View findViewById = itemView.findViewById(2131230836);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;

        View findViewById2 = itemView.findViewById(2131231276);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconView = (ImageView) findViewById2;
    }
}
