/*
 * Robolectric tests that drive MainActivity through its own widgets and then check what it shows,
 * what it writes to SharedPreferences and what its MediaPlayer does. Every test starts from the
 * device and song library set up in the @Before method. Some tests seed preferences, an extra song
 * or album art before Host.launch, because what they assert depends on that data being in place
 * when the activity opens. The tests then click views, fire MediaPlayer completion through
 * Robolectric's shadow, and read back views, preferences, toasts and WebView loads.
 */
package com.alrera.SimulSound;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Favourites are keyed by file path, and playing this path shows the title "Intro", so tests
     * can seed it as a favourite and check it by its title.
     */
    private static final String INTRO = "/storage/music/Blue/Intro.mp3";

    /**
     * Runs before every test, so each test launches against the same device and song list, plus
     * whatever it adds itself before calling Host.launch.
     */
    @Before
    public void device() {
        Host.device(true);
        Host.songs();
    }

    /**
     * Setting the text alone triggers no search; firing IME_ACTION_SEARCH runs the field's
     * editor-action handling, as the keyboard's search key would.
     */
    private static void search(MainActivity activity, String text) {
        activity.searchEditText.setText(text);
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void durationsTruncateMillisecondsToWholeSeconds() {
        MainActivity activity = Host.launch();
        // Going by the test's name, this song's length has a part-second remainder that must be
        // dropped, not rounded: for example, 61 999 ms shows 01:01, not 01:02. The list row and
        // the player's total-time label must format it the same way.
        assertEquals("01:01", Host.text(activity.recyclerView.findViewHolderForAdapterPosition(3).itemView, R.id.songDuration));
        Host.play(activity.recyclerView, 3, 1);
        assertEquals("01:01", activity.totalTimeText.getText());
    }

    @Test
    public void removingAFavouriteDropsEveryEntryOfItsPath() {
        // The timestamp string is a comma-separated list of path:number entries with a trailing
        // comma. INTRO appears twice in it, at 5 and at 7, so removing the favourite must drop
        // both entries.
        Host.prefs("music_preferences").edit().putStringSet("favorites", Set.of(INTRO, "/other.mp3"))
                .putString("favorites_timestamp", INTRO + ":5,/other.mp3:9," + INTRO + ":7,").commit();
        MainActivity activity = Host.launch();
        Host.tapRow(activity.recyclerView, 0);
        TextView favourite = Host.dialog().findViewById(R.id.favoriteOption);
        // Index 2 of getCompoundDrawables is the end-side drawable. getCreatedFromResId shows
        // which icon resource it came from, so the open dialog marks this path as a favourite.
        assertEquals(R.drawable.favorite_on, shadowOf(favourite.getCompoundDrawables()[2]).getCreatedFromResId());
        favourite.performClick();
        assertEquals(Set.of("/other.mp3"), Host.prefs("music_preferences").getStringSet("favorites", null));
        // Only the other path's entry survives, and its trailing comma is gone.
        assertEquals("/other.mp3:9", Host.prefs("music_preferences").getString("favorites_timestamp", null));
        // The icon switches inside the same open dialog, without the dialog being reopened.
        assertEquals(R.drawable.favorite_off, shadowOf(favourite.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void albumWithAQuoteFindsItsTracksAndASecondTapWaitsForBack() {
        // The apostrophe in the album name checks that looking up the album's tracks still works
        // when the name contains a quote character.
        Host.song("Quoted", "Cy", "Rock 'n' Roll", 1, 1000);
        MainActivity activity = Host.launch();
        activity.album.performClick();
        Host.idle();
        RecyclerView grid = activity.recyclerViewAlbum;
        assertEquals("Rock 'n' Roll", Host.text(grid.findViewHolderForAdapterPosition(2).itemView, R.id.albumName));
        Host.tapRow(grid, 2);
        // Extra-list rows show the track number, then a dot, then the title; this song was added
        // as track 1.
        assertEquals("1. Quoted", Host.text(activity.recyclerViewExtra.findViewHolderForAdapterPosition(0).itemView, R.id.songTitle));
        RecyclerView.Adapter open = grid.getAdapter();
        Host.tapRow(grid, 0);
        // Tapping another album while one is open keeps the same adapter and the same one-track
        // list, so the grid waits for back before it opens another album.
        assertSame(open, grid.getAdapter());
        assertEquals(1, activity.recyclerViewExtra.getAdapter().getItemCount());
    }

    @Test
    public void searchFieldLoadsUrlsAsTheyAreAndSearchesText() {
        // A stored bookmark is "url,icon"; here the icon part is empty.
        Host.prefs("MyPrefs").edit().putStringSet("bookmarks", Set.of("https://example.org/,")).commit();
        MainActivity activity = Host.launch();
        activity.bookmarksBottom.performClick();
        activity.stream.performClick();
        search(activity, "http://example.net/a?b=c");
        // Input that starts with a scheme is loaded exactly as typed, query string included.
        assertEquals("http://example.net/a?b=c", shadowOf(activity.web).getLastLoadedUrl());
        // The gray icon means the current page matches no stored bookmark.
        assertEquals(R.drawable.bookmark_gray, Host.resource(activity.bookmarkWeb1));
        search(activity, "blue songs");
        // Other text becomes a Google search, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=blue%20songs", shadowOf(activity.web).getLastLoadedUrl());
        search(activity, "example.org");
        assertEquals(R.drawable.bookmark, Host.resource(activity.bookmarkWeb1));
    }

    @Test
    public void bookmarksKeepOneEntryAPageAndComeBackAfterARestart() {
        Host.prefs("MyPrefs").edit().putStringSet("bookmarks", Set.of("https://example.org,")).commit();
        MainActivity activity = Host.launch();
        activity.bookmarksBottom.performClick();
        Host.idle();
        // A bookmark whose icon part is empty is shown with the default icon.
        assertEquals(R.drawable.bookmark_default, Host.resource(activity.recyclerViewBookmark
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmarkIcon)));
        activity.stream.performClick();
        activity.bookmarkWeb1.performClick();
        Host.dialog().findViewById(R.id.add_bookmark).performClick();
        // On a stream page where nothing has been loaded yet, tapping add stores nothing, and the
        // icon stays gray.
        assertEquals(R.drawable.bookmark_gray, Host.resource(activity.bookmarkWeb1));
        search(activity, "example.org");
        for (int i = 0; i < 2; i++) {
            activity.bookmarkWeb1.performClick();
            Host.dialog().findViewById(R.id.add_bookmark).performClick();
        }
        // Adding the same page twice leaves one entry. That entry replaces the seeded one and now
        // carries the page's favicon URL.
        assertEquals(Set.of("https://example.org,https://example.org/favicon.ico"), Host.prefs("MyPrefs").getStringSet("bookmarks", null));
        activity.finish();
        MainActivity again = Host.launch();
        again.bookmarksBottom.performClick();
        Host.idle();
        // After a relaunch the list is read back from preferences, still as a single row.
        assertEquals(1, again.recyclerViewBookmark.getAdapter().getItemCount());
        assertEquals("https://example.org", Host.text(again.recyclerViewBookmark.findViewHolderForAdapterPosition(0).itemView, R.id.bookmarkUrl));
    }

    @Test
    public void endOfTrackRepeatsOrStopsAsSet() {
        MainActivity activity = Host.launch();
        activity.set.performClick();
        activity.repeatText1.performClick();
        activity.home.performClick();
        // The list row picked here plays "Outro" (see the assertion below).
        Host.play(activity.recyclerView, 2, 1);
        MediaPlayer first = activity.mediaPlayer1;
        int[] created = {0};
        // Counts the MediaPlayers created by the completion handler: with repeat set it makes
        // exactly one new player and starts it on the same song.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0]++);
        shadowOf(first).invokeCompletionListener();
        assertEquals(1, created[0]);
        assertEquals("Outro", activity.songTitleTextView.getText());
        assertTrue(activity.mediaPlayer1.isPlaying());
        activity.set.performClick();
        activity.pauseText1.performClick();
        MediaPlayer repeated = activity.mediaPlayer1;
        // Pausing first means isPlaying stays false unless the completion handler restarts
        // playback. With the pause setting, that is what the final assertions check: the player is
        // the same object and nothing restarts.
        repeated.pause();
        shadowOf(repeated).invokeCompletionListener();
        assertSame(repeated, activity.mediaPlayer1);
        assertFalse(activity.mediaPlayer1.isPlaying());
    }

    @Test
    public void nextFollowsTheSongsOrTheFavouritesList() {
        Host.prefs("music_preferences").edit().putStringSet("favorites", Set.of(INTRO, "/storage/music/Blue/Outro.mp3")).commit();
        MainActivity activity = Host.launch();
        activity.set.performClick();
        activity.nextText1.performClick();
        activity.home.performClick();
        Host.play(activity.recyclerView, 3, 1);
        shadowOf(activity.mediaPlayer1).invokeCompletionListener();
        // With next set, finishing this row in the songs list moves on to "Intro".
        assertEquals("Intro", activity.songTitleTextView.getText());
        activity.fav.performClick();
        Host.idle();
        Host.play(activity.favRecyclerView, 1, 1);
        shadowOf(activity.mediaPlayer1).invokeCompletionListener();
        // Started from the favourites list, completions step through its two entries, Intro and
        // then Outro, rather than through the songs list.
        assertEquals("Intro", activity.songTitleTextView.getText());
        shadowOf(activity.mediaPlayer1).invokeCompletionListener();
        assertEquals("Outro", activity.songTitleTextView.getText());
    }

    @Test
    public void darkArtGivesGreyTextAndNoArtLeavesTheBar() throws Exception {
        Host.art(1, 0xFF0D47A1);
        MainActivity activity = Host.launch();
        Host.play(activity.recyclerView, 3, 1);
        Host.later(200);
        // The song in row 3 has no art, so the bottom bar keeps its plain white background.
        assertEquals(Color.WHITE, ((ColorDrawable) activity.playerLayout1Bottom.getBackground()).getColor());
        Host.play(activity.recyclerView, 0, 1);
        // Art loads asynchronously; the text colour is only checked once the background shows the
        // art.
        Host.await(() -> Host.hasArt(activity.mainBackground));
        Host.later(200);
        // With dark art, the title and total-time labels both turn to grey 180,180,180.
        assertEquals(Color.rgb(180, 180, 180), activity.songTitleTextView.getCurrentTextColor());
        assertEquals(Color.rgb(180, 180, 180), activity.totalTimeText.getCurrentTextColor());
    }

    @Test
    public void deniedPermissionThatMayBeAskedAgainOnlyTellsTheUser() {
        shadowOf(Host.app()).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity activity = Host.launch();
        // A rationale of true means the user can still be asked again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO, true);
        activity.onRequestPermissionsResult(14, new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        Host.idle();
        assertEquals(activity.getString(R.string.permissions_denied_exit_message), ShadowToast.getTextOfLatestToast());
        // The songs list never gets an adapter, so a denial of this kind loads no songs and only
        // shows the toast.
        assertNull(activity.recyclerView.getAdapter());
    }
}
