/*
 * Shows every feature menu grouped by module, plus a bar of the user's common tools, and lets the
 * user edit that common set. The activity creates AllFeaturesPresenterImpl, which passes itself
 * back through setPresenter; that call reads the menus from the intent and starts loading. Menu
 * taps arrive over the shared EventBus rather than through adapter listeners, and in edit mode
 * they add or remove entries through the presenter, which pushes updated lists back through the
 * AllFeaturesView callbacks. The adapter's editable flag is the edit-mode switch that the back
 * button, the event handler and the row views all read.
 */
package com.galravel.insurance.module.main.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ModuleEntry;
import com.galravel.insurance.module.main.ui.widget.DragGridView;
import com.galravel.insurance.module.main.ui.widget.LockableNestedScrollView;
import com.galravel.insurance.module.main.ui.widget.MenuEntryAdapter;
import com.galravel.insurance.util.EventBus;
import com.galravel.insurance.util.MenuClickHandler;
import com.galravel.insurance.util.ResourceUtils;
import com.galravel.insurance.widget.FeatureItemView;
import com.galravel.insurance.widget.LinearFootLayout;
import com.galravel.insurance.widget.MenuView;
import com.galravel.insurance.widget.MenuViewWapper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.CommonUtils;
import com.minofen.appbasemodule.utils.FullyLinearLayoutManager;
import com.minofen.appbasemodule.utils.ViewClickUtils;
import com.minofen.appbasemodule.utils.ZaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class AllFeatureActivity extends ActivityBase implements AllFeaturesView
{

    private static final String TAG = AllFeatureActivity.class.getSimpleName();
    LockableNestedScrollView scrollView;

    RecyclerView recyclerView;

    TextView editButton;

    LinearFootLayout toolsLayout;

    DragGridView dragGridView;

    MenuEntryAdapter commonMenuAdapter;

    TextView tipsView;

    LinearLayout editLayout;

    private AllFeaturesPresenter presenter;

    private MenuAdapter allMenuAdapter;


    /**
     * EventBus subscription created by initCustomActionBar and cancelled by setupActionBar from
     * onDestroy.
     */
    private Subscription subscription;

    private void initCustomActionBar()
    {
        // Guards against a second subscription to the shared bus, which would handle every tap
        // twice.
        if (subscription != null)
        {
            return;
        }
        // throttleFirst passes the first event in each one-second window and drops the rest,
        // across all event types together. For example, taps at 0 ms and 400 ms produce one
        // action, while a tap at 1200 ms is handled again.
        subscription = EventBus.getInstance().observable().throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<EventBus.RxBusEvent>()
        {
            @Override
            public void call(EventBus.RxBusEvent event)
            {
                Log.i(TAG, "RxBus	event:" + event);
                if (event instanceof MenuViewWapper.MenuClickAction)
                {
                    // Outside edit mode a tap opens the entry; inside edit mode the same tap
                    // changes the common list instead.
                    if (!allMenuAdapter.editable)
                    {
                        // Entries whose url type is "6" only show a toast and never reach
                        // MenuClickHandler.
                        if ("6".equals(((MenuViewWapper.MenuClickAction) event).entry.getUrlType()))
                        {
                            Toast.makeText(AllFeatureActivity.this, "筹备中，敬请期待", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MenuClickHandler.handler.handle(AllFeatureActivity.this, ((MenuViewWapper.MenuClickAction) event).entry);
                    } else
                    {
                        // In edit mode a tap toggles membership: an entry flagged as added is
                        // removed, otherwise it is added. The presenter enforces the size limits
                        // and may refuse either change with a message.
                        if (((MenuViewWapper.MenuClickAction) event).entry.isAdd())
                        {
                            presenter.removeCommonMenu(((MenuViewWapper.MenuClickAction) event).entry);
                        } else if (!((MenuViewWapper.MenuClickAction) event).entry.isAdd())
                        {
                            presenter.addCommonMenu(((MenuViewWapper.MenuClickAction) event).entry);
                        }
                    }
                } else if (event instanceof MenuViewWapper.DeleteMenuAction)
                {
                    presenter.removeCommonMenu(((MenuViewWapper.DeleteMenuAction) event).entry);
                } else if (event instanceof MenuViewWapper.AddMenuAction)
                {
                    presenter.addCommonMenu(((MenuViewWapper.AddMenuAction) event).entry);
                }
            }
        });

    }

    private void setupActionBar()
    {
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
    }

    private void initView()
    {
        scrollView = findViewById(R.id.lockedscrollview);
        recyclerView = findViewById(R.id.recyclerView);
        editButton = findViewById(R.id.common_tools_edit);
        toolsLayout = findViewById(R.id.common_tools_view_layout);
        dragGridView = findViewById(R.id.grid_common);
        tipsView = findViewById(R.id.tv_tips);
        editLayout = findViewById(R.id.linear_edit);
        // While an item is being dragged, the scroll view is locked so the drag gesture is not
        // taken over by scrolling; onDragStart unlocks it again.
        dragGridView.setOnMyLongClickListener(new DragGridView.DragListener()
        {
            @Override
            public void onDragStart()
            {
                ZaLog.debug(TAG, "onLongClickEnd: ");
                scrollView.setScrollable(true);
            }

            @Override
            public void onDragMove()
            {
                ZaLog.debug(TAG, "onLongClickStart: ");
                scrollView.setNestedScrollingEnabled(false);
                if (scrollView.isScrollable())
                {
                    scrollView.setScrollable(false);
                }
            }
        });

        ViewClickUtils.throttleClicks(new View[]{editButton})
                .subscribe(new Action1<View>()
                {
                    @Override
                    public void call(View view)
                    {
                        setEditMode(true);
                    }
                });

        // Cancel leaves edit mode without saving and reloads from the presenter's backup list,
        // which discards any adds or removes made during editing.
        ViewClickUtils.throttleClicks(new View[]{editLayout.findViewById(R.id.tv_menu_cancel)})
                .subscribe(new Action1<View>()
                {
                    @Override
                    public void call(View view)
                    {
                        setRecyclerViewMarginTop(16);
                        toolsLayout.setVisibility(View.VISIBLE);
                        editButton.setVisibility(View.VISIBLE);
                        tipsView.setVisibility(View.GONE);
                        // A copy is required because requestMenus clears tempCommonMenuList before
                        // copying from its argument. Passing the backup list itself would empty it
                        // before anything is copied.
                        ArrayList<MenuEntry> list = new ArrayList<>(AllFeatureActivity.this.presenter.getTempCommonMenuList());
                        dragGridView.setVisibility(View.GONE);
                        editLayout.setVisibility(View.INVISIBLE);
                        // Set before loadMenus so the setAllMenuList redraw that follows the fetch
                        // shows rows in non-edit state.
                        allMenuAdapter.editable = false;
                        presenter.loadMenus(list);
                    }
                });

        ViewClickUtils.throttleClicks(new View[]{editLayout.findViewById(R.id.tv_menu_save)})
                .subscribe(new Action1<View>()
                {
                    @Override
                    public void call(View view)
                    {
                        // Saves the grid adapter's entries in their current drag order. Edit mode
                        // is left only when saveResult later receives true.
                        presenter.saveCommonMenus(getCommonMenuList());
                    }
                });


        setRecyclerViewMarginTop(16);
    }


    public List<MenuEntry> getCommonMenuList()
    {
        return this.commonMenuAdapter.getEntries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_features);
        showStatusBar(true);
        showActionBar(false);
        initView();
        setActionBarTitle("全部工具");
        // Adds the small "···" text view as the footer of the common-tools bar.
        toolsLayout.setFootView(getStatusBarOffset());
        allMenuAdapter = new MenuAdapter();
        setActionBarPanel();
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        // 1 is the vertical orientation for a linear layout manager.
        fullyLinearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        recyclerView.setAdapter(allMenuAdapter);
        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Ignores taps on positions past the last entry; with 5 entries, position 5 is
                // dropped.
                if (position > commonMenuAdapter.getEntries().size() - 1)
                {
                    return;
                }
                presenter.removeCommonMenu(commonMenuAdapter.getEntries().get(position));
            }
        });
        // Must come after the adapter and views are set up, because the presenter's constructor
        // triggers setPresenter, and that starts a load which later calls showDialog and
        // setAllMenuList.
        new AllFeaturesPresenterImpl(this);
        // Subscribes after the presenter exists, since the event handler calls into presenter and
        // allMenuAdapter.
        initCustomActionBar();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the EventBus subscription so the singleton bus no longer delivers events to this
        // finished activity.
        setupActionBar();
    }

    @Override
    public void saveResult(boolean result)
    {
        // A false result keeps the user in edit mode with the unsaved changes still shown.
        if (result)
        {
            setEditMode(false);
            setActionBarPanel();
        }
    }

    public void setActionBarPanel()
    {
        // Rebinds the back button: in edit mode it only leaves edit mode (nothing is saved or
        // restored); otherwise it closes the screen.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (allMenuAdapter.editable)
                {
                    setEditMode(false);
                } else
                {
                    finish();
                }
            }
        });
    }

    @Override
    public void setAllMenuList(List<ModuleEntry> list)
    {
        // Stores the presenter's list by reference, so changes to entry flags in that list show up
        // on the next redraw.
        this.allMenuAdapter.menuList = list;
        allMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCommonEditMenuList(List<MenuEntry> commonTempMenuList)
    {
        // The grid works on its own copy, so presenter edits appear only when this is called
        // again, and drag reordering does not touch the presenter's list. The adapter is created
        // on the first call and reused afterwards.
        List<MenuEntry> tempList = new ArrayList<>(commonTempMenuList);
        if (commonMenuAdapter == null)
        {
            this.commonMenuAdapter = new MenuEntryAdapter(this, tempList);
            this.dragGridView.setAdapter(commonMenuAdapter);
        } else
        {
            this.commonMenuAdapter.setEntries(tempList);
            this.commonMenuAdapter.notifyDataSetChanged();
        }
        this.dragGridView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setCommonMenuList(List<MenuEntry> entries)
    {
        List<MenuEntry> tempList = new ArrayList<>(entries);
        ZaLog.debug(TAG, "setCommonMenuList: " + entries.toString());
        // Rebuilds the bar from scratch with one 30 dp icon per entry, in list order.
        toolsLayout.removeAllViews();
        if (entries == null)
        {
            return;
        }
        for (MenuEntry entry : tempList)
        {
            View view = createToolsView(entry);
            toolsLayout.addView(view);
        }
    }

    public void setRecyclerViewMarginTop(int size)
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Changes the existing layout params object in place, converting the top margin from dp,
        // for example 16 dp, to pixels.
        params.setMargins(ResourceUtils.dp2px(this, 0.0F), ResourceUtils.dp2px(this, size), 0, 0);
    }

    @Override
    public void showDialog(boolean show)
    {
        showProgressDialog(show, getResources().getColor(R.color.colorAccent));
    }

    public void showPromptInfo(String info)
    {

    }

    @Override
    public void showMessage(String msg)
    {
        showResultInfo(msg);
    }

    private View getStatusBarOffset()
    {
        TextView fakeStatusBarView = new TextView(this);
        fakeStatusBarView.setText("···");
        fakeStatusBarView.setTextSize(ResourceUtils.getDimension(R.dimen.dimen10));
        fakeStatusBarView.setTextColor(ResourceUtils.getColor(R.color.colorScroll));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ResourceUtils.getDimension(R.dimen.dimen10);
        fakeStatusBarView.setLayoutParams(params);
        return fakeStatusBarView;
    }

    @Override
    public void setPresenter(AllFeaturesPresenter presenter)
    {
        this.presenter = presenter;
        // The "menus" extra holds the current common tools. The entry whose button name is 全部 is
        // left out so it never appears in the editable set. The filtered list starts the first
        // load.
        List<MenuEntry> menus = (List<MenuEntry>) getIntent().getSerializableExtra("menus");
        List<MenuEntry> extraMenus = new ArrayList<>();
        for( int i = 0 ; i < menus.size(); i++)
        {
            MenuEntry entry = menus.get(i);
            if(!entry.getMenuBtnName().equals("全部"))
            {
                extraMenus.add(menus.get(i));
            }
        }
        presenter.loadMenus(extraMenus);
    }


    private View createToolsView(MenuEntry entry)
    {
        ZaLog.debug(TAG, "createToolsView: " + entry.toString());
        SimpleDraweeView menuView = (SimpleDraweeView) View.inflate(this, R.layout.layout_tools_menu, null);
        // Entries with the "native" icon type use the icon URL as a drawable resource name; all
        // others load the URL through Fresco.
        if ("native".equals(entry.getIconType()))
        {
            menuView.setActualImageResource(ResourceUtils.getDrawableId(entry.getIconUrl()));
        } else
        {
            if (TextUtils.isEmpty(entry.getIconUrl()))
            {
                // Replaces an empty icon URL with a fixed default on the entry object itself, so
                // the entry keeps that URL after this call.
                entry.setIconUrl("https://assets.example/api/file/get?url=1544597914038.png");
            }

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(entry.getIconUrl()))
                    .build();
            // Passing the old controller lets Fresco reuse it, and the listener logs load events.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(menuView.getController())
                    .setControllerListener(new MenuView.LogControllerListener())
                    .setImageRequest(request)
                    .build();
            menuView.setController(controller);
        }
        // The tag keeps the MenuEntry attached to its icon view.
        menuView.setTag(entry);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ResourceUtils.dp2px(this, 30.0F), ResourceUtils.dp2px(this, 30.0F));
        params.leftMargin = ResourceUtils.dp2px(this, 5.0F);
        menuView.setLayoutParams(params);
        return menuView;


    }


    private void setEditMode(boolean editMode)
    {
        toolsLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        editButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        tipsView.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Edit mode fills the drag grid from the presenter's backup list, not its live list.
        List<MenuEntry> list = presenter.getTempCommonMenuList();
        ZaLog.debug(TAG, "setEditable:getTempCommonMenuList " + presenter.getTempCommonMenuList().toString());
        ZaLog.debug(TAG, "setEditable: getCommonMenuList" + presenter.getCommonMenuList().size());

        if (editMode)
        {
            // Shows the editable grid and the save/cancel bar and drops the list's top margin to
            // 0.
            setCommonEditMenuList(list);
            editLayout.setVisibility(View.VISIBLE);
            setRecyclerViewMarginTop(0);
        } else
        {
            setRecyclerViewMarginTop(0);
            dragGridView.setVisibility(View.GONE);
            // INVISIBLE hides the save/cancel bar but keeps its layout space.
            editLayout.setVisibility(View.INVISIBLE);
        }
        // Every visible row gets the new editable state on the following rebind.
        allMenuAdapter.editable = editMode;
        this.allMenuAdapter.notifyDataSetChanged();
        setActionBarPanel();
    }

    /**
     * One FeatureItemView row per ModuleEntry. A null menuList counts as zero rows, so the list
     * stays empty until the first fetch completes.
     */
    public static class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder>
    {
        public List<ModuleEntry> menuList;

        public boolean editable = false;

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position)
        {
            Log.i(TAG, "onBindViewHolder	position:" + position);
            ModuleEntry moduleEntry = menuList.get(position);
            FeatureItemView menuView = (FeatureItemView) holder.itemView;
            menuView.setEntry(moduleEntry);
            menuView.setEditabel(editable);
        }

        @Override
        public int getItemCount()
        {
            int count = menuList == null ? 0 : menuList.size();
            Log.i(TAG, "getItemCount	count:" + count);
            return count;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            Log.i(TAG, "onCreateViewHolder");
            // Rows are built in code, with full width and height set by their content.
            LinearLayout view = new FeatureItemView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MenuViewHolder(view);
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder
    {

        public MenuViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
