/*
 * A single callback taking a bookmark's link and a mode number.
 */
package app.songs;

/**
 * Opens a bookmarked link in web view 1 or 2; any other mode deletes the bookmark.
 */
public interface BookmarkListener {
    void openLink(String link, int i);
}
