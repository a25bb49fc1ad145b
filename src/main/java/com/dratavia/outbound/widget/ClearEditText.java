/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. Every constructor ends in
 * initClearIcon, which registers the view as its own focus and text listener. onFocusChange and
 * onTextChanged then toggle the icon through setClearIconVisible, and onTouchEvent hit-tests the
 * icon's area.
 */
package com.dratavia.outbound.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dratavia.outbound.R;

import compat.ContextHelper;

/**
 * 带清除文本按钮的EditText
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 清除按钮资源文件
     */
    public Drawable clearIconDrawable;

    /**
     * Optional outside listener. The view's own OnFocusChangeListener slot is taken by itself, so
     * onFocusChange forwards each change here after updating the icon.
     */
    public FocusChangeListener focusChangeListener;

    /**
     * 控件是否有 获取焦点
     */
    public boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(context);
    }

    public final void initClearIcon(Context context) {
        // Index 2 is the right-hand drawable. One given in the layout is kept as the icon;
        // otherwise the bundled clear icon is loaded.
        clearIconDrawable = getCompoundDrawables()[2];
        if (null == clearIconDrawable) {
            clearIconDrawable = ContextHelper.getDrawableCompat(context, R.drawable.icon_clear_text);
        }
        clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(), clearIconDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setSelected(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        setSelected(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon stays as onFocusChange left it, so text set on an unfocused field
        // does not reveal it.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCompoundDrawables()[2] != null) {

                // A tap counts only between the total right padding, which includes the drawable,
                // and the plain right padding, and within the icon's height centred vertically.
                // Example: width 300, total right padding 60 and right padding 10 accept 240 < x <
                // 290.
                int x = (int) event.getX();
                boolean touchable = x > (getWidth() - getTotalPaddingRight())
                        && (x < ((getWidth() - getPaddingRight())));

                // 触摸点须在清除按钮的高度范围内
                int drawableHeight = getCompoundDrawables()[2].getBounds().height();
                int y = (int) event.getY();
                int drawableTop = (getHeight() - drawableHeight) / 2;
                int drawableBottom = drawableHeight + drawableTop;
                if (touchable && y > drawableTop && y < drawableBottom) {
                    // Clearing triggers onTextChanged, which hides the icon. The event is then
                    // reported as unhandled without reaching EditText's own touch handling.
                    this.setText("");
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置 清除按钮可见性
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIconDrawable : null;
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /* 焦点监听 */
    public interface FocusChangeListener {
        /* 焦点变更回调接口 */
        void onFocusChange(View v, boolean hasFocus);
    }
}
