package fr.ixsator.product.presentation.view.custom.animation;

import android.view.View;

/**
 * Plays the screens' small animations.
 */
public class CustomAnimator {

    private static final long TURN_MILLIS = 1000;

    /**
     * Turns the view once around itself, as a timer icon does when counting starts.
     */
    public void animate(View view) {
        view.animate().rotationBy(360f).setDuration(TURN_MILLIS);
    }
}
