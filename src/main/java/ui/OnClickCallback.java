package ui;

import android.view.View;

/**
 * A click listener that hands the click to onViewClick.
 */
public abstract class OnClickCallback implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
