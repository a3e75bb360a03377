// Stand-in for QuickSideBar (com.bigkoo.quicksidebar, not served here): only the members this app
// calls.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of letters. Each letter gets a slot of 16dp (less when they don't all fit
 * between the paddings) and the column is centred vertically. A touch maps its y to the slot
 * under it: on a new letter the listener's onLetterChanged gets the letter, its index and the
 * slot's centre y; a touch above or below the column picks no letter. The listener also hears
 * onLetterTouching(true) on the first touch and (false) when it ends. The letter under the finger
 * is drawn highlighted. It reads no XML attributes.
 */
public class QuickSideBarView extends View {
    private static final float ITEM_HEIGHT_DP = 16f;
    private static final float TEXT_SIZE_SP = 12f;
    private static final int TEXT_COLOR = Color.GRAY;
    private static final int CHOSEN_COLOR = Color.BLACK;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty, so nothing is drawn before setLetters; the library starts with its own default
     * letter list.
     */
    private List<String> letters = new ArrayList<String>();
    private OnQuickSideBarTouchListener listener;
    private int chosen = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        this.letters = letters == null ? new ArrayList<String>() : new ArrayList<String>(letters);
        chosen = -1;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        float wanted = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        if (letters.isEmpty()) {
            return wanted;
        }
        float room = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(wanted, room / letters.size());
    }

    private float startY() {
        float room = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (room - itemHeight() * letters.size()) / 2f;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float start = startY();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == chosen ? CHOSEN_COLOR : TEXT_COLOR);
            float centre = start + itemHeight * i + itemHeight / 2f;
            canvas.drawText(letters.get(i), x, centre + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onLetterTouching(true);
                }
                choose(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                choose(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterTouching(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void choose(float y) {
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float start = startY();
        if (y < start || itemHeight <= 0) {
            return;
        }
        int index = (int) ((y - start) / itemHeight);
        if (index >= letters.size() || index == chosen) {
            return;
        }
        chosen = index;
        invalidate();
        if (listener != null) {
            listener.onLetterChanged(letters.get(index), index, start + itemHeight * index + itemHeight / 2f);
        }
    }
}
