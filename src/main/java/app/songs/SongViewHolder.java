/*
 * Row holder that looks up the cover image and three text views once when it is created, so
 * binding can reach them without repeated searches.
 */
package app.songs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView duration;
    public final TextView subtitle;
    public final TextView title;

    public SongViewHolder(View view) {
        super(view);
        // Each lookup is null-checked and cast, so a layout that lacks an id or uses a different
        // view type fails here at holder creation rather than during binding.
        View coverView = view.findViewById(2131230817);
        Intrinsics.checkNotNullExpressionValue(coverView, "findViewById(...)");
        this.cover = (ImageView) coverView;
        View titleView = view.findViewById(2131231257);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(2131230814);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
        View durationView = view.findViewById(2131230918);
        Intrinsics.checkNotNullExpressionValue(durationView, "findViewById(...)");
        this.duration = (TextView) durationView;
    }
}
