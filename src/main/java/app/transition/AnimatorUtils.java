/*
 * Adds a pause listener to an animator by passing it straight to Animator.addPauseListener.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorUtils {

    public static void addPauseListener(Animator animator, AnimatorListenerAdapter listener) {
        animator.addPauseListener(listener);
    }
}
