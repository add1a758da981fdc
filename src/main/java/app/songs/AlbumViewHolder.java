/*
 * Holds the views of one album card, looked up once by resource id when the holder is created.
 * Each lookup goes through an Intrinsics check, so a layout missing any of the four ids throws
 * NullPointerException, and a view of the wrong type throws ClassCastException. ItemAdapter fills
 * the thumbnail, title and subtitle in album mode.
 */
package app.songs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {

	public final ImageView thumbnail;

	public final TextView titleView;

	public final TextView subtitleView;

	public AlbumViewHolder(View itemView) {
		super(itemView);
		View findViewById = itemView.findViewById(2131230798);
		Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
		this.thumbnail = (ImageView) findViewById;
		View findViewById2 = itemView.findViewById(2131230799);
		Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
		this.titleView = (TextView) findViewById2;
		View findViewById3 = itemView.findViewById(2131230813);
		Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
		this.subtitleView = (TextView) findViewById3;
		View findViewById4 = itemView.findViewById(2131230797);
		Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
		CardView cardView = (CardView) findViewById4;
	}
}
