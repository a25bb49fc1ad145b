/*
 * Tests the dialogs built by DialogHelper and LoadingDialogs on a plain activity, reading their
 * views by id. The message dialog hides its left button, and its right button runs the callback
 * and closes the dialog. The custom dialog places the given view in its content area and hides the
 * title row when the title is empty. The loading dialog shows a string resource's text until it is
 * dismissed.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dratavia.outbound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.LoadingDialogs;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Looks the id up in the dialog's own window; the view must exist there and be a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void messageDialogShowsTitleMessageAndOneButtonThatRunsItsCallback() {
        // A one-element array lets the lambda set a flag the test can read afterwards.
        boolean[] confirmed = {false};
        Dialog dialog = DialogHelper.showMessageDialog(activity, "标题", "内容", "确定", () -> confirmed[0] = true);
        assertEquals("标题", text(dialog, R.id.title));
        assertEquals("内容", text(dialog, R.id.message));
        assertEquals(View.GONE, dialog.findViewById(R.id.leftButton).getVisibility());
        dialog.findViewById(R.id.rightButton).performClick();
        assertTrue(confirmed[0]);
        // The same click that ran the callback must also have dismissed the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customDialogShowsItsViewWithTheOkButtonAndNoTitleWhenEmpty() {
        TextView custom = new TextView(activity);
        // Passes an empty title, the custom view, true and a null callback; the dialog must still
        // show.
        Dialog dialog = DialogHelper.showCustomDialog(activity, "", custom, true, null);
        assertTrue(dialog.isShowing());
        // The custom view's direct parent must be the dialog's content container.
        assertEquals(custom.getParent(), dialog.findViewById(R.id.content));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title_layout).getVisibility());
        // No button label is passed, so the right button must carry the default confirm text.
        assertEquals("确定", text(dialog, R.id.rightButton));
    }

    @Test
    public void loadingDialogShowsTheOutboundTextUntilDismissed() {
        LoadingDialogs.showDialog(activity, R.string.dialog_outbound);
        // showDialog returns nothing, so the dialog is taken as the latest one Robolectric
        // recorded as shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在出库…", text(dialog, R.id.loading_text_view));
        // dismissDialog takes no dialog argument, yet it must close the one shown above.
        LoadingDialogs.dismissDialog();
        assertFalse(dialog.isShowing());
    }
}
