/*
 * Runs the app under Robolectric as a demo and prints what it shows. It sets up the device and
 * songs, gives albums 1 and 2 art, and launches MainActivity on a 400×760 dp screen. It waits
 * until the fourth row's art is drawn, then prints the open tab's name and the title, artist and
 * duration of each row. Last, it draws the whole window into a PNG.
 */
package com.alrera.SimulSound;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under the host (README: "Start the app"): prints the open tab and its rows and
 * writes a screenshot of the whole screen to target/simulsound.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp {
    /**
     * Must list the tabs in the order of the activity's tabIndex values; an index past the end
     * throws.
     */
    private static final String[] TABS = {"Songs", "Albums", "Favourites", "Settings", "Stream 1", "Stream 2", "Bookmarks"};

    @Test
    public void start() throws Exception {
        Host.device(true);
        Host.songs();
        Host.art(1, 0xFF1E88E5);
        Host.art(2, 0xFFFFB300);
        MainActivity activity = Host.launch();
        // Art arrives asynchronously, so waiting for row 3's image keeps the screenshot from
        // catching blank thumbnails.
        Host.await(() -> activity.recyclerView.getChildCount() > 3
                && Host.hasArt(activity.recyclerView.getChildAt(3).findViewById(R.id.songImage)));
        System.out.println("Open tab: " + TABS[activity.tabIndex]);
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.songTitle) + " | " + text(row, R.id.songArtist) + " | " + text(row, R.id.songDuration));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; otherwise FileOutputStream throws
        // FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/simulsound.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/simulsound.png");
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
