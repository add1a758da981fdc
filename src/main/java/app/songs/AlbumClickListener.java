/*
 * Handles a tap on an album card by switching MainActivity into a single-album view. The album
 * list is narrowed to the tapped album, and the extra list is shown and filled with that album's
 * music tracks from MediaStore in track order. The scroll offset is saved to savedPosition2 first,
 * and the scroll view returns to the top last. restartPending acts as a guard: the click does
 * nothing while it is true, and it is set to true once the new song adapter is in place. Any unset
 * view field on MainActivity ends the click with UninitializedPropertyAccessException.
 */
package app.songs;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Entry;
import app.model.Song;

import com.alrera.SimulSound.MainActivity;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlbumClickListener implements View.OnClickListener {

	public final ItemAdapter adapter;

	public final Entry album;

	public AlbumClickListener(ItemAdapter adapter, Entry album) {
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		ItemAdapter itemAdapter = adapter;
		Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
		Entry clickedAlbum = album;
		Intrinsics.checkNotNullParameter(clickedAlbum, "$album");

		// The adapter's listener must be the MainActivity; getClass() only checks for null,
		// throwing NullPointerException when it is.
		MainActivity mainActivity = (MainActivity) itemAdapter.listener;
		mainActivity.getClass();
		if (mainActivity.restartPending) {
            return;
        }
		NestedScrollView nestedScrollView = mainActivity.scrollView;
		if (nestedScrollView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("scrollView");
			throw null;
		}
		// Saved before the lists change, while the offset still reflects the full album list.
		mainActivity.savedPosition2 = nestedScrollView.computeVerticalScrollOffset();

		List clickedAlbumList = Collections.singletonList(clickedAlbum);
		Intrinsics.checkNotNullExpressionValue(clickedAlbumList, "singletonList(element)");
		// A new album adapter over a one-element list, so the album list shows only the tapped
		// card.
		ItemAdapter clickedAlbumAdapter = new ItemAdapter(clickedAlbumList, mainActivity);

		RecyclerView recyclerViewAlbum = mainActivity.recyclerViewAlbum;
		if (recyclerViewAlbum == null) {
			Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAlbum");
			throw null;
		}
		recyclerViewAlbum.setAdapter(clickedAlbumAdapter);

		View clickedAlbumLayout = mainActivity.recyclerViewExtra;
		if (clickedAlbumLayout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("clickedRecyclerView");
			throw null;
		}
		clickedAlbumLayout.setVisibility(View.VISIBLE);
		RecyclerView clickedRecyclerView = mainActivity.recyclerViewExtra;
		if (clickedRecyclerView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("clickedRecyclerView");
			throw null;
		}
		clickedRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));

		// Fetch the album's songs
		ArrayList<Song> trackList = new ArrayList<>();
		String[] projection = {"album", "artist", "title", "duration", "_data", "album_id", "track"};
		// Matches rows by album name, limited to rows MediaStore marks as music; results come back
		// sorted by track number, ascending.
		String selection = "is_music != 0 AND album = ?";
		String[] selectionArgs = {clickedAlbum.name};
		Cursor cursor = mainActivity.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "track ASC");
		// A null cursor leaves trackList empty, and the rest of the method still runs with it.
		if (cursor != null) {
			try {
				int albumIndex = cursor.getColumnIndexOrThrow("album");
				int artistIndex = cursor.getColumnIndexOrThrow("artist");
				int titleIndex = cursor.getColumnIndexOrThrow("title");
				int durationIndex = cursor.getColumnIndexOrThrow("duration");
				int dataIndex = cursor.getColumnIndexOrThrow("_data");
				int albumIdIndex = cursor.getColumnIndexOrThrow("album_id");
				int trackIndex = cursor.getColumnIndexOrThrow("track");
				while (cursor.moveToNext()) {
					String albumName = cursor.getString(albumIndex);
					String artist = cursor.getString(artistIndex);
					String title = cursor.getString(titleIndex);
					// MediaStore durations are in milliseconds, so 215000 becomes 215; integer
					// division drops any remainder.
					int duration = cursor.getInt(durationIndex) / 1000;
					String song = cursor.getString(dataIndex);
					long albumId = cursor.getLong(albumIdIndex);
					int trackNumber = cursor.getInt(trackIndex);

					String artworkUri = MainActivity.albumArtUri(albumId).toString();
					Intrinsics.checkNotNullExpressionValue(artworkUri, "toString(...)");
					// A null artist, album name or path throws NullPointerException, which the
					// catch below turns into a cursor close followed by a rethrow.
					Intrinsics.checkNotNull(artist);
					Intrinsics.checkNotNull(albumName);
					Intrinsics.checkNotNull(song);
					// The displayed title gets the track number as a prefix, so track 3 titled
					// Intro becomes "3. Intro".
					Song track = new Song(trackNumber + ". " + title, artist, albumName, duration, song, artworkUri);
					trackList.add(track);
				}
			} catch (Throwable th) {
				// On any failure the cursor is closed with the original throwable passed along,
				// and that same throwable is rethrown.
				try {
					throw th;
				} catch (Throwable th2) {
					CloseableKt.closeFinally(cursor, th);
					throw th2;
				}
			}
			// Normal path: closes the cursor after every row has been read.
			CloseableKt.closeFinally(cursor, null);
		}

		// modelMusic is replaced even when the album has no tracks.
		mainActivity.modelMusic = trackList;

		SongAdapter clickedSongAdapter = new SongAdapter(trackList, mainActivity);
		RecyclerView clickedRecyclerView2 = mainActivity.recyclerViewExtra;
		if (clickedRecyclerView2 != null) {
			clickedRecyclerView2.setAdapter(clickedSongAdapter);
			// Set only after the adapter swap, so later clicks on album cards return early for as
			// long as it stays true.
			mainActivity.restartPending = true;
			NestedScrollView scrollView = mainActivity.scrollView;
			if (scrollView != null) {
				scrollView.scrollTo(0, 0);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("scrollView");
				throw null;
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("clickedRecyclerView");
			throw null;
		}
	}
}
