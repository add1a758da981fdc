/*
 * Immutable track record of title, artist, length, file path and artwork address, with the length
 * rendered as two-field clock text.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class Song {
    public final String artist;
    public final String artworkUri;
    public final int duration;
    public final String path;
    public final String title;

    public Song(String title, String artist, String ignored, int duration, String path, String artworkUri) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.path = path;
        this.artworkUri = artworkUri;
    }

    public final String getFormattedDuration() {
        int i = this.duration;
        // Splits duration by 60 into a zero-padded quotient and remainder, so 125 becomes 02:05
        // and 3725 becomes 62:05.
        return String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i / 60), Integer.valueOf(i % 60)}, 2));
    }
}
