/*
 * Wraps a CustomCalendarView under a header holding a month name, a year text and previous/next
 * buttons. It copies styled attributes into the calendar's static styling fields before inflating,
 * so the calendar picks them up when it is built. The shown month and year exist only as header
 * text. On each button click, shiftMonth rewrites that text with year rollover and returns the new
 * year and month. The values are stored on the calendar and passed to the listener along with the
 * month's day count. Adapters are forwarded to the inner calendar.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import com.minofen.anlanbao.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.res.Layouts;

/**
 * Calendar adjacent month
 * 
 */
public class MyCalendarPackingView extends LinearLayout {

    private CustomCalendarView calendarView;

    private TextView           ftmonth;
    private TextView           fyear;

    // Month names
    private String[]           mouthName= new String[] { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月",
        "十一月", "十二月" };
    /**
     * Optional; clicks skip the callback when it is null.
     */
    private OnDateSelectedListener listener;
    private int                textColor;
    private int textPadding;
    private float topMargin;

    public MyCalendarPackingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MyCalendarPackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyCalendarPackingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Shift the shown month and return its year and month
     * 
     * @param next : false moves to the following month, true to the previous one
     */
    private int[] shiftMonth(boolean next) {
        int[] result = new int[] { 0, 0 };
        // Finds the index of the name currently shown. If the text matches no name, the method
        // returns null and the click does nothing.
        for (int i = 0; i < mouthName.length; i++) {
            if (ftmonth.getText().toString().equals(mouthName[i])) {
                // Moving forward from the last name wraps to the first and increments the year
                // text, returning {year + 1, 1}. The year text must parse as an integer.
                if (next == false && mouthName[i].contains(mouthName[11])) {
                    ftmonth.setText(mouthName[0]);
                    int year = Integer.valueOf(fyear.getText().toString()) + 1;
                    fyear.setText(year + "");
                    result[0] = year;
                    result[1] = 1;
                    return result;
                } else if (next == false) {
                    ftmonth.setText(mouthName[i + 1]);
                    result[0] = Integer.valueOf(fyear.getText().toString());
                    // Index i is month i + 1, so the following month is i + 2; e.g. index 4 moves
                    // to month 6.
                    result[1] = i + 2;
                    return result;

                }

                // Moving back from the first name wraps to the twelfth and decrements the year,
                // returning {year - 1, 12}.
                if (next == true && mouthName[i].equals(mouthName[0])) {
                    ftmonth.setText(mouthName[11]);
                    int year = Integer.valueOf(fyear.getText().toString()) - 1;
                    fyear.setText(year + "");
                    result[0] = year;
                    result[1] = 12;
                    return result;
                } else if (next == true) {
                    ftmonth.setText(mouthName[i - 1]);
                    result[0] = Integer.valueOf(fyear.getText().toString());
                    // The previous month of index i is month i, e.g. index 4 moves to month 4.
                    result[1] = i;
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Convert dp to px
     * 
     * @param context : Context
     * @param dipValue : dp value
     * @return px value
     */
    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5, which truncates to
        // 23.
        return (int) (dipValue * scale + 0.5f);
    }

    // 设置数据适配器
    public void setAdapter(BaseCalendarAdapter adapter) {
        calendarView.setAdapter(adapter);
    }

    public void setOnItmeClickListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public int getMouthDays() {
        return 0;
    }

    public interface OnDateSelectedListener {
        public void onDateSelected(int year, int month, int days);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // All attribute reads and static assignments must come before the inflate below, because
        // CustomCalendarView reads textColor and dayTextSize in its constructor.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.calendarPackingView, defStyle, 0);

        if(a.hasValue(R.styleable.calendarPackingView_rowSpacing)) {
            textPadding=(int)a.getDimension(R.styleable.calendarPackingView_rowSpacing, dpToPx(context, 10));
            CustomCalendarView.rowSpacing = textPadding;
        }else{
            CustomCalendarView.rowSpacing = dpToPx(context, 10);
        }
        
        if(a.hasValue(R.styleable.calendarPackingView_textColor)) {
            textColor=a.getColor(R.styleable.calendarPackingView_textColor, 0xff282828);
            CustomCalendarView.textColor = textColor;
        }else{
            CustomCalendarView.textColor = 0xff282828;
        }
        
        if(a.hasValue(R.styleable.calendarPackingView_textSize)) {
            CustomCalendarView.dayTextSize=(int)a.getDimension(R.styleable.calendarPackingView_textSize, dpToPx(context, 15));
        }else{
            CustomCalendarView.dayTextSize = dpToPx(context, 15);
        }
        
        // Defaults to rowSpacing, so rowSpacing has to be set above first.
        if(a.hasValue(R.styleable.calendarPackingView_topOffset)){
            CustomCalendarView.topOffset = (int) a.getDimension(R.styleable.calendarPackingView_topOffset,
                CustomCalendarView.rowSpacing);
        }else{
            CustomCalendarView.topOffset = CustomCalendarView.rowSpacing;
        }
        
        // There is no else branch, so without this attribute the static bottomOffset keeps its
        // current value, which is 0 unless an earlier instance set it.
        if (a.hasValue(R.styleable.calendarPackingView_bottomOffset)) {
            CustomCalendarView.bottomOffset = (int) a.getDimension(R.styleable.calendarPackingView_bottomOffset,
                0);
        }
        
        if (a.hasValue(R.styleable.calendarPackingView_topMargin)) {
            topMargin = a.getDimension(R.styleable.calendarPackingView_topMargin,
                dpToPx(context, 8));
        }else{
            topMargin = dpToPx(context, 8);
        }

        Drawable leftSrc = null;
        Drawable rightSrc = null;

        if (a.hasValue(R.styleable.calendarPackingView_leftSrc)) {
            leftSrc = a.getDrawable(R.styleable.calendarPackingView_leftSrc);
        }

        if (a.hasValue(R.styleable.calendarPackingView_rightSrc)) {
            rightSrc = a.getDrawable(R.styleable.calendarPackingView_rightSrc);
        }

        a.recycle();

        // Inflates into this view, so the ids below are found among this layout's children.
        LayoutInflater.from(context).inflate(Layouts.calendarPackingView, this, true);

        calendarView = (CustomCalendarView) findViewById(R.id.calendarView);
        ftmonth = (TextView) findViewById(R.id.monthText);
        fyear = (TextView) findViewById(R.id.yearText);

        ftmonth.setTextColor(CustomCalendarView.textColor);
        fyear.setTextColor(CustomCalendarView.textColor);
        
        // Header text is 1dp larger than the day text.
        ftmonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomCalendarView.dayTextSize+dpToPx(context, 1));
        fyear.setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomCalendarView.dayTextSize+dpToPx(context, 1));

        if (leftSrc != null) {
            ((ImageView) findViewById(R.id.previousButton)).setImageDrawable(leftSrc);
        }

        if (rightSrc != null) {
            ((ImageView) findViewById(R.id.nextButton)).setImageDrawable(rightSrc);
        }

        // The inflated layout must place the calendar inside a RelativeLayout for this cast to
        // hold.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) calendarView.getLayoutParams();
        lp.topMargin = (int)topMargin;

        // The previous button passes true to shiftMonth and the next button passes false. The
        // calendar only stores the new year and month; the listener gets the day count, e.g.
        // February 2024 gives 29.
        findViewById(R.id.previousButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击前／后一个月
                int[] ym = shiftMonth(true);
                if (ym != null) {
                    calendarView.setYear(ym[0]);
                    calendarView.setMouth(ym[1]);
                    if (listener != null) {
                        listener.onDateSelected(ym[0], ym[1], CalendarUtil.getDaysInMonth(ym[0], ym[1]));
                    }
                }
            }
        });

        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击前／后一个月
                int[] ym = shiftMonth(false);
                if (ym != null) {
                    calendarView.setYear(ym[0]);
                    calendarView.setMouth(ym[1]);
                    if (listener != null) {
                        listener.onDateSelected(ym[0], ym[1], CalendarUtil.getDaysInMonth(ym[0], ym[1]));
                    }
                }
            }
        });

    }
}
