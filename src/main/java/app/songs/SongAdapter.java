/*
 * RecyclerView adapter that shows songs from a list the caller holds. It inflates one row layout
 * per holder and, on bind, fills in the title, artist, artwork and formatted length. It also
 * attaches a TrackClickListener that carries the row's position.
 */
package app.songs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Song;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SongAdapter extends RecyclerView.Adapter {
    public final List items;
    public final SongClickListener listener;

    public SongAdapter(ArrayList items, SongClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Keeps the caller's list reference, so later changes to that list are what getItemCount
        // and binding read.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
        Song song = (Song) this.items.get(i);
        String title = song.title;
        songViewHolder.title.setText(title);
        songViewHolder.subtitle.setText(song.artist);
        View view = songViewHolder.itemView;
        // Artwork is fetched at 64 by 64 pixels and circle-cropped, bypassing the memory cache but
        // caching all variants on disk.
        Glide.with(view).load(song.artworkUri).centerInside().override(64, 64).circleCrop().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(songViewHolder.cover);
        int duration = song.duration;
        // Same two-field padded format as Song.getFormattedDuration: 75 yields 01:15.
        String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(duration / 60), Integer.valueOf(duration % 60)}, 2));
        TextView textView = songViewHolder.duration;
        textView.setText(format);
        // Clears any background left on a recycled row view.
        view.setBackground(null);
        view.setOnClickListener(new TrackClickListener(songViewHolder, song, this, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates without attaching, because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131427358, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new SongViewHolder(itemView);
    }
}
