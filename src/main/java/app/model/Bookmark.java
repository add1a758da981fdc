/*
 * Value pair of a page address and its icon address, compared, hashed and printed by both fields
 * together.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Bookmark {
    public String faviconUrl;
    public final String url;

    public Bookmark(String url, String faviconUrl) {
        // Kotlin's null checks throw at construction, so neither field starts out null.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(faviconUrl, "faviconUrl");
        this.url = url;
        this.faviconUrl = faviconUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Bookmark)) {
            return false;
        }
        Bookmark bookmark = (Bookmark) obj;
        if (!Intrinsics.areEqual(this.url, bookmark.url)) {
            return false;
        }
        return Intrinsics.areEqual(this.faviconUrl, bookmark.faviconUrl);
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, with url weighted by 31, so equal
        // bookmarks hash alike.
        return this.faviconUrl.hashCode() + (this.url.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Bookmark(url=" + this.url + ", faviconUrl=" + this.faviconUrl + ")";
    }
}
