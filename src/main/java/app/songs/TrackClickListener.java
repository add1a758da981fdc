/*
 * Handles taps for a song row and for the menu that opens from it, with mode picking the role. A
 * row listener, built from a SongViewHolder in mode 2, inflates the track menu dialog and wires
 * its two play options to new listeners of this class in modes 0 and 1 that share the dialog. It
 * also adds a close button and shows a favorite marker read from shared preferences. Modes 0 and 1
 * call MainActivity.playTrack for the same song and position, differing only in the last argument,
 * then dismiss the dialog.
 */
package app.songs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.model.Song;
import app.player.ui.DismissClickListener;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

import java.util.LinkedHashSet;
import java.util.Set;

public final class TrackClickListener implements View.OnClickListener {

    // 2 opens the track menu; 0 and 1 play the track from that menu
    public final int mode;

    /**
     * A SongViewHolder in mode 2 and an AlertDialog in modes 0 and 1; onClick casts it by mode, so
     * a mismatch throws ClassCastException.
     */
    public final Object target;

    public final Song song;

    public final SongAdapter adapter;

    /**
     * The adapter position captured when the listener was made; passed unchanged to playTrack and
     * to the menu's option listeners.
     */
    public final int position;

    public TrackClickListener(
            SongViewHolder songViewHolder,
            Song song,
            SongAdapter songAdapter,
            int position
    ) {
        this.mode = 2;
        this.target = songViewHolder;
        this.song = song;
        this.adapter = songAdapter;
        this.position = position;
    }

    /**
     * Builds a menu option listener; a mode other than 0 or 1 reaches the default branch, which
     * casts the dialog to SongViewHolder and throws ClassCastException.
     */
    public TrackClickListener(
            SongAdapter songAdapter,
            Song song,
            int position,
            AlertDialog alertDialog,
            int mode
    ) {
        this.mode = mode;
        this.adapter = songAdapter;
        this.song = song;
        this.position = position;
        this.target = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SongAdapter songAdapter = this.adapter;
        Song song = this.song;
        Object target = this.target;
        switch (mode) {
            case 0: {
                Dialog dialog = (AlertDialog) target;
                Intrinsics.checkNotNullParameter(songAdapter, "this$0");
                Intrinsics.checkNotNullParameter(song, "$currentItem");
                // playTrack receives the formatted duration in two argument slots; the last
                // argument is 1 here and 2 in the other option.
                String formattedDuration = song.getFormattedDuration();
                String formattedDuration2 = song.getFormattedDuration();
                ((MainActivity) songAdapter.listener)
                        .playTrack(song.title,
                                formattedDuration,
                                formattedDuration2,
                                song.artworkUri,
                                song.path,
                                song,
                                this.position,
                                true,
                                1);
                // The menu closes only after playTrack returns, so an exception there leaves it
                // open.
                dialog.dismiss();
                return;
            }
            case 1: {
                Dialog dialog = (AlertDialog) target;
                Intrinsics.checkNotNullParameter(songAdapter, "this$0");
                Intrinsics.checkNotNullParameter(song, "$currentItem");
                String formattedDuration = song.getFormattedDuration();
                String formattedDuration2 = song.getFormattedDuration();
                ((MainActivity) songAdapter.listener)
                        .playTrack(song.title,
                                formattedDuration,
                                formattedDuration2,
                                song.artworkUri,
                                song.path,
                                song,
                                this.position,
                                true,
                                2);
                dialog.dismiss();
                return;
            }
            default: {
                SongViewHolder holder = (SongViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(song, "$currentItem");
                Intrinsics.checkNotNullParameter(songAdapter, "this$0");
                View itemView = holder.itemView;
                // Inflated without a parent; the dialog's setView supplies the container.
                View dialogView = LayoutInflater.from(itemView.getContext()).inflate(2131427360, null);
                AlertDialog alertDialog =
                        new AlertDialog.Builder(itemView.getContext())
                                .setView(dialogView)
                                .create();
                TextView favoriteView = (TextView) dialogView.findViewById(2131230795);
                View firstOptionView = (TextView) dialogView.findViewById(2131231125);
                View secondOptionView = (TextView) dialogView.findViewById(2131231126);
                // Both option listeners share this dialog, so either one closes the same menu.
                firstOptionView.setOnClickListener(
                        new TrackClickListener(
                                songAdapter, song, this.position, alertDialog, 0));
                secondOptionView.setOnClickListener(
                        new TrackClickListener(
                                songAdapter, song, this.position, alertDialog, 1));
                ((ImageButton) dialogView.findViewById(2131230866))
                        .setOnClickListener(
                                new DismissClickListener(alertDialog, 2));
                // The same BooleanRef object goes to FavoriteClickListener, so any change it makes
                // to element is seen on its next click.
                Ref.BooleanRef favoriteFlag = new Ref.BooleanRef();
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The favorites set is matched against song.path; the 0 mode is
                // Context.MODE_PRIVATE.
                Set<String> favorites = context.getSharedPreferences("music_preferences", 0)
                        .getStringSet("favorites", new LinkedHashSet<>());
                // A missing set counts as empty, so the song then starts as not a favorite.
                favoriteFlag.element = (favorites == null ? new LinkedHashSet<>() : favorites).contains(song.path);
                Intrinsics.checkNotNull(favoriteView);
                // Sets only the right-hand drawable, using one resource when the path is a
                // favorite and another when it is not.
                favoriteView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, favoriteFlag.element ? 2131165330 : 2131165329, 0);
                favoriteView.setOnClickListener(
                        new FavoriteClickListener(
                                favoriteFlag,
                                holder,
                                song,
                                songAdapter,
                                favoriteView));
                alertDialog.show();
                return;
            }
        }
    }
}
