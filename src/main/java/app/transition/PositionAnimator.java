/*
 * Builds a translation animator that moves a view between two offsets, and its listener puts the
 * view's own translation back when the run ends. A cancelled run stores the screen position it
 * reached in a tag on the end-state view, and the next call reads that tag so a restarted move
 * continues from that point.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class PositionAnimator {

    public static Animator createPositionAnimator(final View view, TransitionValues endValues,
                                           int left, int top, float originalX, float originalY,
                                           final float newX, final float newY, TimeInterpolator interpolator) {
        // Translation before this call, which the listener restores when the animation ends.
        float terminalX = view.getTranslationX();
        float terminalY = view.getTranslationY();

        int[] position = (int[]) endValues.view.getTag(Ids.transition_position);
        // A position saved by a cancelled run overrides the given start: with left 100, no prior
        // translation and a saved x of 130, originalX becomes 30.
        if (position != null) {
            originalX = position[0] - left + terminalX;
            originalY = position[1] - top + terminalY;
        }
        // left and top now describe the first frame; in the example, left becomes 130.
        left = left + Math.round(originalX - terminalX);
        top = top + Math.round(originalY - terminalY);

        view.setTranslationX(originalX);
        view.setTranslationY(originalY);
        // No movement gives null, and the view stays at the start offsets set just above.
        if (originalX == newX && originalY == newY) {
            return null;
        }

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, originalX, newX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, originalY, newY));
        // Must follow the setTranslation calls, because the listener subtracts the current
        // translation to get the base edge, here 130 - 30 = 100.
        PositionListener listener = new PositionListener(view, endValues.view, left, top, terminalX, terminalY);
        anim.addListener(listener);
        AnimatorUtils.addPauseListener(anim, listener);
        anim.setInterpolator(interpolator);
        return anim;
    }

    public static class PositionListener extends AnimatorListenerAdapter {

        public final View movingView;

        public final View startView;

        public final int left;

        public final int top;

        public final float endX;

        public final float endY;

        public int[] lastPosition;

        public float pausedX;

        public float pausedY;

        public PositionListener(View movingView, View startView, int left, int top, float endX,
                                float endY) {
            this.movingView = movingView;
            this.startView = startView;
            this.left = left - Math.round(movingView.getTranslationX());
            this.top = top - Math.round(movingView.getTranslationY());
            this.endX = endX;
            this.endY = endY;
            // Takes over any saved array and clears the tag, so a later run sees a position only
            // if this one is cancelled.
            lastPosition = (int[]) startView.getTag(Ids.transition_position);
            if (lastPosition != null) {
                startView.setTag(Ids.transition_position, null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (lastPosition == null) {
                lastPosition = new int[2];
            }
            // With base 100 and a cancel at translation 12, x is saved as 112, which the next call
            // turns back into a start of 12.
            lastPosition[0] = Math.round(left + movingView.getTranslationX());
            lastPosition[1] = Math.round(top + movingView.getTranslationY());
            startView.setTag(Ids.transition_position, lastPosition);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            movingView.setTranslationX(endX);
            movingView.setTranslationY(endY);
        }

        @Override
        public void onAnimationPause(Animator animation) {
            // While paused the view shows its resting translation; the in-flight values are kept
            // for resume.
            pausedX = movingView.getTranslationX();
            pausedY = movingView.getTranslationY();
            movingView.setTranslationX(endX);
            movingView.setTranslationY(endY);
        }

        @Override
        public void onAnimationResume(Animator animation) {
            movingView.setTranslationX(pausedX);
            movingView.setTranslationY(pausedY);
        }
    }
}
