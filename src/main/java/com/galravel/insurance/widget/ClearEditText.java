/*
 * An EditText with a clear button drawn as its right compound drawable, shown only while the field
 * has focus and holds text. onFocusChange records focus in a shared flag and onTextChanged reads
 * it to show or hide the button. onTouchEvent empties the text when a lifted touch lands on the
 * button. An optional OnEditTextListener receives every text change and each loss of focus.
 */
package com.galravel.insurance.widget;

import com.galravel.insurance.util.ResourceUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.minofen.anlanbao.R;

/**
 * 带删除按钮的编辑框
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
        TextWatcher {
    /**
     * Taken from the right drawable set in XML, or a default icon when none is set; hiding removes
     * it from the right slot but keeps this reference.
     */
    private Drawable clearDrawable;//删除按钮图片

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 of getCompoundDrawables is the right drawable.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.icon_me_code_del);
        }
        // setCompoundDrawables draws a drawable with its own bounds, so they are set here; without
        // them the button would not show.
        clearDrawable.setBounds(ResourceUtils.dp2px(getContext(), 0), 0,
                clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setDrawableVisible(false);
    }

    /**
     * Mirrors the last onFocusChange value so that text changes only show the button while the
     * field has focus.
     */
    private boolean focused;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        // Both an empty focused field and a lost focus reach the else branch, but only the lost
        // focus notifies the listener.
        if (hasFocus && getText().length() > 0) {
            setDrawableVisible(true);
        } else {
            setDrawableVisible(false);

            if (!hasFocus && editTextListener != null) {
                editTextListener.onLostFocus(v);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //文本变化时判断是否需要显示删除按钮
        if (focused) {
            // Text changes while unfocused, such as setText from code, leave the button hidden.
            setDrawableVisible(s.length() > 0);
        }

        if (editTextListener != null) {
            editTextListener.onTextChanged(s);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //抬起事件发生,以及抬起的位置在删除按钮内，则执行清空操作
        if (event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] != null) {
            // The hit area runs from the button's left edge to the view's right edge: width 300,
            // right padding 10, a 24 px icon and no drawable padding give totalPaddingRight 34 and
            // a threshold of 276.
            boolean touchable = event.getX() > (getWidth()
                    - getTotalPaddingRight() + getPaddingRight())
                    && (event.getX() < getWidth());
            if (touchable) {
                // Clearing fires onTextChanged, which hides the button when focused and reports
                // the empty text to the listener.
                this.setText("");
            }
        }
        // The event still reaches EditText, so focus and cursor handling run as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除按钮的可见性
     *
     * @param visible 按钮的可见性
     */
    protected void setDrawableVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Null until set; each use checks for null first.
     */
    private OnEditTextListener editTextListener;

    public void setOnEditTextListener(OnEditTextListener listener) {
        editTextListener = listener;
    }

    public interface OnEditTextListener {
        void onTextChanged(CharSequence s);

        void onLostFocus(View v);
    }
}
