/*
 * Lays out child cells in a grid with a fixed number of columns and lets the user long-press a
 * cell and drag a bitmap copy of it to reorder the cells. The childViews list holds the order:
 * addView appends to it, getChildAt and getChildCount read from it, and onMeasure and onLayout
 * walk it. The floating dragImage is kept as the last real child but is left out of that list. A
 * press is first seen in dispatchTouchEvent, which posts a LongPressTask. Once that task fires,
 * onLongPressed snapshots the cell, onInterceptTouchEvent takes over the moves, and onTouchEvent
 * moves the image and calls reorderDragView.
 */
package com.galravel.insurance.widget;

import com.galravel.insurance.util.ResourceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.databinding.Styleable;

import com.minofen.appbasemodule.utils.CommonUtils;
import com.minofen.appbasemodule.utils.ZaLog;

import java.util.ArrayList;
import java.util.List;

public class DragConstraintLayout extends ViewGroup implements View.OnClickListener {

    private static final String TAG = DragConstraintLayout.class.getSimpleName();

    /**
     * Framework padding attributes read in readAttributes; the positions 0 to 6 in this array are
     * the indexes that method reads.
     */
    private final int[] paddingAttrs = {android.R.attr.padding, android.R.attr.paddingLeft,
            android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom,
            android.R.attr.paddingStart, android.R.attr.paddingEnd};

    private int leftPadding;

    private int topPadding;

    private int rightPadding;

    private int bottomPadding;

    /**
     * Default column count, overwritten by the styled attribute when one is given; every layout
     * width sum divides by it.
     */
    private int columnNum = 4;

    private boolean dragEnabled = true;

    private int rowMargin;

    private int columnMargin;

    /**
     * Cell under the current press, set on ACTION_DOWN and cleared on release or when the finger
     * leaves it before the long press fires.
     */
    private View dragView;

    /**
     * Floating snapshot of dragView, positioned by its left and top margins and hidden except
     * during a drag.
     */
    private ImageView dragImage;

    /**
     * Raw screen position of the latest event, rewritten at the start of both touch handlers.
     */
    private TouchPoint downPoint = new TouchPoint(0, 0);

    /**
     * Distance from the cell's left and top edges to the finger on ACTION_DOWN, subtracted later
     * so the grabbed point stays under the finger.
     */
    private TouchPoint offsetPoint = new TouchPoint(0, 0);

    /**
     * True from the moment the long press fires until release or cancel; it switches interception
     * and image movement on.
     */
    private boolean isDragging;

    public DragConstraintLayout(Context context) {
        super(context);
        init();
    }

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        readAttributes(attrs);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        readAttributes(attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Grid lines are only drawn after setDrawLineBg(true).
        if(!drawLines) return;

        final int columnCount = columnNum;
        final int childLen = getChildCount();
        ZaLog.debug("gridview", "dispatchDraw: " + childLen);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#f5f5f5"));
        paint.setStrokeWidth(ResourceUtils.dp2px(getContext(), 1f));

        // With fewer cells than columns there is a single row: a 2dp line is drawn along its top
        // and bottom, and a 1dp line at each cell's right edge.
        if(childLen < columnNum) {
            for (int i = 0; i < childLen; i++) {

                View view = getChildAt(i);
                if(i == 0){
                    paint.setStrokeWidth(ResourceUtils.dp2px(getContext(), 2f));
                    canvas.drawLine(getLeft(), view.getTop(), getRight(), view.getTop(), paint);
                    canvas.drawLine(getLeft(), view.getBottom(), getRight(), view.getBottom(), paint);
                }

                paint.setStrokeWidth(ResourceUtils.dp2px(getContext(), 1f));
                canvas.drawLine(view.getRight(), view.getTop(), view.getRight(), view.getBottom(), paint);
            }
        }else{
            for (int i = 0; i < childLen; i++) {

                View view = getChildAt(i);
                // Each row's first cell draws the horizontal rule. The first row gets a 2dp top
                // line and a 1dp bottom line across the full width. Later rows get a 2dp bottom
                // line from that cell's left edge to the right.
                if(i % columnCount == 0){

                    paint.setStrokeWidth(ResourceUtils.dp2px(getContext(), 2f));
                    if(i == 0) {
                        canvas.drawLine(getLeft(), view.getTop(), getRight(), view.getTop(), paint);
                        paint.setStrokeWidth(ResourceUtils.dp2px(getContext(), 1f));
                        canvas.drawLine(getLeft(), view.getBottom(), getRight(), view.getBottom(), paint);
                    }else
                        canvas.drawLine(view.getLeft(), view.getBottom(), getRight(), view.getBottom(), paint);
                }

                paint.setStrokeWidth(ResourceUtils.dp2px(getContext(), 1f));
                canvas.drawLine(view.getRight(), view.getTop(), view.getRight(), view.getBottom(), paint);
            }
        }
    }

