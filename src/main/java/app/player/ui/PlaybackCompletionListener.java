/*
 * Moves a player on when its track ends: onCompletion passes the stored track id, the player
 * number (1 or 2) and that player's current next and repeat flags to MainActivity.skipTracks.
 */
package app.player.ui;

import android.media.MediaPlayer;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    // 0 for the first player, anything else for the second
    public final int variant;
    public final MainActivity activity;
    /**
     * Id of the track this listener was built for; it is final and is passed unchanged to
     * skipTracks.
     */
    public final int trackId;

    public PlaybackCompletionListener(MainActivity mainActivity, int trackId, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
        this.trackId = trackId;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int variant = this.variant;
        int trackId = this.trackId;
        MainActivity mainActivity = this.activity;
        switch (variant) {
            case 0: {
                int defaultValue = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // nextOn1 and repeatOn1 are read when the track ends, not when the listener is
                // made, so toggling them during playback still takes effect.
                mainActivity.skipTracks(trackId, 1, mainActivity.nextOn1, mainActivity.repeatOn1);
                return;
            }
            default: {
                int defaultValue = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.skipTracks(trackId, 2, mainActivity.nextOn2, mainActivity.repeatOn2);
                return;
            }
        }
    }
}
