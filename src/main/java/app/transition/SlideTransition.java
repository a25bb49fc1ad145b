/*
 * Computes a per-view start delay for a slide. Each view waits in proportion to its distance from
 * the edge tied to the slide gravity, plus its offset from the epicenter along the other axis. A
 * view with end values whose start is not VISIBLE gets a positive delay; any other view gets a
 * negative one.
 */
package app.transition;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.transition.Transition;

public class SlideTransition extends Visibility {

    /**
     * Divides the duration: at 3, a view a whole scene away waits a third of it.
     */
    public float speedFactor = 3f;

    public int slideGravity = Gravity.BOTTOM;

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
                              TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null && endValues == null) {
            return 0;
        }
        boolean forward = true;
        TransitionValues values = startValues;
        // Uses the end values for a view becoming visible and the start values otherwise.
        if (endValues != null && getVisibility(startValues) != View.VISIBLE) {
            forward = true;
            values = endValues;
        } else {
            forward = false;
        }
        Rect epicenter = transition.getEpicenter();
        int viewLeft = getViewLeft(values);
        int viewTop = getViewTop(values);
        int[] position = new int[2];
        // Scene bounds are in screen coordinates plus the root's translation; they give the edges
        // and, without an epicenter, the center.
        sceneRoot.getLocationOnScreen(position);
        int left = position[0] + Math.round(sceneRoot.getTranslationX());
        int top = position[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();
        int epicenterX = 0;
        int epicenterY = 0;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }
        float distance = getViewEdgeDistance(sceneRoot, viewLeft, viewTop, epicenterX, epicenterY,
                left, top, right, bottom);
        // Example: gravity BOTTOM, scene top 0 and height 1000, view top 500 in line with the
        // epicenter gives fraction 0.5, so 300 / 3 * 0.5 = 50 ms, or -50 when not forward.
        float fraction = distance / getSceneSize(sceneRoot);
        long duration = transition.getDuration();
        // A negative duration means none was set, so 300 ms is used.
        if (duration < 0) {
            duration = 300;
        }
        return Math.round((forward ? duration : -duration) / speedFactor * fraction);

    }

    /**
     * START and END resolve to LEFT or RIGHT by layout direction; a gravity other than the four
     * sides yields 0.
     */
    public final int getViewEdgeDistance(View view, int viewLeft, int viewTop, int epicenterX, int epicenterY,
                                    int sceneLeft, int sceneTop, int sceneRight, int sceneBottom) {
        int distance = 0;
        int slide = this.slideGravity;
        if (slide == Gravity.START) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            slide = isRtl ? Gravity.RIGHT : Gravity.LEFT;
        } else if (slide == Gravity.END) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            slide = isRtl ? Gravity.LEFT : Gravity.RIGHT;
        }
        if (slide == Gravity.LEFT) {
            // Sliding left measures from the scene's right edge to the view's left edge, plus the
            // vertical gap to the epicenter; the other sides mirror this.
            distance = sceneRight - viewLeft + Math.abs(epicenterY - viewTop);
        } else if (slide == Gravity.RIGHT) {
            distance = viewLeft - sceneLeft + Math.abs(epicenterY - viewTop);
        } else if (slide == Gravity.TOP) {
            distance = sceneBottom - viewTop + Math.abs(epicenterX - viewLeft);
        } else if (slide == Gravity.BOTTOM) {
            distance = viewTop - sceneTop + Math.abs(epicenterX - viewLeft);
        }
        return distance;
    }

    public final int getSceneSize(ViewGroup sceneRoot) {
        int size = 0;
        int slide = this.slideGravity;
        // Horizontal gravities, START and END included, divide by the scene width; all others
        // divide by its height.
        if (slide == Gravity.LEFT || slide == Gravity.RIGHT || slide == Gravity.START || slide == Gravity.END) {
            size = sceneRoot.getWidth();
        } else {
            size = sceneRoot.getHeight();
        }
        return size;
    }

    public void setSlideGravity(int slideGravity) {
        this.slideGravity = slideGravity;
    }
}
