/*
 * Two callbacks that song rows and their menu call: one starts a track on a numbered player, the
 * other steps from a position.
 */
package app.songs;

import app.model.Song;

/**
 * What SongAdapter's rows and their track menu ask of the activity.
 */
public interface SongClickListener {
    void playTrack(String title, String songDuration, String currentTime, String coverImageUrl, String path,
                   Song song, int position, boolean fromList, int mediaPlayerInt);

    void skipTracks(int position, int mediaPlayerInt, boolean songNext, boolean songPrev);
}
