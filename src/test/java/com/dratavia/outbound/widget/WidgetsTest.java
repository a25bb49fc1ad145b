/*
 * Tests three custom widgets, each created on a plain Robolectric activity and measured and laid
 * out by hand so sizes and positions are exact. ClearEditText is checked for when its right-hand
 * clear icon appears and whether a tap on it empties the text. FlowRadioGroup is checked for how
 * it wraps fixed-size buttons into rows. FullyGridLayoutManager is checked for the size it reports
 * from its items in each orientation.
 */
package com.dratavia.outbound.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity and context.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Packs a size and a MeasureSpec mode into the single int that measure methods take.
     */
    private static int spec(int size, int mode) {
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    @Test
    public void clearIconShowsWithFocusAndTextAndClearsWhenTapped() {
        ClearEditText edit = new ClearEditText(activity);
        // Gives the edit a parent and fixed 300 by 100 layout params before the checks.
        new FrameLayout(activity).addView(edit, new FrameLayout.LayoutParams(300, 100));
        edit.setText("abc");
        // Index 2 of the compound drawables is the right-hand one; with text but no focus it must
        // be absent.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.onFocusChange(edit, true);
        assertNotNull(edit.getCompoundDrawables()[2]);
        edit.onFocusChange(edit, false);
        assertNull(edit.getCompoundDrawables()[2]);
        edit.onFocusChange(edit, true);
        edit.measure(spec(300, View.MeasureSpec.EXACTLY), spec(100, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 300, 100);
        // A touch at x 10 is far from the right edge, away from the icon, so the text must stay.
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        assertEquals("abc", edit.getText().toString());
        // x 298 minus the right padding lies inside the right end of the 300-wide view, where the
        // clear icon sits. The touch must clear the text, and with no text left the icon must be
        // hidden.
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 298 - edit.getPaddingRight(), 50, 0));
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void flowRadioGroupWrapsChildrenIntoRows() {
        FlowRadioGroup group = new FlowRadioGroup(activity);
        for (int i = 0; i < 3; i++) {
            group.addView(new RadioButton(activity), new RadioGroup.LayoutParams(100, 40));
        }
        // Width is at most 250 and height is unbounded. Two 100-wide buttons fit in 200, but a
        // third would need 300, so it wraps. The width becomes the widest row, 200, and the height
        // two rows of 40, which is 80.
        group.measure(spec(250, View.MeasureSpec.AT_MOST), spec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
        assertEquals(200, group.getMeasuredWidth());
        assertEquals(80, group.getMeasuredHeight());
        assertEquals(100, group.getChildAt(1).getLeft());
        // The third button opens the second row at left 0 and top 40.
        assertEquals(0, group.getChildAt(2).getLeft());
        assertEquals(40, group.getChildAt(2).getTop());
    }

    @Test
    public void fullyGridLayoutManagerSizesToItsRowsOrColumns() {
        RecyclerView list = new RecyclerView(activity);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 3);
        list.setLayoutManager(manager);
        // Seven items of 50 by 30 each; binding does nothing.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 30));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 7;
            }
        });
        // Attaching and laying out the list gives the manager a RecyclerView to measure through
        // before onMeasure is called directly.
        activity.setContentView(list);
        list.layout(0, 0, 500, 500);
        int free = spec(0, View.MeasureSpec.UNSPECIFIED);
        // Vertical with span 3 and no bounds: seven items make ceil(7/3) = 3 rows of 30, so the
        // height is 90, and the width is one item's 50.
        manager.onMeasure(list.new Recycler(), new RecyclerView.State(), free, free);
        assertEquals(50, list.getMeasuredWidth());
        assertEquals(90, list.getMeasuredHeight());
        // An exact width spec of 400 wins over the width taken from the items.
        manager.onMeasure(list.new Recycler(), new RecyclerView.State(), spec(400, View.MeasureSpec.EXACTLY), free);
        assertEquals(400, list.getMeasuredWidth());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        // After switching to horizontal, the expected width 150 is three columns of 50, since
        // seven items over span 3 give three columns. The expected height is one item's 30.
        manager.onMeasure(list.new Recycler(), new RecyclerView.State(), free, free);
        assertEquals(150, list.getMeasuredWidth());
        assertEquals(30, list.getMeasuredHeight());
    }
}