    private final void reorderDragView() {
        View targetView = getSelectView();
        // The move only goes ahead when the target lies between the hidden cell's slot and the
        // floating image on some side, or both share an edge of the padded area. The 10px margins
        // require the image to pass the target's edge by more than 10px first.
        if (targetView == null
                || dragView == null
                || !((targetView.getRight() < dragView.getLeft() && targetView.getLeft() > dragImage.getLeft() + 10)
                || (targetView.getLeft() == getPaddingLeft() && dragImage.getLeft() == getPaddingLeft())
                || (targetView.getLeft() > dragView.getRight() && targetView.getRight() < dragImage.getRight() - 10)
                || (targetView.getRight() == getWidth() - getPaddingRight() && targetView.getRight() == dragImage.getRight())
                || (targetView.getBottom() < dragView.getTop() && targetView.getTop() > dragImage.getTop() + 10)
                || (targetView.getBottom() == getHeight() - getPaddingBottom() && targetView.getBottom() == dragImage.getBottom())
                || (targetView.getTop() > dragView.getBottom() && targetView.getBottom() < dragImage.getBottom() - 10)
                || (targetView.getTop() == getPaddingTop() && dragImage.getTop() == targetView.getTop()))) {
            return;
        }
        // Remove-then-insert: with [A,B,C,D], dropping B on D gives index 3, removal leaves
        // [A,C,D], and B is added at 3, giving [A,C,D,B]. Dropping D on A inserts at 0, giving
        // [D,A,B,C].
        int targetIndex = childViews.indexOf(targetView);
        childViews.remove(dragView);
        if (childViews.size() < targetIndex) {
            childViews.add(dragView);
        } else {
            childViews.add(targetIndex, dragView);
        }
        // The new order shows on the next layout pass, which the setLayoutParams call just before
        // this in handleTouch has already requested.
        invalidate();
    }

    private final View getSelectView() {
        // A cell is chosen when the image covers at least half of the cell's own visible area. For
        // example, a 60x90 overlap on a 100x100 cell gives 0.54, which qualifies. The first
        // qualifying cell in list order wins.
        double scale = 0.5;
        for (View childView : childViews) {
            if (childView == dragView) {
                continue;
            }
            Rect frame = new Rect();
            Rect dragRect = new Rect();
            childView.getGlobalVisibleRect(frame);
            dragImage.getGlobalVisibleRect(dragRect);
            Rect intersectFrame = new Rect(frame);
            boolean intersect = intersectFrame.intersect(dragRect);
            if (intersect) {
                double intersectScale = (double) (intersectFrame.width() * intersectFrame.height()) / (frame.height() * frame.width());
                if (intersectScale >= scale) {
                    return childView;
                }
            }
        }
        return null;
    }

