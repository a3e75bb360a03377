/*
 * Lays out a seven-column month grid. Seven weekday header TextViews are always children 0-6,
 * followed by one child per adapter position, which the adapter supplies and which are reused
 * through per-row caches. Measuring takes the widest child as the cell width and the tallest day
 * cell as the cell height. Layout and drawing place each position by a slot offset taken from the
 * first weekday of the stored year and month, running from Monday as 1 to Sunday as 7. The styling
 * values are static fields shared by all instances, and MyCalendarPackingView sets them before
 * this view is constructed.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Calendar table item custom control
 * 
 */
public class CustomCalendarView extends ViewGroup {

    // Week names
    private String[]                       weekNames                   = new String[] { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

    /**
     * cellWidth only grows in onMeasure, except that an exact width spec replaces it with width/7
     * minus the gap. cellHeight grows only from day cells, and is forced to 30dp when no day cells
     * exist.
     */
    private float                          cellWidth                   = 0.0f;
    private float                          cellHeight                  = 0.0f;
    /**
     * -1 means unset; position math then uses a first-weekday offset of 0.
     */
    private int                            year                        = -1;
    private int                            month                       = -1;
    private BaseCalendarAdapter            adapter;
    private View[]                         weekdayViews;
    /**
     * Static and reset to 12dp in every init, so all instances share the value from the most
     * recent one.
     */
    private static float                          cellGap;                                   // The distance between two cells
    public static float                          rowSpacing; // Spacing between rows
    public static float                   topOffset; // Title bar and first line cell distance
    public static float                          bottomOffset                = 0;           // Last line cell and bottom margin
    public static float                          dayTextSize;
    public static int                            textColor                   = 0xffffffff;
    /**
     * dataReady gates drawing of dots and icons; updating is true while refreshViews rebuilds the
     * children, so dispatchDraw skips them meanwhile.
     */
    private boolean                        dataReady                   = true;
    private boolean                        updating                    = true;
    /**
     * rowViews holds, per week row (index weekRow - 1), the views the adapter has returned before.
     * rowCounts tracks how many of each row's views have been handed out in the current refresh.
     */
    private ArrayList<ArrayList<View>>     rowViews                    = new ArrayList<>();
    private ArrayList<Integer>             rowCounts                   = new ArrayList<>();
    /**
     * Decoded icon bitmaps keyed by resource id, kept for the life of this view.
     */
    private HashMap<Integer, Bitmap>       bitmapCache                 = new HashMap<>();
    private Paint                          paint;
    /**
     * Stays 0 until refreshViews first builds the row lists.
     */
    int                                    initialized                 = 0;
    private Context  context;

    CalendarDataObserver                   observer;

    ViewGroup.LayoutParams                 childLayoutParams           = new ViewGroup.LayoutParams(LayoutParams.
        WRAP_CONTENT,
                                                                       LayoutParams.WRAP_CONTENT);

    public CustomCalendarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The header TextViews read the static textColor and dayTextSize as they stand at
     * construction, so those values must be set before this view is created.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff25bd59);

        weekdayViews = new View[7];

        for (int i = 0; i < weekNames.length; i++) {
            TextView tv = new TextView(this.context);
            tv.setText(weekNames[i]);
            tv.setTextColor(textColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTextSize);
            weekdayViews[i] = tv;
        }

