/*
 * Sets up what a MainActivity test runs against and then drives the activity. device() registers
 * MediaStoreStub and the player setup, song() and art() add rows to that provider, and launch()
 * starts the activity. The other helpers run the main looper, wait on image loading, and read
 * views, dialogs and preferences. Tests call them in that order, since launching reads what is
 * already stored.
 */
package com.alrera.SimulSound;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.Glide;

import mediastore.MediaStoreStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/** The host around the app: the stand-in media store, the audio permission and the device's players. */
final class Host {
    static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers the media store and, like a device, lets a player in the wrong state report an error.
     * Glide outlives a test: it starts anew.
     */
    static void device(boolean audioPermission) {
        Glide.tearDown();
        // Registering under the media authority routes both the audio table and ALBUM_ART to
        // MediaStoreStub, so device() must run before song() or art() insert anything.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        // Applies only to players created after this call, so it is set before launch.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        if (audioPermission) {
            shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        }
    }

    /** Adds a music file to the media store and to the device's playable files. */
    static void song(String title, String artist, String album, int track, int durationMillis) {
        // For song("Intro", "Ann", "Blue", …) this gives /storage/music/Blue/Intro.mp3, the path
        // that JobsTest's INTRO and its favourites expect.
        String path = "/storage/music/" + album + "/" + title + ".mp3";
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("track", track);
        values.put("duration", durationMillis);
        values.put("_data", path);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The media info is keyed by the same path as _data and gives the duration with zero
        // preparation delay, so a player given this file prepares without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(path)),
                new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
    }

    /** A few songs: album "Blue" with three tracks out of order, "Green" with one. */
    static void songs() {
        song("Outro", "Ann", "Blue", 3, 125_000);
        song("Intro", "Ann", "Blue", 1, 59_000);
        // Middle's 3,725,000 ms is 62 min 5 s, which JobsTest expects to see shown as 62:05.
        song("Middle", "Ann", "Blue", 2, 3_725_000);
        song("Alone", "Bob", "Green", 1, 61_500);
    }

    /** Album art of one solid colour, as the media store serves it. */
    static void art(long albumId, int color) throws IOException {
        File file = new File(app().getCacheDir(), "art" + albumId + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put("album_id", albumId);
        values.put("_data", file.getPath());
        app().getContentResolver().insert(ALBUM_ART, values);
    }

    static MainActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible; idling
        // then runs the work it posted along the way.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task due now without moving the clock; delayed posts wait for later().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the image loader's threads work and the main thread take their results until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 400 times, 25 ms apart, about 10 s in all. It returns quietly when time
        // runs out, so the caller's next assertion reports the failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    static boolean hasArt(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable;
    }

    static void later(long millis) {
        // Moves the main looper's clock forward by this much and runs the delayed tasks that fall
        // due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int resource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Dialog dialog() {
        // Returns the latest dialog shown anywhere, so callers read it right after the tap that
        // opens it.
        return ShadowDialog.getLatestDialog();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }

    /** Opens a song's menu from the list and chooses "play on player" 1 or 2. */
    static void play(RecyclerView list, int position, int player) {
        tapRow(list, position);
        // Any player number other than 1 picks the second button.
        dialog().findViewById(player == 1 ? R.id.playOnPlayer1 : R.id.playOnPlayer2).performClick();
        idle();
    }

    /** Taps the row at this position of a list. */
    static void tapRow(RecyclerView list, int position) {
        // Only a row laid out on screen has a view holder; for any other position the lookup gives
        // null and this call throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
