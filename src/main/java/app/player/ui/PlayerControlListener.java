/*
 * Dispatches clicks from the player screen's controls to the MainActivity, with an action code
 * fixed per listener instance choosing what happens. Some codes write a tab index, an audio mode
 * or a hidden flag into the activity and then call the matching update or select method. Others
 * start, pause or toggle the two MediaPlayers, start or stop the fade and rolling effects on the
 * background image, open a bookmark menu, or add a bookmark for a WebView. All state lives in the
 * activity, so every listener built on the same activity sees the same flags.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alrera.SimulSound.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlListener implements View.OnClickListener {
    /**
     * 0, 11 and 16 to 20 switch tabs; 1 to 3, 21, 22 and the default set audio modes; 4 and 5 set
     * audioHidden2; 6 to 10 drive playback and background effects; 12 to 15 handle bookmarks. A
     * code outside 0 to 22 falls into the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public PlayerControlListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MainActivity mainActivity = this.activity;
        // Each branch first checks the activity for null; an uninitialized activity field then
        // throws Kotlin's UninitializedPropertyAccessException naming that field, and the throw
        // null after it is never reached.
        switch (i) {
            case 0:
                int i5 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Tab codes map to tabIndex values: 0 gives 0, 11 gives 1, and 16 to 20 give 2 to
                // 6; selectTab runs after each write.
                mainActivity.tabIndex = 0;
                mainActivity.selectTab();
                return;
            case 1:
                int i6 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Codes 1, 2 and 3 set audioMode2 to 0, 1 and 2 before updateAudioMode2 is called.
                mainActivity.audioMode2 = 0;
                mainActivity.updateAudioMode2();
                return;
            case 2:
                int i7 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.audioMode2 = 1;
                mainActivity.updateAudioMode2();
                return;
            case 3:
                int i8 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.audioMode2 = 2;
                mainActivity.updateAudioMode2();
                return;
            case 4:
                int i9 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Codes 4 and 5 set audioHidden2 to 0 and 1 before updateAudioHidden2 is called.
                mainActivity.audioHidden2 = 0;
                mainActivity.updateAudioHidden2();
                return;
            case 5:
                int i10 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.audioHidden2 = 1;
                mainActivity.updateAudioHidden2();
                return;
            case 6:
                int i11 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                MediaPlayer mediaPlayer = mainActivity.mediaPlayer1;
                if (mediaPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                    throw null;
                } else if (!mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = mainActivity.mediaPlayer1;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.start();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                        throw null;
                    }
                } else {
                    return;
                }
            case 7:
                int i12 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Code 7 toggles autoPlayEnabled. While it is true the background fades out over
                // delayMillis; while it is false the background's visibility is set and its alpha
                // animated from 0 to 1 over the same time. The flag is flipped only after the
                // animation starts, so the test uses the old value.
                boolean z = mainActivity.autoPlayEnabled;
                int i13 = mainActivity.delayMillis;
                if (z) {
                    ImageView imageView = mainActivity.mainBackground;
                    if (imageView != null) {
                        MainActivity.fadeOut(imageView, i13);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mainBackground");
                        throw null;
                    }
                } else {
                    View view3 = mainActivity.mainBackground;
                    if (view3 != null) {
                        // Visibility is set before the animation starts, and the animation begins
                        // at alpha 0, so the view starts fully transparent.
                        view3.setVisibility(0);

                        AnimatorSet animatorSet2 = new AnimatorSet();
                        // A set holding one animator, so playTogether just plays it and the
                        // duration applies to it alone.
                        animatorSet2.playTogether(new Animator[]{ObjectAnimator.ofFloat(view3, "alpha", new float[]{0.0f, 1.0f})});
                        animatorSet2.setDuration((long) i13);
                        animatorSet2.start();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mainBackground");
                        throw null;
                    }
                }
                mainActivity.autoPlayEnabled = !mainActivity.autoPlayEnabled;
                return;
            case 8:
                int i14 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Code 8 toggles the rolling effect. Turning it off always clears the background
                // animation. Turning it on needs mediaPlayer1 to be playing; if it is not, the
                // click does nothing and rollingEnabled stays false.
                if (mainActivity.rollingEnabled) {
                    mainActivity.rollingEnabled = false;
                    View view4 = mainActivity.mainBackground;
                    if (view4 != null) {
                        view4.clearAnimation();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mainBackground");
                        throw null;
                    }
                } else {
                    MediaPlayer mediaPlayer3 = mainActivity.mediaPlayer1;
                    if (mediaPlayer3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                        throw null;
                    } else if (mediaPlayer3.isPlaying()) {
                        View view5 = mainActivity.mainBackground;
                        if (view5 != null) {
                            Animation animation = mainActivity.rollingAnimation;
                            if (animation != null) {
                                view5.startAnimation(animation);
                                // rollingEnabled becomes true only after the animation has
                                // started.
                                mainActivity.rollingEnabled = true;
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("rollingAnimation");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mainBackground");
                            throw null;
                        }
                    } else {
                        return;
                    }
                }
            case 9:
                int i15 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                MediaPlayer mediaPlayer4 = mainActivity.mediaPlayer1;
                if (mediaPlayer4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                    throw null;
                } else if (mediaPlayer4.isPlaying()) {
                    MediaPlayer mediaPlayer5 = mainActivity.mediaPlayer1;
                    if (mediaPlayer5 != null) {
                        mediaPlayer5.pause();
                        View view6 = mainActivity.mainBackground;
                        if (view6 != null) {
                            view6.clearAnimation();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mainBackground");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                        throw null;
                    }
                } else {
                    MediaPlayer mediaPlayer6 = mainActivity.mediaPlayer1;
                    if (mediaPlayer6 != null) {
                        mediaPlayer6.start();
                        // On resume the shared rollingAnimation restarts only when rolling was
                        // left on; otherwise playback resumes without it.
                        if (mainActivity.rollingEnabled) {
                            View view7 = mainActivity.mainBackground;
                            if (view7 != null) {
                                Animation animation2 = mainActivity.rollingAnimation;
                                if (animation2 != null) {
                                    view7.startAnimation(animation2);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("rollingAnimation");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mainBackground");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer1");
                        throw null;
                    }
                }
            case 10:
                int i16 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Code 10 toggles mediaPlayer2 between playing and paused; unlike code 9 it
                // touches no animation.
                MediaPlayer mediaPlayer7 = mainActivity.mediaPlayer2;
                if (mediaPlayer7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer2");
                    throw null;
                } else if (mediaPlayer7.isPlaying()) {
                    MediaPlayer mediaPlayer8 = mainActivity.mediaPlayer2;
                    if (mediaPlayer8 != null) {
                        mediaPlayer8.pause();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer2");
                        throw null;
                    }
                } else {
                    MediaPlayer mediaPlayer9 = mainActivity.mediaPlayer2;
                    if (mediaPlayer9 != null) {
                        mediaPlayer9.start();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer2");
                        throw null;
                    }
                }
            case 11:
                int i17 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.tabIndex = 1;
                mainActivity.selectTab();
                return;
            case 12:
                int i18 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ImageView imageView2 = mainActivity.searchOption;
                if (imageView2 != null) {
                    // Codes 12 and 13 pass their own option icon to showBookmarkMenu: searchOption
                    // for 12, searchOption2 for 13.
                    mainActivity.showBookmarkMenu(imageView2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchOption");
                    throw null;
                }
            case 13:
                int i19 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ImageView imageView3 = mainActivity.searchOption2;
                if (imageView3 != null) {
                    mainActivity.showBookmarkMenu(imageView3);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchOption2");
                    throw null;
                }
            case 14:
                int i20 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                WebView webView = mainActivity.web;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                } else {
                    ImageView imageView4 = mainActivity.bookmarkWeb1;
                    if (imageView4 != null) {
                        // Codes 14 and 15 pair each WebView with its own bookmark icon: web with
                        // bookmarkWeb1, web2 with bookmarkWeb2. The WebView is checked before the
                        // icon, so a missing WebView is reported first.
                        mainActivity.addBookmark(webView, imageView4);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bookmarkWeb1");
                        throw null;
                    }
                }
            case 15:
                int i21 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                WebView webView2 = mainActivity.web2;
                if (webView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web2");
                    throw null;
                } else {
                    ImageView imageView5 = mainActivity.bookmarkWeb2;
                    if (imageView5 != null) {
                        mainActivity.addBookmark(webView2, imageView5);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bookmarkWeb2");
                        throw null;
                    }
                }
            case 16:
                int i22 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.tabIndex = 2;
                mainActivity.selectTab();
                return;
            case 17:
                int i23 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.tabIndex = 3;
                mainActivity.selectTab();
                return;
            case 18:
                int i24 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.tabIndex = 4;
                mainActivity.selectTab();
                return;
            case 19:
                int i25 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.tabIndex = 5;
                mainActivity.selectTab();
                return;
            case 20:
                int i26 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.tabIndex = 6;
                mainActivity.selectTab();
                return;
            case 21:
                int i27 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Codes 21, 22 and the default set audioMode1 to 0, 1 and 2 before
                // updateAudioMode1 is called.
                mainActivity.audioMode1 = 0;
                mainActivity.updateAudioMode1();
                return;
            case 22:
                int i28 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.audioMode1 = 1;
                mainActivity.updateAudioMode1();
                return;
            // The default also catches every code not listed above, so any unexpected code sets
            // audioMode1 to 2.
            default:
                int i29 = MainActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.audioMode1 = 2;
                mainActivity.updateAudioMode1();
                return;
        }
    }
}