        // Horizontal spacing of each cell is the same, generally regarded as a fixed value
        cellGap = MyCalendarPackingView.dpToPx(this.context, 12);
    }

    /**
     * Builds one reuse list per calendar row; later calls add lists only for rows not yet present.
     */
    private void initRows() {
        int rowCount = adapter.getRowCount();
        for (int i = rowViews.size(); i < rowCount; i++) {
            ArrayList<View> row = new ArrayList<>();
            rowViews.add(row);
            rowCounts.add(0);
        }
    }

    /**
     * Rebuilds all children: headers at indexes 0-6, then adapter positions 0..count-1 at indexes
     * 7 and up. Measure and layout rely on child index = position + 7.
     */
    private void refreshViews() {
        if (adapter != null) {
            updating = true;
            removeAllViews();
            dataReady = adapter.hasData();

            for (int i = 0; i < 7; i++) {
                addViewInLayout(weekdayViews[i], -1, childLayoutParams, true);
            }

            // Row lists are created on the first refresh and extended whenever the adapter later
            // reports more rows.
            if (initialized == 0 || rowViews.size() < adapter.getRowCount()) {
                initRows();
                initialized = 1;
            }

            // Resets each row's counter so every refresh hands out cached views from the start of
            // each row.
            int rowCount = adapter.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                rowCounts.set(i, 0);
            }

            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                int weekRow = adapter.getWeekRow(i);

                View view = null;
                // getWeekRow must return 1..getRowCount(); row 1 maps to rowViews index 0.
                int rowIndex = weekRow - 1;
                int index = rowCounts.get(rowIndex);
                // Example: the third cell of week row 2 asks for rowViews[1].get(2). If that row
                // holds only two views, the adapter creates a new one, which is appended for later
                // refreshes.
                View cachedView = getCachedView(index, weekRow);
                if (cachedView == null) {
                    view = adapter.getView(i, null, adapter.getWeekRow(i));
                    rowViews.get(rowIndex).add(view);
                    rowCounts.set(rowIndex, ++index);
                } else {
                    view = adapter.getView(i, cachedView, adapter.getWeekRow(i));
                    rowCounts.set(rowIndex, ++index);
                }

                addViewInLayout(view, -1, childLayoutParams, true);
            }

            // If this month is in the future, clear the event bar
            if (dataReady) {
                // Compared against the system's current date, using the year and month stored
                // before this refresh.
                if (year > CalendarUtil.getCurrentYear()) {
                    dataReady = false;
                } else if ((year == CalendarUtil.getCurrentYear()) && (CalendarUtil.getCurrentMonth() < month)) {
                    dataReady = false;
                }
            }

            // Cleared only after the children are rebuilt, so drawing never reads a half-built
            // child list. requestLayout then reruns onMeasure and onLayout with the new children.
            updating = false;
            requestLayout();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then dots and icons on top of them.
        super.dispatchDraw(canvas);
        if (dataReady && !updating) {

            int count = adapter.getCount();
            int what = 0;
            // what is the 1-based column of position 0. Sunday's 0 becomes 7, which matches the
            // Monday-first header.
            if (year != -1 && month != -1) {
                what = CalendarUtil.getFirstWeekday(year, month);
                if (what == 0) {
                    what = 7;
                }
            }

            for (int i = 0; i < count; i++) {
                CalendarItem item = adapter.getItem(i);
                if (item == null) {
                    // Every position below getCount() must have an item, or drawing aborts with
                    // this exception.
                    throw new IllegalArgumentException("The getItem is null.");
                }

                // Draw a dot
                if (i != 0 && item.hasDot) {
                    int k = what + i - 1;
                    if (k % 7 != 0) {
                        float dx = (cellWidth + cellGap) * ((what - 1 + i) % 7) - ((cellWidth + cellGap) / 2);
                        float dy = (float) ((k / 7 + 1) * (cellHeight + rowSpacing) + getChildAt(0).getMeasuredHeight()
                            + topOffset - rowSpacing / 2);
                        // dots
                        for (int j = 0; j < 2; j++) {
                            dx += (cellWidth + cellGap) / 3;
                            canvas.drawCircle(dx, dy, 3, paint);
                        }
                    }

                }

                // Draw icons
                if (item.iconResId != -1) {
                    // Each icon resource is decoded once and then served from the cache.
                    Bitmap bitmap = bitmapCache.get(item.iconResId);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), item.iconResId);
                        bitmapCache.put(item.iconResId, bitmap);
                    }
                    // The icon is centered horizontally on its cell and vertically on the same
                    // spacing-strip midline used for the dots.
                    float dx = (cellWidth + cellGap) * ((what - 1 + i) % 7) + ((cellWidth + cellGap) / 2);
                    float dy = (float) ((((what + i - 1) / 7 + 1) * (cellHeight + rowSpacing))
                        + getChildAt(0).getMeasuredHeight() + topOffset - rowSpacing / 2);
                    canvas.drawBitmap(bitmap, (float) (dx - bitmap.getWidth() / 2.0f),
                        (float) (dy - bitmap.getHeight() / 2.0f), paint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Header child i goes to column i on the top row. Day child i uses slot k = i + what - 1,
        // placed at column k % 7 and row k / 7 - 1; the -1 cancels the seven header children.
        // Example with what = 3: child 7 (position 0) gives k = 9, so column 2, row 0; child 12
        // gives k = 14, so column 0, row 1.
        final int count = getChildCount();
        int what = 0;
        if (year != -1 && month != -1) {
            what = CalendarUtil.getFirstWeekday(year, month);
            if (what == 0) {
                what = 7;
            }
        }
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Centers the child horizontally within its pitch of cellWidth + cellGap.
            float margion = (cellWidth + cellGap - childWidth) / 2;
            if (i < weekdayViews.length) {
                int dx = (int) ((cellWidth + cellGap) * (i % 7) + margion);
                int dy = (int) 0.0f;
                child.layout(dx, dy, dx + childWidth, dy + childHeight);
            } else {
                int k = i + what - 1;
                float dx = (cellWidth + cellGap) * (k % 7) + margion;
                // Rows start below the header height plus topOffset. Each child is centered
                // vertically in cellHeight, and each row adds cellHeight + rowSpacing.
                float dy = getChildAt(0).getMeasuredHeight() + topOffset + (cellHeight - childHeight) / 2
                    + (cellHeight + rowSpacing) * (k / 7 - 1);
                child.layout((int) dx, (int) dy, (int) dx + childWidth, (int) dy + childHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthReslut = 0;
        int heightResult = 0;

        // Children are measured with this view's own spec before the cell size is derived from
        // them.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // Header children 0-6 count toward the cell width but not the cell height.
            if (i > 6) {
                if (cellHeight < cHeight) {
                    cellHeight = cHeight;
                }
            }
            if (cellWidth < cWidth) {
                cellWidth = cWidth;
            }
        }

        int what = 0;
        if (year != -1 && month != -1) {
            what = CalendarUtil.getFirstWeekday(year, month);
            if (what == 0) {
                what = 7;
            }
        }

        int row = 0;
        // row ends up as the index of the last day row, i.e. the number of full rows above it.
        // Example: 31 days with what = 3 gives k = 40 and row = 5 - 1 = 4, and the last slot, 32,
        // is in row 4.
        int k = childCount + what - 1;
        if (k % 7 == 0) {
            row = (k / 7) - 2;
        } else {
            row = (k / 7) - 1;
        }

        // With no children, or only the headers, the height falls back to a fixed 30dp cellHeight
        // times (row + 6).
        if (childCount == 0 || childCount == 7) {
            int n = 6; // Number of lines
            cellHeight = MyCalendarPackingView.dpToPx(this.context, 30);
            heightResult = (int) (cellHeight) * (row + n);
        } else {
            heightResult = (int) (cellHeight + rowSpacing) * row + getChildAt(0).getMeasuredHeight()
                + (int) topOffset + (int) bottomOffset;

            // Add the tallest cell of the last line
            // Add an event line height (rowSpacing) if the last line shows an icon
            int k1 = (what + this.adapter.getCount() - 1) % 7;
            // k1 is the number of cells in the last row, with 0 meaning a full row of 7. Example:
            // what = 3 and 31 days gives 33 % 7 = 5.
            k1 = k1 == 0 ? 7 : k1;
            int tempHeight = 0;
            for (int i = 0; i < k1; i++) {
                // Child indexes here are adapter positions shifted past the seven header children.
                View child = getChildAt(weekdayViews.length + this.adapter.getCount() - 1 - i);
                if (tempHeight < child.getMeasuredHeight()) {
                    tempHeight = child.getMeasuredHeight();
                }
            }
            heightResult += tempHeight;
            CalendarAdapter ca = this.adapter;
            // One rowSpacing is added, at most once, if any last-row item has an icon, because
            // icons are drawn in the strip below their row.
            if (ca != null && ca.hasData()) {
                for (int i = 0; i < k1; i++) {
                    CalendarItem item = ca.getItem(ca.getCount() - 1 - i);
                    if (item.iconResId != -1) {
                        heightResult += (int) rowSpacing;
                        break;
                    }
                }
            }
        }

        // Default width is seven pitches. An exact spec instead recomputes cellWidth from the
        // given width, and layout and drawing use that value.
        widthReslut = (int) ((cellWidth + cellGap) * 7);
        if (widthMode == MeasureSpec.EXACTLY) {
            cellWidth = widthSize / 7.0f - cellGap;
            widthReslut = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // An exact height spec replaces the computed height.
            heightResult = heightSize;
        }

        setMeasuredDimension(widthReslut, heightResult);
    }

    /**
     * Set adapter
     * 
     * @param adapter : Corresponding adapter
     */
    public void setAdapter(BaseCalendarAdapter adapter) {
        // The old observer is unregistered only when both the old and new adapters are non-null.
        // The new adapter triggers an immediate rebuild of the children.
        if (this.adapter != null && observer != null && adapter != null) {
            this.removeAllViews();
            this.adapter.unregisterObserver(observer);
        }

        this.adapter = adapter;
        if (this.adapter != null) {
            observer = new CalendarDataObserver();
            this.adapter.registerObserver(observer);
            refreshViews();
        }

    }

    /**
     * Set the corresponding month
     */
    public void setMouth(int month) {
        // Only stores the value; the new month takes effect on the next refresh, measure or layout
        // pass.
        this.month = month;
    }

    /**
     * Set the corresponding year
     */
    public void setYear(int year) {
        this.year = year;
    }

    private View getCachedView(int index, int weekRow) {
        // Returns the row's view at index, or null once the row has handed out all the views it
        // holds.
        ArrayList<View> row = rowViews.get(weekRow - 1);
        if (index >= row.size()) {
            return null;
        }
        View cachedView = row.get(index);
        if (cachedView != null) {
            return cachedView;
        }
        return null;
    }

    public class CalendarDataObserver extends DataObserver {
    }
}
