/*
 * Exposes the transition library's transition_position id as a plain constant.
 */
package app.transition;

public class Ids {
    public static final int transition_position = androidx.transition.R.id.transition_position;
}
