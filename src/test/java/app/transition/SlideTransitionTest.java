/*
 * Lays out a 100 by 100 child at (200, 600) in a 1000 by 1000 FrameLayout and checks
 * SlideTransition's start delays and PositionAnimator. Delays are checked against a Fade for
 * appearing, disappearing and absent views, and for each slide gravity. The animator tests check
 * where the view starts, that it ends with no translation, and the position recorded when a run is
 * cancelled.
 */
package app.transition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.animation.Animator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.transition.Fade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideTransitionTest {

    private FrameLayout root;
    private View child;

    @Before
    public void layOut() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        root = new FrameLayout(activity);
        child = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.leftMargin = 200;
        params.topMargin = 600;
        root.addView(child, params);
        activity.setContentView(root, new ViewGroup.LayoutParams(1000, 1000));
        // Measuring and laying out by hand gives the child real bounds without waiting for a
        // frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 1000);
    }

    private TransitionValues capture(SlideTransition slide) {
        TransitionValues values = new TransitionValues();
        values.view = child;
        slide.captureValues(values);
        return values;
    }

    @Test
    public void startDelayGrowsWithDistanceFromTheSlideEdge() {
        SlideTransition slide = new SlideTransition();
        TransitionValues values = capture(slide);
        Fade fade = new Fade();
        // Bottom: 600 from the top edge plus 300 across from the centre: 0.9 of 300 / 3.
        assertEquals(90, slide.getStartDelay(root, fade, null, values));
        // Disappearing values give the same delay negated, and having no values gives 0.
        assertEquals(-90, slide.getStartDelay(root, fade, values, null));
        assertEquals(0, slide.getStartDelay(root, fade, null, null));
        fade.setDuration(600);
        // Doubling the duration to 600 doubles the delay to 180.
        assertEquals(180, slide.getStartDelay(root, fade, null, values));
        slide.setSlideGravity(Gravity.END);
        // End is right here: 200 from the left edge plus 100 below the centre.
        assertEquals(60, slide.getStartDelay(root, fade, null, values));
        slide.setSlideGravity(Gravity.TOP);
        // Top: 1000 - 600 to the bottom edge plus 300.
        assertEquals(140, slide.getStartDelay(root, fade, null, values));
    }

    @Test
    public void positionAnimatorMovesToTheEndAndRemembersWhereACancelStopped() {
        TransitionValues end = new TransitionValues();
        end.view = child;
        // Equal start and end translations create no animator.
        assertNull(PositionAnimator.createPositionAnimator(child, end, 200, 600, 0f, 0f, 0f, 0f, null));
        Animator animator = PositionAnimator.createPositionAnimator(child, end, 200, 600, -100f, -50f, 0f, 0f, null);
        // Creating the animator already moves the view to its start translation.
        assertEquals(-100f, child.getTranslationX(), 0f);
        animator.start();
        animator.end();
        // end() leaves the view at its end translation of 0.
        assertEquals(0f, child.getTranslationX(), 0f);
        animator = PositionAnimator.createPositionAnimator(child, end, 200, 600, -100f, -50f, 0f, 0f, null);
        animator.start();
        animator.cancel();
        // A cancel right after start records 100 and 550, that is 200 - 100 and 600 - 50: the
        // layout position plus the start translation.
        assertArrayEquals(new int[]{100, 550}, (int[]) child.getTag(Ids.transition_position));
    }
}
