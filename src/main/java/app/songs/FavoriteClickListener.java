/*
 * Click handler that toggles one song's favorite status and stores it in shared preferences. A
 * shared boolean holder decides the direction. The handler rewrites both the set of favorite paths
 * and a comma-joined string of path:time entries, then flips the holder and swaps the icon
 * drawable. Because the holder is a mutable reference passed in, the flipped value carries over to
 * the next click. Writes go through apply, so they are queued asynchronously rather than finished
 * before the icon changes.
 */
package app.songs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.model.Song;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FavoriteClickListener implements View.OnClickListener {
    /**
     * Mutable flag read on each click to choose between removing and adding, and inverted after
     * the preference write.
     */
    public final Ref.BooleanRef favorite;
    public final SongViewHolder holder;
    public final Song item;
    public final SongAdapter adapter;
    public final TextView favoriteIcon;

    public FavoriteClickListener(Ref.BooleanRef favorite, SongViewHolder holder, Song item, SongAdapter adapter, TextView favoriteIcon) {
        this.favorite = favorite;
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
        this.favoriteIcon = favoriteIcon;
    }

    @Override
    public final void onClick(View view) {
        Ref.BooleanRef favoriteFlag = this.favorite;
        Intrinsics.checkNotNullParameter(favoriteFlag, "$isFavorite");
        SongViewHolder songViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(songViewHolder, "$holder");
        Song song = this.item;
        Intrinsics.checkNotNullParameter(song, "$currentItem");
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        // The direction comes from the state before the toggle: true means the song is currently a
        // favorite and gets removed.
        boolean wasFavorite = favoriteFlag.element;
        String path = song.path;
        Context context = songViewHolder.itemView.getContext();
        if (wasFavorite) {
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            Intrinsics.checkNotNullParameter(path, "path");
            SharedPreferences sharedPreferences = context.getSharedPreferences("music_preferences", 0);
            Set<String> stringSet = sharedPreferences.getStringSet("favorites", new LinkedHashSet());
            // Copies the stored set because Android forbids modifying the instance returned by
            // getStringSet; a missing set becomes empty.
            Set<String> favorites = stringSet != null ? new LinkedHashSet<>(stringSet) : new LinkedHashSet<>();
            String string = sharedPreferences.getString("favorites_timestamp", "");
            String timestamps = string == null ? "" : string;
            favorites.remove(path);
            // A trailing comma leaves an empty final piece, which the filter below drops; for
            // example, "a:5,b:9," splits into a:5, b:9 and an empty string.
            Iterable entries = StringsKt.split(timestamps, new String[]{","}, false, 0);
            ArrayList kept = new ArrayList();
            Iterator it = entries.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                String entry = (String) next;
                // Keeps every non-empty entry that does not begin with this song's path and its colon.
                if (entry.length() > 0 && !entry.startsWith(path + ":")) {
                    kept.add(next);
                }
            }
            // Join the remaining "path:timestamp" entries with commas
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (Object element : kept) {
                if (++count > 1) {
                    builder.append(",");
                }
                builder.append((CharSequence) element);
            }
            String joined = builder.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
            // The set and the timestamp string are saved through one editor, so both keys change
            // together when apply runs.
            sharedPreferences.edit().putStringSet("favorites", favorites).putString("favorites_timestamp", joined).apply();
        } else {
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            Intrinsics.checkNotNullParameter(path, "path");
            SharedPreferences sharedPreferences = context.getSharedPreferences("music_preferences", 0);
            Set<String> stringSet = sharedPreferences.getStringSet("favorites", new LinkedHashSet());
            Set<String> favorites = stringSet != null ? new LinkedHashSet<>(stringSet) : new LinkedHashSet<>();
            String timestamps = sharedPreferences.getString("favorites_timestamp", "");
            if (timestamps == null) {
                timestamps = "";
            }
            // Adding to a set ignores a path that is already present, while the timestamp string
            // below is appended regardless.
            favorites.add(path);
            SharedPreferences.Editor editor = sharedPreferences.edit().putStringSet("favorites", favorites);
            StringBuilder sb = new StringBuilder();
            sb.append(timestamps);
            sb.append(path);
            sb.append(':');
            // The new entry has the form path:millis followed by a comma, appended after whatever
            // text was stored.
            sb.append(System.currentTimeMillis());
            sb.append(',');
            editor.putString("favorites_timestamp", sb.toString()).apply();
        }
        // The shared flag is inverted only after the write, so the icon reflects the new state.
        boolean isFavorite = !favoriteFlag.element;
        favoriteFlag.element = isFavorite;
        TextView textView = this.favoriteIcon;
        Intrinsics.checkNotNull(textView);
        // Places one of two drawable resources on the right-hand side of the text, chosen by the
        // new state.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isFavorite ? 2131165330 : 2131165329, 0);
    }
}
