/*
 * A GridLayoutManager that sizes the RecyclerView from its items' measured sizes rather than from
 * the space offered. onMeasure calls measureChild once per item, which fills childSize with a
 * margined item size. It then adds one size per row or column along the orientation and takes the
 * cross size from the first item. EXACTLY specs still override the result.
 */
package com.dratavia.outbound.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Buffer that measureChild writes; onMeasure reads both entries after each call.
     */
    public int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 按子项尺寸计算自身宽高
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // With no items the loop is skipped, and outside EXACTLY the result is 0 by 0.
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            // When getOrientation() is HORIZONTAL, one width is summed for each index that is a multiple of span and
            // the height comes from item 0; otherwise the roles swap. Example: span 3 and 7 items
            // add at 0, 3 and 6.
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // 精确模式下使用给定的尺寸
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }

    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Out-of-range positions leave measuredDimension untouched, so the caller keeps the
        // previous values.
        if (position < getItemCount()) {
            try {
                // The view taken from the recycler is measured with this manager's padding removed
                // and its own layout params. It is then handed back through recycleView so it is
                // not left detached.
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
                    // Margins are folded in here so that the sums in onMeasure include item
                    // spacing.
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // Any failure is only printed, and measuredDimension keeps whatever the previous
                // call wrote.
                e.printStackTrace();
            }
        }
    }
}
