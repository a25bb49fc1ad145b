/*
 * For transition propagation, captures each view's visibility and its screen position with
 * translation added. It reads them back with fixed defaults when a view or key is missing.
 */
package app.transition;

import android.view.View;

/**
 * Propagation base that captures each view's visibility and its left/top on screen.
 */
public abstract class Visibility extends TransitionPropagation {

    public static final String PROPNAME_VISIBILITY = "app:visibilityPropagation:visibility";

    public static final String PROPNAME_POSITION = "app:visibilityPropagation:position";

    public static final String[] PROPAGATED_PROPERTIES = {PROPNAME_VISIBILITY, PROPNAME_POSITION};

    @Override
    public void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        transitionValues.values.put(PROPNAME_VISIBILITY, view.getVisibility());
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // The translations are rounded and added, so a view at (100, 50) with translationX 12.6 is
        // stored at left 113.
        position[0] += Math.round(view.getTranslationX());
        position[1] += Math.round(view.getTranslationY());
        transitionValues.values.put(PROPNAME_POSITION, position);
    }

    @Override
    public String[] getPropagatedProperties() {
        return PROPAGATED_PROPERTIES;
    }

    /**
     * Null values or a missing key count as GONE, so a view absent from a scene reads as gone.
     */
    public int getVisibility(TransitionValues values) {
        if (values == null) {
            return View.GONE;
        }
        Integer visibility = (Integer) values.values.get(PROPNAME_VISIBILITY);
        return visibility == null ? View.GONE : visibility;
    }

    public int getViewLeft(TransitionValues values) {
        return getPosition(values, 0);
    }

    public int getViewTop(TransitionValues values) {
        return getPosition(values, 1);
    }

    /**
     * Axis 0 is left and axis 1 is top; -1 marks that no position was captured.
     */
    private static int getPosition(TransitionValues values, int axis) {
        if (values == null) {
            return -1;
        }
        int[] position = (int[]) values.values.get(PROPNAME_POSITION);
        return position == null ? -1 : position[axis];
    }
}