    //添加view到最后面
    @Override
    public void addView(View child, int index, LayoutParams params) {
        // A null child is ignored.
        if (child == null) //只允许添加view到最后面
            return;
        // The image is pulled out and re-added after the new child so it stays last and draws
        // above every cell.
        if (dragImage.getParent() != null) {
            removeView(dragImage);
        }
        // Re-adding a known child moves it to the end of the order instead of listing it twice.
        if (childViews.contains(child)) {
            childViews.remove(child);
        }
        childViews.add(child);
        super.addView(child, index, params); //注意这里的index实际已经不起作用，在onLayout中想要不起作用

        super.addView(dragImage, -1, dragImage.getLayoutParams());
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Plain params fail this check, so ViewGroup converts them through
        // generateLayoutParams(LayoutParams). measureChildWithMargins and the drag code depend on
        // MarginLayoutParams.
        return p != null && p instanceof MarginLayoutParams;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.i(TAG, "dispatchTouchEvent\taction:" + event.getAction());
        // The drag bookkeeping runs before normal dispatch, so the pressed cell is recorded even
        // when a child consumes the event. Returning true on a down over a cell keeps the gesture
        // coming here.
        boolean consume1 = dragEnabled ? handleDispatchTouch(event) : false;
        boolean consume = super.dispatchTouchEvent(event);
        return consume1 || consume;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attr) {
        return new MarginLayoutParams(getContext(), attr);
    }

