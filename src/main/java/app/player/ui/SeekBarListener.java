/*
 * Reacts to seek bar changes for both players. Variants 0 and 1 seek mediaPlayer1 or mediaPlayer2.
 * The others store a new volume for the first or second side, save it to SharedPreferences and
 * pass it on as a video volume fraction. Only onProgressChanged does any work.
 */
package app.player.ui;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    // 0/1 seek the first/second player, 2/other set the first/second volume
    public final int variant;
    public final MainActivity activity;

    public SeekBarListener(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int variant = this.variant;
        MainActivity mainActivity = this.activity;
        switch (variant) {
            case 0:
                // Seeking only when fromUser is true keeps progress set from code from moving the
                // player, for example ProgressUpdater's 100 ms updates if this listener is on that
                // bar. The progress is used as milliseconds, so the bar's max must equal the track
                // length in ms for a drag to land where it appears to.
                if (fromUser) {
                    MediaPlayer mediaPlayer = mainActivity.mediaPlayer1;
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(progress);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                        throw null;
                    }
                }
                return;
            case 1:
                if (fromUser) {
                    MediaPlayer mediaPlayer2 = mainActivity.mediaPlayer2;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.seekTo(progress);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer2");
                        throw null;
                    }
                }
                return;
            case 2: {
                int defaultValue = MainActivity.DEFAULT_VALUE;
                // The volume cases ignore fromUser, so setting the bar from code also saves. The
                // raw progress, for example 40.0, goes to setVolume1 and the prefs, while the
                // video gets 40 / 100.0 = 0.4.
                float volume = progress;
                mainActivity.setVolume1(volume);
                // Mode 0 is MODE_PRIVATE, and apply() saves without blocking the UI thread.
                SharedPreferences.Editor edit = mainActivity.getSharedPreferences(mainActivity.volumePrefsName, 0).edit();
                edit.putFloat(mainActivity.volumeKey, volume);
                edit.apply();
                mainActivity.setVideoVolume1(progress / 100.0d);
                return;
            }
            default: {
                int defaultValue = MainActivity.DEFAULT_VALUE;
                float volume = progress;
                mainActivity.setVolume2(volume);
                SharedPreferences.Editor edit = mainActivity.getSharedPreferences(mainActivity.volumePrefsName2, 0).edit();
                edit.putFloat(mainActivity.volumeKey2, volume);
                edit.apply();
                mainActivity.setVideoVolume2(progress / 100.0d);
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
