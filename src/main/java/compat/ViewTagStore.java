/*
 * A static map keyed weakly by view: an entry goes once its view is unreachable elsewhere.
 */
package compat;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Values kept per view without holding the views alive.
 */
public final class ViewTagStore {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewTagStore() {
    }
}
