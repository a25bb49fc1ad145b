/*
 * A RadioGroup that places children left to right and wraps them onto a new row when the current
 * row runs out of width. onMeasure simulates the same row breaking to size the group from the
 * children's measured sizes plus margins and padding. onLayout then positions each child row by
 * row. Both methods cast every child's params to MarginLayoutParams.
 */
package com.dratavia.outbound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup{
    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenCount = getChildCount();
        int getWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int childMaxY = 0;
        for (int i = 0; i < childrenCount; i++) {
            View childView = getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            // The wrap test adds the right padding to the child's margined width. Example: width
            // 300, padding 10 and x at 200. A 95-wide child with no margins gives 200 + 105 > 300,
            // so it starts a new row at x 10.
            int childviewWith = layoutParams.leftMargin + childView.getMeasuredWidth() +layoutParams.rightMargin+getPaddingRight();
            if (x + childviewWith > getWidth) {
                x = getPaddingLeft();
                // Moves down by the tallest child of the finished row, then restarts the row
                // height from this child.
                y = y + childMaxY;
                childMaxY = getChildAt(i).getMeasuredHeight()+layoutParams.topMargin + layoutParams.bottomMargin;
            } else {
                childMaxY = Math.max(childMaxY, childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
            }
            childView.layout(x+layoutParams.leftMargin, y + layoutParams.topMargin, x + childView.getMeasuredWidth()+layoutParams.leftMargin, y + childView.getMeasuredHeight() + layoutParams.topMargin);
            //重新定位
            x = x + layoutParams.leftMargin + childView.getMeasuredWidth() + layoutParams.rightMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // modeWidth and modeHeight hold the spec sizes, used as the wrap limit and as the result
        // in EXACTLY mode.
        int modeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidthModel = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeightModel = MeasureSpec.getMode(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int totalHeight = 0;
        int totalWidth = 0;
        int currentTotalWidth = 0;
        int currentTotalHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i); //获取该索引位置的子视图
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            int childViewWidth = childView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            currentTotalWidth = currentTotalWidth + childViewWidth;
            // Adding this child overflows the row, padding included. The row without this child is
            // closed: its width may become the widest, its height joins the total, and this child
            // opens the next row.
            if(getPaddingLeft()+ currentTotalWidth +getPaddingRight() > modeWidth) {
                totalWidth = Math.max(currentTotalWidth-childViewWidth, totalWidth);
                totalHeight = totalHeight + currentTotalHeight;
                currentTotalWidth = childViewWidth;
                currentTotalHeight = childView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            }else{
                currentTotalHeight = Math.max(currentTotalHeight, childView.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }

            // The last child closes the open row, which no overflow will do. With no children the
            // loop is skipped and only padding is measured.
            if(i == childCount -1 ){
                totalHeight = totalHeight + currentTotalHeight;
                totalWidth = Math.max(currentTotalWidth, totalWidth);
            }

        }

        totalWidth = totalWidth + getPaddingLeft() + getPaddingRight();
        totalHeight = totalHeight + getPaddingTop() + getPaddingBottom();
        // Only EXACTLY specs are taken as given. AT_MOST and UNSPECIFIED both use the content
        // size, so AT_MOST does not cap it here.
        setMeasuredDimension(modeWidthModel == MeasureSpec.EXACTLY ? modeWidth : totalWidth,
                    modeHeightModel == MeasureSpec.EXACTLY ? modeHeight : totalHeight);
    }
}
