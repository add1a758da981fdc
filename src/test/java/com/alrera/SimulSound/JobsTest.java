/*
 * Drives MainActivity through its views the way a user would, with one test per feature. The
 * features are start-up restoring saved choices, the permission flow, the song, favourite and
 * album lists, both players and their settings, the two web tabs with bookmarks, the song view,
 * and back handling. Every test starts from the device the @Before method builds through Host and
 * launches a fresh activity. It then checks views, the shadows of both MediaPlayers and WebViews,
 * and the SharedPreferences files the app writes. Where the app posts work, a test idles the main
 * looper through Host before checking.
 */
package com.alrera.SimulSound;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.ui.SecondUrlChangeBridge;
import app.player.ui.UrlChangeBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each job of the app, each started where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The path Host.song builds for "Intro" on album "Blue"; saved favourites are stored by such
     * paths.
     */
    private static final String INTRO = "/storage/music/Blue/Intro.mp3";

    /**
     * Runs before each test, with the provider registered before songs and art are inserted into
     * it, and all of it in place before any launch.
     */
    @Before
    public void device() throws Exception {
        Host.device(true);
        Host.songs();
        Host.art(1, 0xFFFFEB3B);
    }

    @Test
    public void startRestoresTabModesEnginesAndVolumes() {
        // Preferences are written before launch because the activity applies them while starting:
        // tab 3 opens the settings screen with the blue settings icon.
        Host.prefs("MyTabPos").edit().putInt("lastTabPosition", 3).commit();
        // Mode numbers, as the settings test shows them, are 0 pause, 1 repeat and 2 next, so
        // player 1 repeats and player 2 goes on to the next track.
        Host.prefs("audioSet").edit().putInt("Audio1", 1).commit();
        Host.prefs("audioSet2").edit().putInt("Audio2", 2).commit();
        Host.prefs("audioHide2").edit().putInt("AudioHide2", 1).commit();
        // Engine 1 shows the bannerlogo icon; the second tab has no saved engine and keeps the
        // main icon.
        Host.prefs("search").edit().putInt("searchNum", 1).commit();
        // Volumes are stored as percent floats: 40 becomes slider progress 40 and player volume 40
        // / 100 = 0.4.
        Host.prefs("SliderPrefs").edit().putFloat("volumeKey", 40f).commit();
        Host.prefs("SliderPrefs2").edit().putFloat("volumeKey2", 70f).commit();
        MainActivity activity = Host.launch();
        assertEquals(View.VISIBLE, activity.settingScroll.getVisibility());
        assertEquals(View.VISIBLE, activity.home.getVisibility());
        assertEquals(R.drawable.setting_blue, Host.resource(activity.set));
        assertTrue(activity.repeatOn1);
        assertTrue(activity.nextOn2);
        assertEquals(View.GONE, activity.playerLayout2.getVisibility());
        assertEquals(R.drawable.bannerlogo, Host.resource(activity.searchOption));
        assertEquals(R.drawable.main, Host.resource(activity.searchOption2));
        assertEquals(40, activity.volumeBar.getProgress());
        assertEquals(70, activity.volumeBar2.getProgress());
        assertEquals(0.4f, shadowOf(activity.mediaPlayer1).getLeftVolume(), 0.001f);
    }

    @Test
    public void permissionIsAskedAndPermanentDenialOffersSettings() {
        shadowOf(Host.app()).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity activity = Host.launch();
        // The test passes back the same request code and permission list the activity asked with,
        // as the system would.
        assertEquals(14, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A denial here leads to the dialog offering the app's settings page, with both buttons in
        // the primary colour.
        activity.onRequestPermissionsResult(14, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Host.idle();
        AlertDialog dialog = (AlertDialog) Host.dialog();
        Button settings = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button dismiss = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        int primary = activity.getColor(R.color.colorPrimary);
        assertEquals(primary, settings.getCurrentTextColor());
        assertEquals(primary, dismiss.getCurrentTextColor());
        // Clears earlier starts, so the next started activity read below is the one the settings
        // button fires.
        shadowOf(activity).clearNextStartedActivities();
        settings.performClick();
        Host.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.alrera.SimulSound", intent.getDataString());
        // Dialog buttons dismiss the dialog when clicked, so it is shown again to test the other
        // button.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantedPermissionRestartsTheActivity() {
        shadowOf(Host.app()).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity activity = Host.launch();
        // The permission is granted before the result arrives, so any check made while handling
        // the result sees it granted.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        activity.onRequestPermissionsResult(14, new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant makes the activity start a fresh MainActivity and finish itself.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void songsTabListsMusicAndScrolls() throws Exception {
        // Adds thirty songs in album Red with durations of 0 to 29 s, so with the four from the
        // @Before method the list holds 34 rows.
        for (int i = 0; i < 30; i++) {
            Host.song("Song " + i, "Cat", "Red", i, 1000 * i);
        }
        // A saved list position of 12 is restored at launch as the first visible row.
        Host.prefs("my_prefs").edit().putInt("last_position", 12).commit();
        MainActivity activity = Host.launch();
        RecyclerView list = activity.recyclerView;
        assertEquals(34, list.getAdapter().getItemCount());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(12, layout.findFirstVisibleItemPosition());
        // The home button scrolls back to the top; 5 s of clock lets the posted or delayed scroll
        // finish.
        activity.home.performClick();
        Host.later(5000);
        assertEquals(0, layout.findFirstVisibleItemPosition());
        // Row 1 is Middle, whose 3,725,000 ms shows as 62:05: minutes go past 59 rather than
        // turning into hours.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Middle", Host.text(row, R.id.songTitle));
        assertEquals("Ann", Host.text(row, R.id.songArtist));
        assertEquals("62:05", Host.text(row, R.id.songDuration));
        ImageView art = row.findViewById(R.id.songImage);
        // The art arrives from the image loader's threads, so the test waits for it rather than
        // checking at once.
        Host.await(() -> Host.hasArt(art));
        assertTrue(Host.hasArt(art));
    }

    @Test
    public void trackMenuOffersBothPlayersFavouriteAndClose() {
        MainActivity activity = Host.launch();
        Host.tapRow(activity.recyclerView, 0);
        Dialog menu = Host.dialog();
        assertTrue(menu.isShowing());
        assertEquals("Play on player 1", Host.text(menu.getWindow().getDecorView(), R.id.playOnPlayer1));
        assertEquals("Play on player 2", Host.text(menu.getWindow().getDecorView(), R.id.playOnPlayer2));
        TextView favourite = menu.findViewById(R.id.favoriteOption);
        // Index 2 of a TextView's compound drawables is the right-hand one; it shows off because
        // nothing is a favourite yet.
        assertEquals(R.drawable.favorite_off, shadowOf(favourite.getCompoundDrawables()[2]).getCreatedFromResId());
        menu.findViewById(R.id.closeTrackMenu).performClick();
        Host.idle();
        assertFalse(menu.isShowing());
    }

    @Test
    public void playOnPlayer1ShowsTimesArtAndRecolours() throws Exception {
        MainActivity activity = Host.launch();
        // Row 0 is Intro, which is 59,000 ms long, hence 00:59 as the total time.
        Host.play(activity.recyclerView, 0, 1);
        Host.await(() -> Host.hasArt(activity.mainBackground));
        // 1.1 s of clock lets the position text and the slider move past zero after playback
        // starts.
        Host.later(1100);
        assertTrue(activity.mediaPlayer1.isPlaying());
        assertEquals("Intro", activity.songTitleTextView.getText());
        assertEquals("00:59", activity.totalTimeText.getText());
        int position = activity.mediaPlayer1.getCurrentPosition();
        // Elapsed time is mm:ss taken from the player's own position; for example, 61,500 ms gives
        // 61500 / 60000 = 1 and 61500 / 1000 % 60 = 1, so 01:01.
        assertEquals(String.format("%02d:%02d", position / 60_000, position / 1000 % 60), activity.audioTimeTextView.getText());
        assertTrue(activity.slider.getProgress() > 0);
        assertEquals(R.drawable.icon_pause, Host.resource(activity.playPause));
        assertTrue(Host.hasArt(activity.mainBackground));
        assertEquals(View.VISIBLE, activity.mainBackground.getVisibility());
        assertSame(activity.rollingAnimation, activity.mainBackground.getAnimation());
        int bar = ((ColorDrawable) activity.playerLayout1Bottom.getBackground()).getColor();
        // The bottom bar takes its colour from the art, with strong red and weak blue; the hex
        // text is the failure message.
        assertTrue(Integer.toHexString(bar), android.graphics.Color.red(bar) > 200 && android.graphics.Color.blue(bar) < 120);
        assertEquals(0xFF000000, activity.songTitleTextView.getCurrentTextColor());
    }

    @Test
    public void playOnPlayer2PlaysBesidePlayer1UnlessHidden() {
        MainActivity activity = Host.launch();
        // Both players play at once, each with its own title and times.
        Host.play(activity.recyclerView, 0, 1);
        Host.play(activity.recyclerView, 1, 2);
        assertTrue(activity.mediaPlayer1.isPlaying());
        assertTrue(activity.mediaPlayer2.isPlaying());
        assertEquals("Middle", activity.songTitleTextView2.getText());
        assertEquals("62:05", activity.totalTimeText2.getText());
        // Settings, then Yes, hides player 2, which also stops it.
        activity.set.performClick();
        activity.yesText.performClick();
        // While player 2 is hidden, a new track is refused with a toast and player 2 keeps its old
        // title.
        Host.play(activity.recyclerView, 2, 2);
        assertEquals(activity.getString(R.string.player2_hidden_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Middle", activity.songTitleTextView2.getText());
        assertFalse(activity.mediaPlayer2.isPlaying());
    }

    @Test
    public void playerControlsPauseSeekAndSetVolume() {
        MainActivity activity = Host.launch();
        Host.play(activity.recyclerView, 1, 1);
        Host.play(activity.recyclerView, 2, 2);
        // Pausing removes the background animation, and playing again restores the same one.
        activity.playPause.performClick();
        assertFalse(activity.mediaPlayer1.isPlaying());
        assertNull(activity.mainBackground.getAnimation());
        activity.playPause.performClick();
        assertTrue(activity.mediaPlayer1.isPlaying());
        assertSame(activity.rollingAnimation, activity.mainBackground.getAnimation());
        activity.playPause2.performClick();
        assertFalse(activity.mediaPlayer2.isPlaying());
        // The listener is called directly with fromUser set to true, as a drag would call it, and
        // the player records the seek target in milliseconds.
        shadowOf(activity.slider).getOnSeekBarChangeListener().onProgressChanged(activity.slider, 30_000, true);
        assertEquals(30_000, shadowOf(activity.mediaPlayer1).getPendingSeek());
        shadowOf(activity.slider2).getOnSeekBarChangeListener().onProgressChanged(activity.slider2, 20_000, true);
        assertEquals(20_000, shadowOf(activity.mediaPlayer2).getPendingSeek());
        // Volume 40 sets 0.4 on the player, saves 40 in SliderPrefs and sends the same 0.4 by
        // script into the first web view's media.
        activity.volumeBar.setProgress(40);
        assertEquals(0.4f, shadowOf(activity.mediaPlayer1).getLeftVolume(), 0.001f);
        assertEquals(40f, Host.prefs("SliderPrefs").getFloat("volumeKey", 0), 0f);
        assertTrue(shadowOf(activity.web).getLastEvaluatedJavascript().contains("media.volume = 0.4"));
        // Player 2 mirrors this with its own preference file and the second web view: 25 becomes
        // 0.25.
        activity.volumeBar2.setProgress(25);
        assertEquals(0.25f, shadowOf(activity.mediaPlayer2).getLeftVolume(), 0.001f);
        assertEquals(25f, Host.prefs("SliderPrefs2").getFloat("volumeKey2", 0), 0f);
        assertTrue(shadowOf(activity.web2).getLastEvaluatedJavascript().contains("media.volume = 0.25"));
        // Pauses player 1 again, so both players are paused before the new tracks start.
        activity.playPause.performClick();
        MediaPlayer paused1 = activity.mediaPlayer1;
        MediaPlayer paused2 = activity.mediaPlayer2;
        Host.play(activity.recyclerView, 3, 1);
        Host.play(activity.recyclerView, 3, 2);
        // Starting a new track on a player releases the old MediaPlayer, even a paused one; END is
        // the released state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused1).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused2).getState());
    }

    @Test
    public void favouriteToggleSavesAndFavouritesTabListsThem() {
        MainActivity activity = Host.launch();
        Host.tapRow(activity.recyclerView, 0);
        TextView favourite = Host.dialog().findViewById(R.id.favoriteOption);
        // Toggling turns the icon on and saves the song's path at once.
        favourite.performClick();
        assertEquals(R.drawable.favorite_on, shadowOf(favourite.getCompoundDrawables()[2]).getCreatedFromResId());
        Host.tapRow(activity.recyclerView, 3);
        Host.dialog().findViewById(R.id.favoriteOption).performClick();
        Set<String> saved = Host.prefs("music_preferences").getStringSet("favorites", null);
        assertEquals(Set.of(INTRO, "/storage/music/Green/Alone.mp3"), saved);
        // Alongside the set, favorites_timestamp lists path:millis pairs, each ending in a comma,
        // in the order they were added: Intro before Alone.
        assertTrue(Host.prefs("music_preferences").getString("favorites_timestamp", "").matches(INTRO + ":\\d+,.*Alone.mp3:\\d+,"));
        activity.fav.performClick();
        Host.idle();
        RecyclerView list = activity.favRecyclerView;
        // The favourites tab lists both songs in the order they were added.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Intro", Host.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.songTitle));
        assertEquals("Alone", Host.text(list.findViewHolderForAdapterPosition(1).itemView, R.id.songTitle));
    }

    @Test
    public void albumsShowGridThenOneAlbumWithNumberedTracks() throws Exception {
        MainActivity activity = Host.launch();
        activity.album.performClick();
        Host.idle();
        RecyclerView grid = activity.recyclerViewAlbum;
        // Two albums, Blue and Green, are each shown once, with the artist of their songs.
        assertEquals(2, grid.getAdapter().getItemCount());
        View blue = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Blue", Host.text(blue, R.id.albumName));
        assertEquals("Ann", Host.text(blue, R.id.albumArtist));
        ImageView art = blue.findViewById(R.id.albumImage);
        Host.await(() -> Host.hasArt(art));
        assertTrue(Host.hasArt(art));
        assertEquals("Green", Host.text(grid.findViewHolderForAdapterPosition(1).itemView, R.id.albumName));
        // Opening an album leaves only that album in the grid and shows its tracks below.
        Host.tapRow(grid, 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        RecyclerView tracks = activity.recyclerViewExtra;
        assertEquals(View.VISIBLE, tracks.getVisibility());
        assertEquals(3, tracks.getAdapter().getItemCount());
        // Tracks come in track-number order and are numbered from their track field, although they
        // were inserted as 3, 1, 2.
        assertEquals("1. Intro", Host.text(tracks.findViewHolderForAdapterPosition(0).itemView, R.id.songTitle));
        assertEquals("3. Outro", Host.text(tracks.findViewHolderForAdapterPosition(2).itemView, R.id.songTitle));
    }

    @Test
    public void endOfTrackPlaysTheNextOfItsListAndWraps() {
        MainActivity activity = Host.launch();
        // Settings, then Next, puts player 1 into its play-next mode.
        activity.set.performClick();
        activity.nextText1.performClick();
        activity.album.performClick();
        Host.idle();
        Host.tapRow(activity.recyclerViewAlbum, 0);
        Host.play(activity.recyclerViewExtra, 1, 1);
        // A finished track moves on to the next row of the same list: 2. Middle gives 3. Outro.
        shadowOf(activity.mediaPlayer1).invokeCompletionListener();
        assertEquals("3. Outro", activity.songTitleTextView.getText());
        // After the last row, playback wraps to the first row, 1. Intro, and keeps playing.
        shadowOf(activity.mediaPlayer1).invokeCompletionListener();
        assertEquals("1. Intro", activity.songTitleTextView.getText());
        assertTrue(activity.mediaPlayer1.isPlaying());
    }

    @Test
    public void settingsHighlightAndSaveTheChoice() {
        MainActivity activity = Host.launch();
        // Player 2 is playing, so the test below can see that hiding it stops it.
        Host.play(activity.recyclerView, 0, 2);
        activity.set.performClick();
        // Choosing a mode colours the chosen text with the primary colour, turns its neighbours
        // white and saves the mode number, 1 for repeat.
        activity.repeatText1.performClick();
        int primary = activity.getColor(R.color.colorPrimary);
        int white = activity.getColor(R.color.colorWhite);
        assertEquals(primary, ((ColorDrawable) activity.repeatText1.getBackground()).getColor());
        assertEquals(white, ((ColorDrawable) activity.pauseText1.getBackground()).getColor());
        assertEquals(1, Host.prefs("audioSet").getInt("Audio1", -1));
        activity.pauseText2.performClick();
        assertEquals(primary, ((ColorDrawable) activity.pauseText2.getBackground()).getColor());
        assertEquals(0, Host.prefs("audioSet2").getInt("Audio2", -1));
        // Yes hides player 2, stops it and saves 1 under AudioHide2; No shows it again.
        activity.yesText.performClick();
        assertEquals(primary, ((ColorDrawable) activity.yesText.getBackground()).getColor());
        assertEquals(View.GONE, activity.playerLayout2.getVisibility());
        assertFalse(activity.mediaPlayer2.isPlaying());
        assertEquals(1, Host.prefs("audioHide2").getInt("AudioHide2", -1));
        activity.noText.performClick();
        assertEquals(View.VISIBLE, activity.playerLayout2.getVisibility());
    }

    @Test
    public void streamTabsLoadAddressesSearchAndFollowPages() {
        MainActivity activity = Host.launch();
        activity.stream.performClick();
        assertEquals(View.VISIBLE, activity.web.getVisibility());
        // A bare host name gets an https scheme added before it is loaded.
        activity.searchEditText.setText("example.org");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://example.org", shadowOf(activity.web).getLastLoadedUrl());
        activity.stream2.performClick();
        activity.searchOption2.performClick();
        PopupMenu engines = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the engine item; this saves engine 1 for
        // the second tab and changes that tab's icon.
        shadowOf(engines).getOnMenuItemClickListener().onMenuItemClick(engines.getMenu().findItem(R.id.duckduckgo1));
        assertEquals(1, Host.prefs("search2").getInt("searchNum2", -1));
        assertEquals(R.drawable.bannerlogo, Host.resource(activity.searchOption2));
        activity.searchEditText2.setText("blue songs");
        // The search text goes into the engine's query, with the space encoded as %20.
        activity.searchEditText2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://www.duckduckgo.com/?q=blue%20songs", shadowOf(activity.web2).getLastLoadedUrl());

        // The volume is set first, so the script run when the page finishes carries 0.3.
        activity.volumeBar.setProgress(30);
        // A finished page copies its address into the first address field and sets the page's
        // media to the slider volume.
        shadowOf(activity.web).getWebViewClient().onPageFinished(activity.web, "https://example.org/");
        assertEquals("https://example.org/", activity.searchEditText.getText().toString());
        assertTrue(shadowOf(activity.web).getLastEvaluatedJavascript().contains("media.volume = 0.3"));
        // Clears the field, so the next check proves that the bridge wrote it.
        activity.searchEditText.setText("");
        ((UrlChangeBridge) shadowOf(activity.web).getJavascriptInterface("AndroidInterface")).onUrlChange("https://example.org/b");
        // The field is read after idling, so any work the bridge posts to the main looper has
        // already run.
        Host.idle();
        assertEquals("https://example.org/b", activity.searchEditText.getText().toString());
        // Each bridge updates only its own tab's field; the other field keeps its last address.
        assertEquals("https://www.duckduckgo.com/?q=blue%20songs", activity.searchEditText2.getText().toString());
        assertEquals(R.drawable.bookmark_gray, Host.resource(activity.bookmarkWeb1));

        // The second tab mirrors the first: 60 gives 0.6, and its own bridge updates only the
        // second field.
        activity.volumeBar2.setProgress(60);
        shadowOf(activity.web2).getWebViewClient().onPageFinished(activity.web2, "https://example.com/");
        assertEquals("https://example.com/", activity.searchEditText2.getText().toString());
        assertTrue(shadowOf(activity.web2).getLastEvaluatedJavascript().contains("media.volume = 0.6"));
        ((SecondUrlChangeBridge) shadowOf(activity.web2).getJavascriptInterface("AndroidInterface")).onUrlChange("https://example.com/c");
        Host.idle();
        assertEquals("https://example.com/c", activity.searchEditText2.getText().toString());
        assertEquals("https://example.org/b", activity.searchEditText.getText().toString());
    }

    @Test
    public void bookmarksAreAddedListedOpenedAndDeleted() {
        MainActivity activity = Host.launch();
        activity.stream.performClick();
        activity.searchEditText.setText("example.org");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        activity.stream2.performClick();
        activity.searchEditText2.setText("example.com");
        activity.searchEditText2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both dialog choices are used on the second tab's bookmark button; as the set below
        // shows, together they save both tabs' pages.
        for (int id : new int[]{R.id.add_bookmark, R.id.select_bookmark}) {
            activity.bookmarkWeb2.performClick();
            Host.dialog().findViewById(id).performClick();
        }
        assertEquals(R.drawable.bookmark, Host.resource(activity.bookmarkWeb2));
        // Each bookmark is one string: the page address and its favicon address joined by a comma.
        assertEquals(Set.of("https://example.org,https://example.org/favicon.ico", "https://example.com,https://example.com/favicon.ico"),
                Host.prefs("MyPrefs").getStringSet("bookmarks", null));
        activity.bookmarksBottom.performClick();
        Host.idle();
        RecyclerView list = activity.recyclerViewBookmark;
        assertEquals(2, list.getAdapter().getItemCount());
        // The stored set has no fixed order, so the test looks up which row holds the second tab's
        // address.
        int example = "https://example.com".contentEquals(Host.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.bookmarkUrl)) ? 0 : 1;
        Host.tapRow(list, example);
        Host.dialog().findViewById(R.id.openInWeb1).performClick();
        // Opening in web 1 switches to tab index 4 and loads the address in the first web view;
        // web 2 below uses index 5.
        assertEquals(4, activity.tabIndex);
        assertEquals("https://example.com", shadowOf(activity.web).getLastLoadedUrl());
        activity.bookmarksBottom.performClick();
        Host.idle();
        Host.tapRow(list, 1 - example);
        Host.dialog().findViewById(R.id.openInWeb2).performClick();
        assertEquals(5, activity.tabIndex);
        assertEquals("https://example.org", shadowOf(activity.web2).getLastLoadedUrl());
        activity.bookmarksBottom.performClick();
        Host.idle();
        Host.tapRow(list, example);
        // Delete removes the bookmark from both the list and the saved set, leaving only the other
        // page.
        Host.dialog().findViewById(R.id.deleteBookmark).performClick();
        Host.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Set.of("https://example.org,https://example.org/favicon.ico"), Host.prefs("MyPrefs").getStringSet("bookmarks", null));
    }

    @Test
    public void artOpensTheSongView() {
        // Runs once for the small art and once for the background art, each time on a fresh
        // activity, since the first one finishes.
        for (boolean small : new boolean[]{true, false}) {
            MainActivity activity = Host.launch();
            Host.play(activity.recyclerView, 0, 1);
            // 200 ms of clock lets the art become shown before it is tapped.
            Host.later(200);
            View art = small ? activity.smallImage : activity.mainBackground;
            assertTrue(art.isShown());
            art.performClick();
            assertEquals(SongViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backLeavesAnAlbumThenTheApp() {
        MainActivity activity = Host.launch();
        activity.album.performClick();
        Host.idle();
        Host.tapRow(activity.recyclerViewAlbum, 1);
        // The first back leaves the open album: the grid shows both albums again, the track list
        // is gone and the activity stays.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Host.idle();
        assertEquals(2, activity.recyclerViewAlbum.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.recyclerViewExtra.getVisibility());
        assertFalse(activity.isFinishing());
        // With no album open, back falls through to the activity's default handling and ends it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
