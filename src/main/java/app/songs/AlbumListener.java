package app.songs;

/**
 * Marks the listener of ItemAdapter's album mode; AlbumClickListener casts it to MainActivity.
 */
public interface AlbumListener {
}
