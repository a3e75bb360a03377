/*
 * Shows a list of menu entries as a horizontally paged grid of icons, with an optional line
 * indicator below. The host view inflates its layout, builds a paging adapter sized by row and
 * column counts, and forwards each throttled icon tap to a registered listener. The adapter slices
 * the entry list into pages of rows times columns and builds each page on demand. It rebuilds
 * every page whenever the entries or grid size change. Row, column and indicator settings come
 * from XML attributes or setters; the setters copy the new size into the adapter as well.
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
import com.minofen.appbasemodule.utils.ViewClickUtils;
import com.minofen.appbasemodule.utils.ZaLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeTabViewPager extends LinearLayout implements View.OnClickListener {
    /**
     * Read by position in readAttributes: index 0 is the row count, 1 the column count and 2 the
     * indicator flag.
     */
    private static final int[] ATTRS = new int[] {android.R.attr.rowCount,
            android.R.attr.columnCount, R.attr.showIndicator};
    ViewPager viewPager;
    LinePageIndicator indicator;

    private MenuPagerAdapter adapter;
    private int rowCount = 2;
    private int columnCount = 4;
    private boolean showIndicator;
    private OnMenuClickListener onIconClickListener;

    /**
     * Skips readAttributes, so the grid uses the field defaults of 2 rows by 4 columns with no
     * indicator.
     */
    public HomeTabViewPager(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("ResourceType")
    private void readAttributes(Context context, AttributeSet attrs) {
        // Falls back to 2 rows, 4 columns and a hidden indicator for any attribute the XML does
        // not set; the array is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        rowCount = a.getInt(0, 2);
        columnCount = a.getInt(1, 4);
        showIndicator = a.getBoolean(2, false);
        a.recycle();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public List<MenuEntry> getIconEntryList() {
        // Returns the adapter's own list reference as passed to setIconEntryList, or null before
        // any list is set.
        return adapter.entries;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * 响应菜单项点击事件。
     */
    @Override
    public void onClick(View v) {
        if (onIconClickListener != null) {
            // Only icons built by createMenuView reach here, via the adapter's click listener, so
            // the cast to HomeMenuView holds for them.
            onIconClickListener.onMenuClick(((HomeMenuView) v).getEntry());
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

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setColumnCount(int columnCount) {
        // The adapter keeps its own copy of the size, so both must be updated before the pages are
        // rebuilt.
        this.columnCount = columnCount;
        adapter.columnCount = columnCount;
        adapter.notifyDataSetChanged();
    }

    public void setIconEntryList(List<MenuEntry> entryList) {
        adapter.setEntries(entryList);
    }

    public void setOnIconClickListener(OnMenuClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        adapter.rowCount = rowCount;
        adapter.notifyDataSetChanged();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        // GONE takes the indicator out of the layout, so the pager with weight 1 fills the freed
        // height.
        indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }

    public HomeTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so the adapter and indicator are built with the XML
        // values, not the defaults.
        readAttributes(context, attrs);
        init(context);
    }

    public static class State implements Parcelable {
        protected State(Parcel in) {}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {}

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

    /**
     * 点击事件回调接口。
     */
    public interface OnMenuClickListener {
        /**
         * 图标被点击事件。
         * @param iconEntry 被点击的图标信息。
         */
        void onMenuClick(MenuEntry iconEntry);
    }

    /**
     * Keeps its own row and column counts, copied from the host view; pages are
     * DragConstraintLayouts holding one slice of the entries.
     */
    private static class MenuPagerAdapter extends PagerAdapter implements Comparator<MenuEntry> {
        private int columnCount;
        private int rowCount;
        private View.OnClickListener clickListener;

        private List<MenuEntry> entries;
        private int horizontalPadding;
        private int paddingTop = 0;

        private int paddingBottom = 0;
        private int rowMargin = 0;


        public MenuPagerAdapter(int rowCount, int columnCount) {
            this.rowCount = rowCount;
            this.columnCount = columnCount;
            // Padding and row spacing are resolved once from dimension resources and applied to
            // every page built later.
            horizontalPadding =  ResourceUtils.getDimen(R.dimen.dimen15);
            paddingTop = ResourceUtils.getDimen(R.dimen.dimen12);
            paddingBottom = paddingTop;
            rowMargin = ResourceUtils.getDimen(R.dimen.dimen20);
        }

        private int getEntryCount() {
            return entries == null ? 0 : entries.size();
        }

        /**
         * Holds the pages currently attached, added in instantiateItem and removed in destroyItem.
         */
        private List viewList = new ArrayList();

        @Override
        public int getCount() {
            int itemsPerPage = getItemsPerPage();
            // Ceiling division, which needs rows times columns above zero: 10 entries at 2 by 4
            // gives (10 + 7) / 8 = 2 pages, and no entries gives 0 pages.
            int pageCount = (getEntryCount() + itemsPerPage - 1) / itemsPerPage;

            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // createPage already adds the page to the container; the page view itself is the key
            // that isViewFromObject matches by identity.
            View page = createPage(container, position);
            viewList.add(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            viewList.remove(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone, so each notifyDataSetChanged destroys and rebuilds all
            // pages with the current entries and grid size.
            return PagerAdapter.POSITION_NONE;
        }

        public int getItemsPerPage() {
            return rowCount * columnCount;
        }

        public void setEntries(List<MenuEntry> iconEntryList) {
            entries = iconEntryList;
            notifyDataSetChanged();
        }

        private View createPage(ViewGroup container, int position) {
            DragConstraintLayout layout =  new DragConstraintLayout(container.getContext());

            layout.setDragEnable(false);
            // The column count is passed to the layout, which places the icons added in fillPage.
            layout.setColumnNum(columnCount);
            layout.setPadding(horizontalPadding,paddingTop,horizontalPadding,paddingBottom);
            layout.setRowMargin(rowMargin);

            fillPage(layout, position);
            container.addView(layout,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return layout;
        }

        private void fillPage(DragConstraintLayout layout, int position) {
            int itemsPerPage = getItemsPerPage();
            // Page 1 at 8 per page covers indices 8 to 15; with 10 entries the end is clamped to
            // 10, so only entries 8 and 9 are shown.
            int itemStartIndex = itemsPerPage * position;
            int itemEndIndex = itemStartIndex + itemsPerPage;

            if (itemEndIndex > getEntryCount()) {
                itemEndIndex = getEntryCount();
            }
            Context context = layout.getContext();
            for (int i = itemStartIndex; i < itemEndIndex; i++) {
                View iconView = createMenuView(context, entries.get(i));
                iconView.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(iconView);
            }
        }

        private View createMenuView(Context context, MenuEntry entry) {
            HomeMenuView menuView = new HomeMenuView(context);
            menuView.setEntry(entry);
            // Taps pass through the throttle before reaching the host's onClick, so quick repeat
            // taps on one icon are filtered.
            ViewClickUtils.throttleClick(menuView).subscribe(new rx.functions.Action1<View>() {
                @Override
                public void call(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            });
            return menuView;
        }


        @Override
        public int compare(MenuEntry o1, MenuEntry o2) {
            // Orders entries by descending getOrder value.
            return o2.getOrder() - o1.getOrder();
        }
    }

    private void init(Context context) {
        // Inflates the layout with this view as its parent, so the pager and indicator become
        // direct children found by id below.
        HomeTabViewPager.inflate(context, R.layout.view_tabview_pager, this);
        setOrientation(VERTICAL);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (LinePageIndicator) findViewById(R.id.tab_indicator);
        LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        // With vertical orientation, weight 1 gives the pager all height left over by the
        // indicator.
        layoutParams.weight = 1;
        indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        adapter = new MenuPagerAdapter(rowCount, columnCount);
        // Set before the adapter is attached, so every icon built afterwards routes its taps
        // through onClick.
        adapter.clickListener = this;

        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // Five seconds after init, logs the measured heights of the pager, its first child page
        // and that page's first icon; nothing is logged if the pager has no child yet.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int viewpagerHeight = viewPager.getMeasuredHeight();
                ViewGroup gridLayout = (ViewGroup) viewPager.getChildAt(0);
                if(gridLayout != null) {
                    int gridLayoutHeight = gridLayout.getMeasuredHeight();
                    int itemMeasuredHeight = gridLayout.getChildAt(0).getMeasuredHeight();
                    ZaLog.info("itemHeight:" + itemMeasuredHeight + "\tgridLayoutHeight:" + gridLayoutHeight + "\tviewPagerHeight:" + viewpagerHeight);
                }
            }
        }, 5000);

        viewPager.setCurrentItem(0);
    }
}
