/*
 * Lays out MenuEntry icons as a paged grid: a ViewPager whose MenuPagerAdapter splits the list
 * into pages of rowCount × columnCount icons, plus an optional LinePageIndicator. Each page is a
 * DragConstraintLayout with dragging off. Row count, column count and indicator visibility come
 * from XML attributes before init builds the adapter; the defaults are 2, 4 and hidden. A tap goes
 * from the MenuView's listener to the adapter's clickListener, which is this view, then to the
 * OnIconClickListener with the entry. Every data change rebuilds all pages.
 */
package com.galravel.insurance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.ResourceUtils;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.ZaLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TabViewPager extends LinearLayout implements View.OnClickListener {
    private boolean showIndicator;
    ViewPager viewPager;
    LinePageIndicator indicator;
    private MenuPagerAdapter pageAdapter;
    private int rowCount = 2;
    private int columnCount = 4;
    private OnIconClickListener iconClickListener;
    /**
     * Attribute ids read by readAttributes; their positions 0, 1 and 2 are the indexes used with
     * the TypedArray there.
     */
    private static final int[] styleableAttrs = {
            android.R.attr.rowCount,
            android.R.attr.columnCount,
            R.attr.showIndicator,
    };

    public TabViewPager(Context context) {
        super(context);
        init(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because init hands rowCount, columnCount and
        // showIndicator to the adapter and indicator; the one-argument constructor keeps the field
        // defaults, so its indicator starts hidden.
        readAttributes(context, attrs);
        init(context);
    }

    @SuppressLint("ResourceType")
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleableAttrs);
        rowCount = typedArray.getInt(0, 2);
        columnCount = typedArray.getInt(1, 4);
        showIndicator = typedArray.getBoolean(2, false);
        typedArray.recycle();
    }


    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public void onClick(View v) {
        if (iconClickListener != null) {
            // The cast holds because createMenuView passes the MenuView itself to this listener;
            // with no listener registered the tap is dropped.
            iconClickListener.onIconClick(((MenuView) v).getEntry());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnIconClickListener {
        void onIconClick(MenuEntry entry);
    }

    private void init(Context context) {
        LinearLayout.inflate(context, R.layout.view_tabview_pager, this);
        setOrientation(VERTICAL);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tab_indicator);
        // The cast works because the inflated view_pager's parent is this LinearLayout; weight 1
        // lets the pager take the height left over after the indicator.
        LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        layoutParams.weight = 1f;
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
        pageAdapter = new MenuPagerAdapter(rowCount, columnCount);
        pageAdapter.clickListener = this;

        viewPager.setAdapter(pageAdapter);
        indicator.setViewPager(viewPager);
        // Five seconds after construction, logs the measured heights of the pager, its first page
        // and that page's first icon; nothing in the layout is changed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewPagerHeight = viewPager.getMeasuredHeight();
                ViewGroup gridLayout = (ViewGroup) viewPager.getChildAt(0);
                if (gridLayout != null) {
                    int gridLayoutHeight = gridLayout.getMeasuredHeight();
                    int itemHeight = gridLayout.getChildAt(0).getMeasuredHeight();
                    ZaLog.info("itemHeight:" + itemHeight + "\tgridLayoutHeight:" + gridLayoutHeight + "\tviewPagerHeight:" + viewPagerHeight);
                }
            }
        }, 5000);
        viewPager.setCurrentItem(0);
    }

    public List<MenuEntry> getIconEntryList() {
        // Returns the adapter's list itself, the same reference that was passed to
        // setIconEntryList.
        return pageAdapter.entries;
    }

    public void setIconEntryList(List<MenuEntry> data) {
        pageAdapter.setEntries(data);
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // The adapter keeps its own count for building pages; notifyDataSetChanged, together with
        // getItemPosition returning POSITION_NONE, rebuilds every page with the new grid size.
        pageAdapter.columnCount = columnCount;
        pageAdapter.notifyDataSetChanged();
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        pageAdapter.rowCount = rowCount;
        pageAdapter.notifyDataSetChanged();
    }

    public void setOnIconClickListener(OnIconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }


    public static class State implements Parcelable {

        protected State(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public static final Creator<State> CREATOR = new Creator<State>() {
            @Override
            public State createFromParcel(Parcel in) {
                return new State(in);
            }

            @Override
            public State[] newArray(int size) {
                return new State[size];
            }
        };
    }

    public static class MenuPagerAdapter extends PagerAdapter implements Comparator<MenuEntry> {
        private int rowCount; // 行
        private int columnCount; // 列

        private int paddingHorizontal;
        private int paddingVertical;
        private int paddingTop = 0;
        private int rowMargin = 0;
        private List instantiatedPages;
        private List<MenuEntry> entries;
        private View.OnClickListener clickListener;

        public MenuPagerAdapter(int rowCount, int columnCount) {
            instantiatedPages = new ArrayList();
            this.rowCount = rowCount;
            this.columnCount = columnCount;

            paddingHorizontal = ResourceUtils.getDimen(R.dimen.dimen15);
            paddingVertical = ResourceUtils.getDimen(R.dimen.dimen10);
            paddingTop = paddingVertical;

            rowMargin = ResourceUtils.getDimen(R.dimen.dimen15);
        }

        @Override
        public int compare(MenuEntry o1, MenuEntry o2) {
            // Orders entries by descending getOrder: an entry with order 5 sorts before one with
            // order 2 because compare(order 2, order 5) returns 3.
            return (o2.getOrder() - o1.getOrder());
        }

        private int getEntryCount() {
            return entries == null ? 0 : entries.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and recreate every page on each
            // notifyDataSetChanged, so new entries or grid sizes appear without tracking which
            // page changed.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // instantiatedPages mirrors the pages currently attached to the pager.
            instantiatedPages.remove(object);
        }

        @Override
        public int getCount() {
            int pageSize = getPageSize();
            int count = getEntryCount();
            // Ceiling division: with 8 icons per page, 10 entries give (10 + 7) / 8 = 2 pages, 8
            // entries give 1, and no entries give 0 pages.
            return (count + pageSize - 1) / pageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPage(container, position);
            instantiatedPages.add(view);
            return view;
        }

        public int getPageSize() {
            return rowCount * columnCount;
        }

        /**
         * Stores the caller's list without copying and triggers a full page rebuild.
         */
        public void setEntries(List<MenuEntry> entries) {
            this.entries = entries;
            notifyDataSetChanged();
        }

        private View createPage(ViewGroup container, int position) {
            DragConstraintLayout page = new DragConstraintLayout(container.getContext());
            page.setDragEnable(false);
            page.setColumnNum(columnCount);
            // The bottom padding is paddingTop, which the constructor set equal to
            // paddingVertical.
            page.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingTop);
            page.setRowMargin(rowMargin);
            // Icons are added before the page joins the container, which receives it with
            // match-parent width and wrap-content height.
            fillPage(page, position);
            container.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return page;
        }

        private void fillPage(DragConstraintLayout page, int position) {
            int pageSize = getPageSize();
            int from = position * pageSize;
            // Each page takes the slice from position × pageSize up to the next page's start,
            // clipped to the list end: with 8 per page and 10 entries, page 1 covers indexes 8 and
            // 9.
            int to = from + pageSize;
            if (to > getEntryCount()) {
                to = getEntryCount();
            }

            Context context = page.getContext();
            for (int i = from; i < to; i++) {
                MenuEntry entry = entries.get(i);
                View iconView = createMenuView(context, entry);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                iconView.setLayoutParams(params);
                page.addView(iconView);
            }
        }


        private View createMenuView(Context context, MenuEntry entry) {
            final MenuView menuView = new MenuView(context);
            menuView.setEntry(entry);
            // The listener forwards the MenuView rather than v so that TabViewPager.onClick can
            // read its entry; clickListener is read at tap time, so it may be set after the pages
            // exist.
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(menuView);
                    }
                }
            });
            return menuView;
        }
    }
}
