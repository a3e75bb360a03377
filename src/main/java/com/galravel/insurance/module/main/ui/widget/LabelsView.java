/*
 * onMeasure and onLayout share one wrapping rule. Labels go left to right with wordMargin between
 * them. A label that does not fit after others starts a new line, and lines are lineMargin apart.
 * A label wider than the whole line is cut to the line width, so it sits alone. setLabels rebuilds
 * the child views and the item list together, so child i carries tag i. That tag is how onClick
 * finds item i again.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.anlanbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's tag widget: a row of text labels that wraps onto as many lines as it needs. Each
 * label is a TextView holding one item of the list given to setLabels; a tap on a label reports
 * the TextView, its item and its position to the OnLabelClickListener.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    /** Gives the text shown for one item. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /**
     * Same order as the child labels; the index is each label's tag.
     */
    private final List<Object> labels = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;

    private final int wordMargin;
    private final int lineMargin;
    private final int paddingH;
    private final int paddingV;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing is turned into pixels once, here; later density changes are not picked up.
        wordMargin = dp(10);
        lineMargin = dp(10);
        paddingH = dp(12);
        paddingV = dp(5);
    }

    private int dp(float value) {
        // The int cast truncates, so 10 dp at density 2.75 gives 27, not 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Shows the strings as labels, replacing the ones shown before. */
    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    /** Shows one label per item, with the text the provider gives, replacing the ones shown before. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Both are cleared before the loop so tags restart at 0 and match the new list.
        removeAllViews();
        this.labels.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                T data = labels.get(i);
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                label.setSingleLine(true);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label.setTextColor(getResources().getColor(R.color.search_label_text));
                label.setBackgroundResource(R.drawable.search_label_background);
                label.setPadding(paddingH, paddingV, paddingH, paddingV);
                // The provider gets the TextView before the text is set, so it may style it.
                label.setText(provider.getLabelText(label, i, data));
                label.setTag(i);
                label.setOnClickListener(this);
                this.labels.add(data);
                addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
    }

    /** The items shown, in order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        // Returns a copy; the cast is unchecked, so a wrong T only fails when an element is used.
        return (List<T>) new ArrayList<>(labels);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A click on any view not built by setLabels lacks an Integer tag and is ignored.
        if (onLabelClickListener != null && v instanceof TextView && v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            onLabelClickListener.onLabelClick((TextView) v, labels.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, every label stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = Math.min(child.getMeasuredWidth(), maxLineWidth);
            int h = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps at least one label on each line. With a 300 px line, 30
            // px margin and labels of 120, 120 and 100, the second fits (270) and the third (400)
            // starts line two.
            if (lineWidth > 0 && lineWidth + wordMargin + w > maxLineWidth) {
                // next line
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + lineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The loop only closes a line when the next label starts one, so the last line is added
        // here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps the result within an AT_MOST or EXACTLY spec.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // x already includes the margin after the previous label, so this test matches
            // onMeasure's lineWidth + wordMargin + w check.
            int w = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
