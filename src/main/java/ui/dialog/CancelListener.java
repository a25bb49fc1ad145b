/*
 * A callback with no arguments, run on a cancel.
 */
package ui.dialog;

public interface CancelListener {
    void onCancel();
}
