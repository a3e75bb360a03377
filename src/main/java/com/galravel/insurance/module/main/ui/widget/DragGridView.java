package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The "common tools" grid of AllFeatureActivity: a GridView that shows all its rows (it sits in a
 * scroll view) and whose items can be reordered by long-pressing one and dragging it over another
 * cell. The adapter is a {@link MenuEntryAdapter}: the dragged cell is shown as selected and each
 * cell it passes is swapped in with {@link MenuEntryAdapter#moveItem}.
 * <p>
 * The listener keeps the first commit's names, as its host uses them: {@link DragListener#onDragMove()}
 * is told when a drag starts and as it moves (the host locks its page scroll),
 * {@link DragListener#onDragStart()} when the finger lifts and the drag is over (the host unlocks
 * it; its log calls this "onLongClickEnd").
 */
public class DragGridView extends GridView {

    public interface DragListener {
        void onDragStart();

        void onDragMove();
    }

    private DragListener dragListener;
    private MenuEntryAdapter menuAdapter;
    private boolean dragging = false;
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Cells past the last entry cannot be dragged; returning false leaves the long
                // press unconsumed.
                if (menuAdapter == null || position >= menuAdapter.getEntries().size()) {
                    return false;
                }
                dragging = true;
                dragPosition = position;
                menuAdapter.setSelectedPosition(position);
                if (dragListener != null) {
                    dragListener.onDragMove();
                }
                return true;
            }
        });
    }

    public void setOnMyLongClickListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setAdapter(MenuEntryAdapter adapter) {
        this.menuAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter clears menuAdapter, and long presses are then refused.
        this.menuAdapter = adapter instanceof MenuEntryAdapter ? (MenuEntryAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a drag runs, every event is consumed here and none reaches GridView, so the grid
        // neither scrolls nor fires clicks until the finger lifts.
        if (dragging) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    // Over a gap between cells or outside the grid this is INVALID_POSITION, and
                    // the item stays where it is.
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (position != INVALID_POSITION && position != dragPosition
                            && menuAdapter != null && position < menuAdapter.getEntries().size()) {
                        menuAdapter.moveItem(dragPosition, position);
                        // dragPosition follows the dragged item, so the next move shifts it from
                        // where it now sits, not from where the drag began.
                        dragPosition = position;
                    }
                    if (dragListener != null) {
                        dragListener.onDragMove();
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                // A cancel ends the drag like a lift, so the selection is cleared and the host
                // releases its scroll lock.
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    dragPosition = INVALID_POSITION;
                    if (menuAdapter != null) {
                        menuAdapter.clearSelection();
                    }
                    if (dragListener != null) {
                        dragListener.onDragStart();
                    }
                    return true;
                default:
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Shows every row: the page around it scrolls, not the grid. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 (536870911) still fits in the 30 size bits of a MeasureSpec; with
        // AT_MOST, GridView measures every row at full height.
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
