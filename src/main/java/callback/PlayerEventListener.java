/*
 * Back handling tied to MainActivity's restartPending flag. While the flag is set, a press
 * rebuilds the album list from albumModel and clears the flag, so the next press falls through to
 * the activity's other back handling.
 */
package callback;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.player.ui.ColorPaletteTask;
import app.songs.AlbumListener;
import app.songs.ItemAdapter;

import com.alrera.SimulSound.MainActivity;

/**
 * Back from an open album shows the full album grid again at its saved scroll position; elsewhere
 * back does what the activity does by default.
 */
public final class PlayerEventListener extends OnBackPressedCallback {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity mainActivity) {
        super(true);
        this.activity = mainActivity;
    }

    @Override
    public void handleOnBackPressed() {
        MainActivity mainActivity = this.activity;
        if (mainActivity.restartPending) {
            mainActivity.recyclerViewAlbum.setAdapter(new ItemAdapter(mainActivity.albumModel, (AlbumListener) mainActivity));
            mainActivity.recyclerViewExtra.setVisibility(View.GONE);
            mainActivity.restartPending = false;
            mainActivity.scrollView.post(new ColorPaletteTask(mainActivity, 0));
        } else {
            // Disabled while re-dispatching, or the dispatcher would call this callback again and
            // loop; re-enabled afterwards so later presses still come here.
            setEnabled(false);
            mainActivity.getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    }
}
