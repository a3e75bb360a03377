/*
 * Shows notices as one swipeable row holding a ViewFlipper that rotates through them.
 * setMsgMarqueeDatas stores the list and builds the adapter and ItemTouchHelper; binding the row
 * fills the flipper with one view per notice. Swiping removes the notice currently shown and
 * reports it to the listener, then either rebuilds the flipper or hides the view when none remain.
 * The flipper field is set only once the row is bound, and the swipe callbacks depend on it.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.HomeInfo;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.minofen.anlanbao.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends RecyclerView implements OnItemSwipeListener {

    /**
     * Holds the caller's own list after setMsgMarqueeDatas, so swipes remove items from that list
     * in place.
     */
    private List<HomeInfo.NoticeBean.NoticeData> data = new ArrayList<>();

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // Pausing keeps the visible notice fixed, so the one read as current in onItemSwiped is
        // the one being dragged.
        flipper.stopFlipping();
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
        // Resets only the inner content view, matching onChildDraw, which moves that view rather
        // than the whole row.
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(((BaseViewHolder) viewHolder).getView(R.id.layout_content));
        ((BaseViewHolder) viewHolder).setVisible(R.id.left_hint, false)
                .setVisible(R.id.right_hint, false);
        flipper.showNext();
        flipper.startFlipping();
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        // The index of the visible child matches the notice's position in data, because
        // fillFlipper adds one child per notice in order.
        for (int index = 0; index < flipper.getChildCount(); index++) {
            View view = flipper.getChildAt(index);
            if (flipper.getCurrentView() == view) {
                int realIndex = index % data.size();
                if (listener != null) {
                    // The listener receives the notice and its index before it is removed from
                    // data.
                    listener.onItemSwiped2(data.get(realIndex), realIndex);
                }
                data.remove(realIndex);
                if (data.size() > 0) {
                    // A fresh list triggers a rebind of the single row; convert ignores its item
                    // and refills the flipper from the shortened data.
                    adapter.setNewData(new ArrayList<>(1));
                } else {
                    clearAnimation();
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onEmpty();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setMsgMarqueeDatas(List<HomeInfo.NoticeBean.NoticeData> datas) {
        if (datas != null) {
            this.data = datas;
            setVisibility(VISIBLE);
            initSwipeList();
        }
    }

    private ItemSwipeAdapter adapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Rebuilds the layout manager, adapter and touch helper on every call, so new notices can be
     * set again later.
     */
    private void initSwipeList() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setHasFixedSize(true);
        adapter = new ItemSwipeAdapter(data);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter) {
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Translates only the content view, showing left_hint when dragged right (dX > 0)
                // and right_hint otherwise.
                ItemTouchHelper.Callback.getDefaultUIUtil()
                        .onDraw(c, recyclerView, ((BaseViewHolder) viewHolder).getView(R.id.layout_content), dX, dY, actionState, isCurrentlyActive);

                ((BaseViewHolder) viewHolder).setVisible(R.id.left_hint, dX > 0)
                        .setVisible(R.id.right_hint, dX <= 0);
            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, ((BaseViewHolder) viewHolder).getView(R.id.layout_content), dX, dY, actionState, isCurrentlyActive);
            }
        };
        if (itemTouchHelper != null) {
            // Detaches the previous helper so repeated calls do not leave two helpers handling
            // swipes on this list.
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(this);
        //滑动的临界值
        itemDragAndSwipeCallback.setSwipeThreshold(0.33f);
        //设置滑动方向
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        adapter.setOnItemSwipeListener(this);
        adapter.enableSwipeItem();
        setAdapter(adapter);
    }

    private ViewFlipper flipper;

    private void fillFlipper(ViewFlipper vf_marquee) {
        vf_marquee.removeAllViews();
        for (int index = 0; index < data.size(); index++) {
            vf_marquee.addView(createItemView(data.get(index), index));
        }
        // Rotation starts only with more than one notice.
        if (data.size() > 1) {
            vf_marquee.startFlipping();
        } else {
            vf_marquee.stopFlipping();
        }
    }

    private View createItemView(final HomeInfo.NoticeBean.NoticeData noticeData, final int index) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_marquee_view, null);
        TextView tv_content = itemView.findViewById(R.id.tv_content);
        TextView tv_num = itemView.findViewById(R.id.tv_num);
        tv_content.setText(noticeData.getTitle());
        tv_num.setVisibility(data.size() > 1 ? VISIBLE : GONE);
        // Shows position out of total, e.g. the first of three notices reads 1/3; the counter is
        // hidden for a single notice.
        tv_num.setText(index + 1 + "/" + data.size());
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, noticeData, index);
                }
            }
        });
        return itemView;
    }

    public class ItemSwipeAdapter extends BaseItemDraggableAdapter<HomeInfo.NoticeBean.NoticeData, BaseViewHolder> {

        public ItemSwipeAdapter(List<HomeInfo.NoticeBean.NoticeData> data) {
            super(R.layout.item_msg_view, data);
        }

        @Override
        public int getItemCount() {
            // Always one row whatever the data size; the notices live in the flipper inside it.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }


        @Override
        protected void convert(BaseViewHolder helper, HomeInfo.NoticeBean.NoticeData item) {
            // Keeps this row's flipper for the swipe callbacks and refills it from data on every
            // bind.
            flipper = helper.getView(R.id.vf_marquee);
            fillFlipper(flipper);
        }

    }

    public interface OnMarqueeViewListener {
        void onEmpty();

        void onItemClick(View itemView, HomeInfo.NoticeBean.NoticeData item, int index);

        void onItemSwiped2(HomeInfo.NoticeBean.NoticeData item, int index);
    }

    private OnMarqueeViewListener listener;

    public void setOMarqueeViewListener(OnMarqueeViewListener listener) {
        this.listener = listener;
    }
}
