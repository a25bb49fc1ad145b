/*
 * Abstract propagation contract: it captures per-view values, gives each view a start delay from
 * its start and end values, and names the properties it records.
 */
package app.transition;

import android.view.ViewGroup;

import androidx.transition.Transition;

public abstract class TransitionPropagation {

    public abstract void captureValues(TransitionValues transitionValues);

    public abstract long getStartDelay(ViewGroup sceneRoot,
                                       Transition transition,
                                       TransitionValues startValues,
                                       TransitionValues endValues);

    public abstract String[] getPropagatedProperties();
}
