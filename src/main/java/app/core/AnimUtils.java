/*
 * Builds and starts a one-off sideways shake on a view.
 */
package app.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations.
 */
public class AnimUtils {

    /** Shakes a view sideways, as for a wrong password. */
    public static void shake(View view, Animation.AnimationListener listener) {
        Animation shake = new TranslateAnimation(0, 20, 0, 0);
        shake.setDuration(500);
        // CycleInterpolator(4) swings between -1 and 1 four times, so the view moves between -20
        // and +20 px over 500 ms and ends back where it started.
        shake.setInterpolator(new CycleInterpolator(4));
        shake.setAnimationListener(listener);
        view.startAnimation(shake);
    }
}
