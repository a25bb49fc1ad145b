/*
 * Keeps the latest message in a field and shows it in a padded TextView built in onCreateView.
 * setMessage may run before the view exists or after it is gone, and the stored text is applied
 * when the view is next created.
 */
package j3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Shows the download's progress or outcome as a line of text.
 */
public class DownloadDialog extends DialogFragment {

    private String message = "";
    private TextView messageView;

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageView = new TextView(inflater.getContext());
        // 24 dp in pixels, truncated; at density 2.0 this is 48.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setText(message);
        return messageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference keeps setMessage from writing to a destroyed view.
        messageView = null;
    }
}
