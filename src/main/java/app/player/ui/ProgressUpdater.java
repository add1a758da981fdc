/*
 * Drives either a repeating refresh of a player's controls or a one-off list scroll. For variant 0
 * or 1, run sets the play/pause icon from isPlaying, moves the slider to the played fraction of
 * duration and writes the position as mm:ss. It then posts itself on the same slider to run again
 * 100 ms later. The player, icons, slider and text views are read from the activity on every run,
 * so changes to those fields show on the next tick. Any exception in a player branch is shown as a
 * toast and ends the cycle, because the repost is skipped.
 */
package app.player.ui;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alrera.SimulSound.MainActivity;
import com.alrera.SimulSound.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.Arrays;

/**
 * A repeating UI refresh that reposts itself on a slider. target must be a MainActivity for
 * variants 0 and 1 and a RecyclerView otherwise, or the cast fails. For the player variants,
 * duration is compared against getCurrentPosition, which is in ms. Otherwise it is the position
 * to smooth scroll to.
 */
public final class ProgressUpdater implements Runnable {
    // 0/1 refresh the first/second player's controls, anything else smooth scrolls a list
    public final int variant;
    /**
     * Either a MainActivity or a RecyclerView, depending on variant; it is cast on every run and
     * never checked at construction.
     */
    public final Object target;
    /**
     * Final, so the updater keeps the length it was built with; a track of a different length
     * needs a new instance.
     */
    public final int duration;