    @Override
    public View getChildAt(int index) {
        // Indexes refer to drag order in childViews, not to the framework's own child array, so
        // the image is never returned.
        if (index > childViews.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return childViews.get(index);
    }

    @Override
    public int getChildCount() {
        return childViews.size();
    }

    public final int getColumnMargin() {
        return columnMargin;
    }

    public final int getColumnNum() {
        return columnNum;
    }

    @Override
    public int getPaddingBottom() {
        return bottomPadding;
    }

    @Override
    public int getPaddingEnd() {
        // Start and end map to left and right whatever the layout direction.
        return rightPadding;
    }

    @Override
    public int getPaddingLeft() {
        return leftPadding;
    }

    @Override
    public int getPaddingRight() {
        return rightPadding;
    }

    @Override
    public int getPaddingStart() {
        return leftPadding;
    }

    @Override
    public int getPaddingTop() {
        return topPadding;
    }

    public final int getRowMargin() {
        return rowMargin;
    }

    @Override
    public void onClick(View v) {
        // Reports the position of the clicked cell in the current drag order.
        Toast.makeText(getContext(), "index:" + childViews.indexOf(v), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        // While dragging, every move is taken from the child cell so it reaches onTouchEvent and
        // handleTouch.
        if (isDragging) {
            isIntercept = true;
        } else {
            isIntercept = super.onInterceptTouchEvent(event);
        }
        Log.i(TAG, "onInterceptTouchEvent\taction:" + event.getAction() + "\tisIntercept:" + isIntercept);
        return isIntercept;
    }
    private boolean drawLines = false;
    public void setDrawLineBg(boolean draw){
        this.drawLines = draw;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offsetLeft = getPaddingLeft();
        int offsetTop = getPaddingTop();
        int childCount = 0;
        int maxHeight = 0;
        final int width = r - l;
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        // Width 400, no padding, 4 columns and an 8px margin give (400 - 24) / 4 = 94px per
        // column. getItemWidthSpec uses the same sum.
        int columnWidth = (width - paddingLeft - paddingRight - (columnNum - 1) * columnMargin) / columnNum;
        for (View childView : childViews) {
            // Hidden children are skipped before the row check, so they never start a row.
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            // The first row starts at the top padding. Each later row starts below the previous
            // row's tallest cell plus rowMargin.
            if (childCount % columnNum == 0) { //如果是每行第一个child，那么为左侧留出位置（左侧空余的位置包括paddingLeft 和 columnWidth的偏移）
                offsetLeft = getPaddingLeft();
                offsetTop += maxHeight;
                maxHeight = 0;
                if (offsetTop != getPaddingTop()) {
                    offsetTop += rowMargin;
                }
            }
            childCount++;
            View view = childView;
            int childHeight = view.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, childHeight); //保留该行最大高度

            // Each cell is centered in its column; an 80px cell in a 94px column starts 7px in.
            int layoutOffsetLeft = offsetLeft + (columnWidth - view.getMeasuredWidth()) / 2; //当前view在布局中的x，y坐标
            int layoutOffsetTop = offsetTop;
            if (view.getVisibility() != View.GONE) {
                view.layout(layoutOffsetLeft, layoutOffsetTop, layoutOffsetLeft + view.getMeasuredWidth(), layoutOffsetTop + view.getMeasuredHeight());
            }
            offsetLeft += columnWidth + columnMargin;
        }
        // The image is placed by its margins, which handleTouch updates on every move.
        if (dragImage.getVisibility() == View.VISIBLE) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) dragImage.getLayoutParams();
            int dragImageLeft = layoutParams.leftMargin;
            int dragImageTop = layoutParams.topMargin;
            dragImage.layout(dragImageLeft, dragImageTop, dragImageLeft + dragImage.getMeasuredWidth(), dragImageTop + dragImage.getMeasuredHeight());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec = getItemWidthSpec(widthMeasureSpec);
        int childHeightSpec = 0;
        int childCount = 0;
        int maxHeight = 0;
        for (View childView : childViews) {
            View view = childView;
            if (view.getVisibility() != View.GONE) {
                // The rows above are passed as height already used, so each cell is measured
                // against the remaining space.
                if (childCount % columnNum == 0) { //如果是每行第一个child，那么childHeightSpec 叠加上一行最大的高度
                    childHeightSpec += maxHeight;
                    if (childHeightSpec != 0) {
                        childHeightSpec += rowMargin;
                    }
                    maxHeight = 0;
                }
                measureChildWithMargins(view, childWidthSpec, 0, heightMeasureSpec, childHeightSpec);
                maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
                childCount++;
            }
        }
        measureChildWithMargins(dragImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        int width = widthMeasureSpec;
        // Rows of 100 and 120 with a 10px row margin and no padding give 110 + 120 = 230, then
        // fitted to the parent's constraint.
        int height = childHeightSpec + maxHeight + getPaddingTop() + getPaddingBottom();
        int realHeight = View.resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, realHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent\taction:" + event.getAction());
        // Both results are combined so that either one can keep the gesture.
        boolean consume = handleTouch(event);
        boolean superConsume = super.onTouchEvent(event);
        return consume || superConsume;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // The order list is cleared as well, because getChildCount reads it.
        childViews.clear();
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (childViews.contains(view)) {
            childViews.remove(view);
        }
    }

    public final void setColumnMargin(int value) {
        columnMargin = value;
        // The new value applies on the next measure and layout pass; invalidate alone only
        // redraws.
        invalidate();
    }

    public final void setColumnNum(int value) {
        columnNum = value;
        invalidate();
    }

    public void setDragEnable(boolean enable) {
        dragEnabled = enable;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only the cells present now receive the listener; the layout itself and cells added later
        // do not.
        for (View childView : childViews) {
            childView.setOnClickListener(listener);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding lives only in these fields and the framework padding stays zero, so the
        // overridden getters are the only source.
        leftPadding = left;
        topPadding = top;
        rightPadding = right;
        bottomPadding = bottom;
        invalidate();
    }

    public final void setRowMargin(int value) {
        rowMargin = value;
        invalidate();
    }

    @SuppressLint("ResourceType")
    private final void readAttributes(AttributeSet attrs) {
        //自定义属性
        TypedArray customTypedArray = getContext().obtainStyledAttributes(attrs, com.minofen.anlanbao.R.styleable.dragConstraintLayout);
        // Indexes into the custom styleable set the row margin, column margin, column count
        // (default 4) and drag flag (default true).
        rowMargin = customTypedArray.getDimensionPixelSize(3, 0);
        columnMargin = customTypedArray.getDimensionPixelSize(0, 0);
        columnNum = customTypedArray.getInt(1, 4);
        dragEnabled = customTypedArray.getBoolean(2, true);
        customTypedArray.recycle();
        //处理padding
        TypedArray a = getContext().obtainStyledAttributes(attrs, paddingAttrs);
        // The -1 default marks an attribute as absent. Start and end beat left and right, which
        // beat the general padding. For example, padding 16 with paddingStart 24 gives left 24 and
        // 16 on the other three sides.
        int padding = a.getDimensionPixelOffset(0, 0);
        leftPadding = a.getDimensionPixelOffset(1, -1);
        topPadding = a.getDimensionPixelOffset(2, -1);
        rightPadding = a.getDimensionPixelOffset(3, -1);
        bottomPadding = a.getDimensionPixelOffset(4, -1);
        int left = a.getDimensionPixelOffset(5, -1);
        int right = a.getDimensionPixelOffset(6, -1);
        a.recycle();
        if (left != -1) {
            leftPadding = left;
        }
        if (leftPadding == -1) {
            leftPadding = padding;
        }
        if (right != -1) {
            rightPadding = right;
        }
        if (rightPadding == -1) {
            rightPadding = padding;
        }
        if (this.topPadding == -1) {
            topPadding = padding;
        }
        if (bottomPadding == -1) {
            bottomPadding = padding;
        }
        // Zeroes the framework padding so it is not applied on top of the values held in the
        // fields.
        super.setPadding(0, 0, 0, 0);
    }

    private final void startLongPress() {
        // Cancelling first clears any earlier task, so a fresh task is always built for the
        // current dragView. It fires after the system long-press timeout.
        cancelLongPressTask();
        if (this.longPressTask == null) {
            this.longPressTask = new LongPressTask(dragView) {
                @Override
                public void onLongPress(View v) {
                    onLongPressed(v);
                }
            };
        }
        postDelayed(this.longPressTask, ViewConfiguration.getLongPressTimeout());
    }

    private boolean handleTouch(MotionEvent event) {
        Log.i(TAG, "handleTouchEvent\taction:" + event.getAction());
        boolean handle = false;
        downPoint.x = (int) event.getRawX();
        downPoint.y = (int) event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (isDragging) {
                    // Stops ancestors, such as a scrolling parent, from taking the gesture
                    // mid-drag.
                    requestDisallowInterceptTouchEvent(true);
                    handle = true;
                    MarginLayoutParams params = (MarginLayoutParams) dragImage.getLayoutParams();
                    // The margins put the image's top-left at the finger minus the grab offset.
                    params.leftMargin = downPoint.x - offsetPoint.x;
                    params.topMargin = downPoint.y - offsetPoint.y;
                    dragImage.setLayoutParams(params);
                    //改变顺序
                    reorderDragView();
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // On release the original cell is shown again, the image is hidden and drag state
                // is reset. handleDispatchTouch does the same for the same event.
                if (dragView != null) {
                    dragView.setVisibility(View.VISIBLE);
                }
                handle = false;
                dragImage.setVisibility(View.GONE);
                dragView = null;
                isDragging = false;
                cancelLongPressTask();

            }
            break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        return handle;
    }

    private void cancelLongPressTask() {
        // Also ends any drag in progress, because every cancel path is also a stop-dragging path.
        isDragging = false;
        if (this.longPressTask != null) {
            // The cancelled flag covers a task already taken from the queue, and removeCallbacks
            // covers one still waiting to run.
            this.longPressTask.cancel();
            removeCallbacks(this.longPressTask);
            this.longPressTask = null;
        }
    }


    private final View findViewAt(MotionEvent event) {
        if (event == null) {
            return null;
        } else {
            // Returns the first cell, in drag order, whose visible rectangle contains the raw
            // point, or null.
            for (View childView : childViews) {
                Rect frame = new Rect();
                View v = childView;
                v.getGlobalVisibleRect(frame);
                if (frame.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return v;
                }
            }
            return null;
        }
    }

    private final boolean isEventInView(MotionEvent event, View v) {
        if (event != null && v != null) {
            Rect frame = new Rect();
            v.getGlobalVisibleRect(frame);
            return frame.contains((int) event.getRawX(), (int) event.getRawY());
        } else {
            return false;
        }
    }

    /**
     * Mutable x and y pair reused across touch events.
     */
    private static final class TouchPoint {

        public int x;

        public int y;

        public TouchPoint(int x, int y) {
            super();
            this.x = x;
            this.y = y;
        }
    }

    private boolean handleDispatchTouch(MotionEvent event) {
        Log.i(TAG, "handleDispatchTouchEvent\taction:" + event.getAction());
        boolean handle = false;
        downPoint.x = (int) event.getRawX();
        downPoint.y = (int) event.getRawY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                dragView = null;
                View touchView = findViewAt(event);
                if (touchView != null) {
                    dragView = touchView;
                    // Screen coordinates minus the cell's position in the parent give the offset
                    // used to place the image.
                    offsetPoint.x = downPoint.x - touchView.getLeft();
                    offsetPoint.y = downPoint.y - dragView.getTop();
                    startLongPress();
                    handle = true;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Before the long press fires, moving off the pressed cell drops it and cancels
                // the pending task. Once dragging, moves are left to handleTouch.
                if (!isDragging && !isEventInView(event, dragView)) { //手指触摸点超出了dragView范围，取消长按
                    dragView = null;
                    cancelLongPressTask();
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Release or cancel before or after a drag restores the cell and hides the image.
                if (dragView != null) {
                    dragView.setVisibility(View.VISIBLE);
                }
                dragImage.setVisibility(View.GONE);
                dragView = null;
                cancelLongPressTask();
            }
            break;
            default:
                break;
        }
        return handle;
    }

    /**
     * Runnable posted for a long press; cancel() makes a queued run do nothing.
     */
    public static abstract class LongPressTask implements Runnable {

        private boolean cancelled = false;

        private View target;

        public LongPressTask(View v) {
            target = v;
        }

        public void cancel() {
            cancelled = true;
            target = null;
        }

        public abstract void onLongPress(View view);

        @Override
        public void run() {
            if (!cancelled && target != null) {
                onLongPress(target);
            }
        }
    }

    private final void onLongPressed(View v) {
        // A null view never starts a drag.
        isDragging = v != null;
        if (!isDragging) {
            return;
        }
        Log.i(TAG, "handleLongPressed\t" + v);
        // The cell's drawing cache becomes the image content, so the floating copy looks like the
        // cell.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        if (bitmap != null && !bitmap.isRecycled()) {
            MarginLayoutParams params = (MarginLayoutParams) dragImage.getLayoutParams();
            params.leftMargin = downPoint.x - offsetPoint.x;
            params.topMargin = downPoint.y - offsetPoint.y;
            params.width = v.getWidth();
            params.height = v.getHeight();
            dragImage.setImageBitmap(bitmap);
            // INVISIBLE rather than GONE keeps the cell's slot, because onLayout only skips GONE
            // cells.
            v.setVisibility(View.INVISIBLE);
            dragImage.setVisibility(View.VISIBLE);
        }
    }

    private final int getItemWidthSpec(int widthMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Same column-width sum as onLayout, passed as an exact width so every cell is exactly one
        // column wide.
        int childWidth = (widthSize - getPaddingLeft() - getPaddingRight() - columnMargin * (columnNum - 1)) / columnNum;
        return MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
    }

    private void init() {
        ZaLog.debug(TAG, "init: ");
        // The image starts hidden and gets MarginLayoutParams, because onLayout and the touch
        // handlers cast its params to that type.
        dragImage = new ImageView(getContext());
        dragImage.setVisibility(View.GONE);
        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dragImage.setLayoutParams(params);
    }

    private LongPressTask longPressTask;

    /**
     * Order of the cells for measuring, layout, drawing and reordering; the image is never in it.
     */
    private final List<View> childViews = new ArrayList<>();

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
