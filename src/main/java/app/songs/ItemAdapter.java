/*
 * Backs a RecyclerView with either album cards or bookmark rows, fixed by which constructor is
 * used, and every callback branches on mode. Mode 0 inflates album cards, binds name, detail and
 * artwork, and attaches an AlbumClickListener. Any other mode inflates bookmark rows, binds the
 * URL and favicon, and attaches a MultiActionClickListener. The listener is kept as Object, and
 * the click listeners cast it to MainActivity.
 */
package app.songs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Bookmark;
import app.model.Entry;
import app.player.ui.MultiActionClickListener;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {

    // 0 lists albums, 1 lists bookmarks
    public final int mode;

    public final List items;

    /**
     * A BookmarkListener or an AlbumListener depending on the constructor; kept as Object so one
     * field serves both modes.
     */
    public final Object listener;

    public ItemAdapter(ArrayList bookmarks, BookmarkListener listener) {
        super();
        mode = 1;
        Intrinsics.checkNotNullParameter(bookmarks, "bookmarks");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.items = bookmarks;
        this.listener = listener;
    }

    public ItemAdapter(List items, AlbumListener listener) {
        super();
        mode = 0;
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.items = items;
        this.listener = listener;
    }

	@Override
	public final int getItemCount() {
		// Both modes count the same list, so the branch changes nothing here.
		switch (this.mode) {
			case 0:
				return this.items.size();
			default:
				return this.items.size();
        }
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only mode 0 builds AlbumViewHolder, and onBindViewHolder casts holders by the same mode,
		// so holder type and mode must stay in step.
		switch (this.mode) {
			case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflate = LayoutInflater.from(parent.getContext()).inflate(2131427357, parent, false);
                Intrinsics.checkNotNull(inflate);
                return new AlbumViewHolder(inflate);
			default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflate2 = LayoutInflater.from(parent.getContext()).inflate(2131427380, parent, false);
                Intrinsics.checkNotNull(inflate2);
                return new BookmarkViewHolder(inflate2);
        }
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (this.mode) {
			case 0:
                AlbumViewHolder holder2 = (AlbumViewHolder) holder;
                Entry album = (Entry) this.items.get(position);
                holder2.titleView.setText(album.name);
                holder2.subtitleView.setText(album.detail);
                View view = holder2.itemView;
                // Artwork comes from the album's extra field and is scaled with centerInside into
                // the thumbnail.
                Glide.with(view.getContext()).load(album.extra).centerInside().into(holder2.thumbnail);
                // A new listener on each bind ties the click to the album at this position, so a
                // recycled holder never keeps an earlier album.
                view.setOnClickListener(new AlbumClickListener(this, album));
                return;
			default:
                BookmarkViewHolder holder3 = (BookmarkViewHolder) holder;
                Bookmark bookmark = (Bookmark) this.items.get(position);
                Bookmark bookmark2 = (Bookmark) this.items.get(position);
                holder3.titleView.setText(bookmark2.url);
                // An empty faviconUrl shows a fixed drawable instead; otherwise Glide loads the
                // URL while skipping its memory cache.
                if (bookmark.faviconUrl.length() > 0) {
                    ImageView imageView = holder3.iconView;
                    Glide.with(imageView).load(bookmark.faviconUrl).centerInside().skipMemoryCache(true).into(imageView);
                } else {
                    holder3.iconView.setImageResource(2131165323);
                }
                MultiActionClickListener clickListener = new MultiActionClickListener(holder3, this, bookmark, 2);
                holder3.itemView.setOnClickListener(clickListener);
                return;
        }
	}
}