    /**
     * The argument order differs from the field order: duration first, then variant, then target.
     */
    public ProgressUpdater(int duration, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.duration = duration;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        int duration = this.duration;
        Object target = this.target;
        switch (variant) {
            case 0:
                // The catch below covers the unset-field exceptions thrown in this block as well
                // as errors from the player, so none of them leave run.
                try {
                    MediaPlayer mediaPlayer = ((MainActivity) target).mediaPlayer1;
                    if (mediaPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                        throw null;
                    }
                    // The icon follows isPlaying on each tick, so a pause started elsewhere shows
                    // within about 100 ms: icon_pause while playing, icon_play otherwise.
                    if (mediaPlayer.isPlaying()) {
                        ImageView imageView = ((MainActivity) target).playPause;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playPause");
                            throw null;
                        }
                        imageView.setImageResource(R.drawable.icon_pause);
                    } else {
                        ImageView imageView = ((MainActivity) target).playPause;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playPause");
                            throw null;
                        }
                        imageView.setImageResource(R.drawable.icon_play);
                    }
                    MediaPlayer positionPlayer = ((MainActivity) target).mediaPlayer1;
                    if (positionPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                        throw null;
                    }
                    // The position in ms is read once and used for both the slider and the time
                    // text, so the two agree within a tick.
                    int currentPosition = positionPlayer.getCurrentPosition();
                    // Float division: 30,000 of 120,000 ms gives 0.25. A duration of 0 gives
                    // Infinity, or NaN at position 0, before coerceIn sees it.
                    float clampProgress = RangesKt.coerceIn((float) currentPosition / duration, 0.0f, 1.0f);
                    ProgressBar progressBar = ((MainActivity) target).slider;
                    if (progressBar != null) {
                        // The coerceIn result is multiplied by the bar maximum and truncated: 0.25 on
                        // a max of 1000 sets the progress to 250.
                        int max = (int)(clampProgress * progressBar.getMax());
                        ProgressBar sliderBar = ((MainActivity) target).slider;
                        if (sliderBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("slider");
                            throw null;
                        }
                        sliderBar.setProgress(max);
                        // Minutes are not capped at 59. For example, 125,400 ms gives 2 and 5,
                        // shown as 02:05, and 3,723,000 ms gives 62:03. %02d only pads to two
                        // digits, so 100 minutes or more prints three.
                        int minutes = currentPosition / 60000;
                        int seconds = (currentPosition / 1000) % 60;
                        TextView textView = ((MainActivity) target).audioTimeTextView;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("audioTimeTextView");
                            throw null;
                        }
                        textView.setText(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2)));
                        View view = ((MainActivity) target).slider;
                        if (view != null) {
                            // The repost happens whether or not the player is playing, so without
                            // an exception the loop runs every 100 ms even while paused; nothing
                            // in this class stops it.
                            view.postDelayed(this, 100L);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("slider");
                            throw null;
                        }
                    }
                    // Reached only when slider is null; the exception thrown here is caught below
                    // and shown as a toast like any other.
                    Intrinsics.throwUninitializedPropertyAccessException("slider");
                    throw null;
                } catch (Exception e) {
                    // Duration 0 is Toast.LENGTH_SHORT, and the text is the exception's toString,
                    // its class name and message. Returning here skips the repost, so a single
                    // failure stops all further refreshes.
                    Toast.makeText(((MainActivity) target).getApplicationContext(), "" + e, 0).show();
                    return;
                }
            case 1:
                // Same refresh for the second player, using mediaPlayer2, playPause2, slider2 and
                // audioTimeTextView2.
                try {
                    MediaPlayer mediaPlayer = ((MainActivity) target).mediaPlayer2;
                    if (mediaPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer2");
                        throw null;
                    }
                    if (mediaPlayer.isPlaying()) {
                        ImageView imageView = ((MainActivity) target).playPause2;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playPause2");
                            throw null;
                        }
                        imageView.setImageResource(R.drawable.icon_pause);
                    } else {
                        ImageView imageView = ((MainActivity) target).playPause2;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playPause2");
                            throw null;
                        }
                        imageView.setImageResource(R.drawable.icon_play);
                    }
                    MediaPlayer positionPlayer = ((MainActivity) target).mediaPlayer2;
                    if (positionPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer2");
                        throw null;
                    }
                    int currentPosition = positionPlayer.getCurrentPosition();
                    // Same fraction and clamp as the first player: 45,000 of 180,000 ms gives
                    // 0.25.
                    float clampProgress = RangesKt.coerceIn((float) currentPosition / duration, 0.0f, 1.0f);
                    ProgressBar progressBar = ((MainActivity) target).slider2;
                    if (progressBar != null) {
                        int max = (int)(clampProgress * progressBar.getMax());
                        ProgressBar sliderBar = ((MainActivity) target).slider2;
                        if (sliderBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("slider2");
                            throw null;
                        }
                        sliderBar.setProgress(max);
                        int minutes = currentPosition / 60000;
                        int seconds = (currentPosition / 1000) % 60;
                        TextView textView = ((MainActivity) target).audioTimeTextView2;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("audioTimeTextView2");
                            throw null;
                        }
                        textView.setText(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2)));
                        View view = ((MainActivity) target).slider2;
                        if (view != null) {
                            // Reposted on slider2, the same view that shows the progress, so the
                            // second player's cycle runs on that view's queue.
                            view.postDelayed(this, 100L);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("slider2");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("slider2");
                    throw null;
                } catch (Exception e) {
                    // A failure here stops only this instance's cycle.
                    Toast.makeText(((MainActivity) target).getApplicationContext(), "" + e, 0).show();
                    return;
                }
            default:
                // This branch has no try, so a target that is not a RecyclerView throws
                // ClassCastException out of run to whatever posted it.
                final RecyclerView recyclerView = (RecyclerView) target;
                // Does nothing while the list's layout is suppressed.
                if (recyclerView.isLayoutSuppressed())
                    return;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Without a layout manager, only an error is logged and nothing scrolls.
                if (layoutManager == null) {
                    Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                } else {
                    // Runs once: unlike the player branches this one never reposts itself.
                    // duration is used as the adapter position, so 0 scrolls to the first item.
                    recyclerView.smoothScrollToPosition(duration);
                }
        }
    }
}
