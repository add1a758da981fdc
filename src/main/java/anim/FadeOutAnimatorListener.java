/*
 * Listener for an image's fade animation that hides the image when the animator ends. A cancelled
 * animator also reports its end, so cancelling hides it too.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

/**
 * Hides the faded-out view when its fade ends.
 */
public final class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    public final ImageView imageView;

    public FadeOutAnimatorListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        imageView.setVisibility(View.INVISIBLE);
    }
}
