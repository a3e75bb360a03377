/*
 * Base activity that draws its own title bar from the layout, sizes that bar and the content area
 * around a translucent status bar, and routes lifecycle, key, back, permission and activity-result
 * events to registered monitors, fragments and PermissionManager. onCreate sets the order: it
 * measures the status-bar height and resolves newStatusUIState. It then either switches in the
 * root fragment (useRootFragment) or sets activity_base as the window content, and only after that
 * looks up the title-bar views and creates the fading background helper. Without a root fragment,
 * layouts passed to setContentView after super.onCreate are added inside content_container below
 * the bar. newStatusUIState and statusHeight together decide, through getStatusBarOffset, how far
 * the bar and content are pushed down. Title-bar panels can be saved and restored like a stack,
 * and toasts are either throttled by text and time or re-shown on timers until a cancel task stops
 * them.
 */
package com.minofen.appbasemodule.ui;

import com.minofen.anlanbao.R;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.permission.PermissionCallback;
import app.permission.PermissionManager;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.ui.widget.MyToast;
import com.minofen.appbasemodule.utils.CommonUtils;
import com.minofen.appbasemodule.utils.ZaLog;
import com.minofen.appbasemodule.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 自定义标题栏，以及fragment封装
 */
public class ActivityBase extends AppCompatActivity {
    /**
     * Values for newStatusUIState: getStatusBarOffset adds the status-bar height only for FALSE
     * and STATUSBAR_NORMAL, and supportNewStatusUI is true only for STATUSBAR_NORMAL and
     * STATUSBAR_OVERLAY.
     */
    public static final int SUPPORT_NEWUI_UNDEFINED = -1;//使用缺省值，即根据android系统的版本判定
    public static final int SUPPORT_NEWUI_FALSE = 0; //不支持，即状态栏为黑色,所有view正常显示
    public static final int SUPPORT_NEWUI_STATUSBAR_NORMAL = 1; //支持，状态栏透明,状态栏不覆盖界面元素
    public static final int SUPPORT_NEWUI_STATUSBAR_OVERLAY = 2;//状态栏透明,但状态栏覆盖在界面元素上

    /**
     * showMyToast maps Short to a 1000 ms cancel delay and Long to 2000 ms.
     */
    public enum ToastDuration {
        Short, Long
    }


    /**
     * 进度条
     */
    ProgressBar progressBar;

    public View customActionBarView;

    /**
     * 根fragment的标识
     */
    String rootFragmentTag;

    /**
     * 根fragment
     */
    BaseFragment rootFragment;

    /**
     * Used in onCreate to look up the fragment for rootFragmentTag and switch to it, with
     * rootFragmentAnimated passed through; it has to be set whenever useRootFragment is true.
     */
    FragmentSwitcher rootFragmentLauncher;
    boolean rootFragmentAnimated;
    /**
     * Picks between passing setContentView calls to the platform and adding views into
     * content_container; onCreate reads it, so it must be set before onCreate runs.
     */
    boolean useRootFragment;

    /**
     * Created at the end of onCreate, so setActionBarAlpha does nothing before that and
     * setActionBarBackground only stores the drawable.
     */
    FadingActionBarHelper fadingActionBarHelper;




    ImageView actionBarIconView;

    TextView actionBarTitleView;

    /**
     * The R.id.action_bar_layout view; its layout params are cast to RelativeLayout.LayoutParams,
     * so its parent has to be a RelativeLayout.
     */
    ViewGroup actionBarContainer;

    /**
     * Read from R.dimen.action_bar_height; the container's height is this plus
     * getStatusBarOffset().
     */
    int actionBarHeight;
    /**
     * 状态栏如何显示
     */
    int newStatusUIState = SUPPORT_NEWUI_UNDEFINED;

    /**
     * Created once by setTranslucentStatus; while it is null, setStatusBarDrawable and
     * setStatusBarAlpha have no effect.
     */
    StatusBarTintManager tintManager;

    /**
     * Drawable built in setStatusBarDrawable and handed to the tint manager; setStatusBarAlpha
     * changes the alpha of this instance.
     */
    Drawable statusBarDrawable;


    /**
     * Adapters currently shown in the title bar; backUpActionBarPanel saves them.
     */
    PanelAdapter topPanelAdapter;

    PanelAdapter bottomPanelAdapter;


    /**
     * Looked up only when an adapter with items is set, so it stays null until then and
     * removeActionBarPanel skips it.
     */
    ViewGroup topPanelContainer;

    ViewGroup bottomPanelContainer;


    /**
     * 当前显示的fragment
     */
    BaseFragment lastShowFragment;

    /**
     * activity生命周期监听
     */
    List<ActivityLifeCycleMonitor> lifeCycleMonitors = new ArrayList<>();


    /**
     * 布局文件使用databinding
     */
    public ViewDataBinding mViewDataBinding;

    /**
     * Created with the constructing thread's looper; activities are constructed on the main
     * thread, so posted runnables run there.
     */
    Handler handler = new Handler();

    Drawable actionBarBackground;

    /**
     * 透明状态栏时用来跟踪标题栏位置和高度的变化
     */
    int actionBarSnapHeight;
    /**
     * Set just before the layout listener's own requestLayout, so the layout pass that call
     * triggers is skipped once.
     */
    boolean ignoreLayoutChange;
    /**
     * Screen y of the bar at its first layout; -1 means no baseline has been recorded yet.
     */
    int actionBarScreenY;
    /**
     * Must be true for setStatusBarAlpha to change anything.
     */
    boolean actionBarOverlay;

    /**
     * Example: with statusHeight 72, NORMAL or FALSE gives 72 and OVERLAY or UNDEFINED gives 0,
     * because in overlay mode the status bar draws over the content.
     */
    private int getStatusBarOffset() {
        return (newStatusUIState == SUPPORT_NEWUI_STATUSBAR_NORMAL || newStatusUIState == SUPPORT_NEWUI_FALSE)
                ? statusHeight : 0;
    }

    /**
     * Written by getStatusHeight, which onCreate calls; 0 before that.
     */
    int statusHeight = 0;

    /**
     * When true, setNewStatusUIState and setStatusBarDrawable leave the bar alone, and
     * showActionBar(true) resets the content top margin to 0.
     */
    protected boolean statusBarFixed = false;

    /**
     * Does nothing on devices without translucent status support, and UNDEFINED is stored as
     * NORMAL. The container is resized only for NORMAL or OVERLAY and only once it exists, so
     * calling this before super.onCreate just records the state. Only the container height is
     * updated here, not the title's top margin. Example: switching to OVERLAY with a height of 128
     * makes the container 128.
     */
    public void setNewStatusUIState(int state) {
        if (!CommonUtils.supportsTranslucentStatus()) {
            return;
        }
        newStatusUIState = (state == SUPPORT_NEWUI_UNDEFINED) ? SUPPORT_NEWUI_STATUSBAR_NORMAL : state;
        if (!supportNewStatusUI() || statusBarFixed) {
            return;
        }
        if (null != actionBarContainer) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBarContainer
                    .getLayoutParams();
            layoutParams.height = actionBarHeight + getStatusBarOffset();
            actionBarContainer.requestLayout();
        }
    }



    /**
     * 初始化自定义的标题栏
     */
    private void initCustomActionBar() {
        // Needs R.id.action_bar_layout to be present in the window, so it runs only after onCreate
        // has set the root fragment or activity_base.
        ZaLog.debug("initMyActionBarCustomView = " + actionBarOverlay);
        actionBarContainer = (ViewGroup) findViewById(R.id.action_bar_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBarContainer.getLayoutParams();
        customActionBarView = actionBarContainer.findViewById(R.id.custom_action_bar);
        actionBarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        actionBarTitleView = (TextView) customActionBarView.findViewById(R.id.action_bar_title);
        actionBarIconView = (ImageView) customActionBarView.findViewById(R.id.action_bar_title_icon);
        if (supportNewStatusUI()) {
            int statusBarOffset = getStatusBarOffset();
            // Resets the tracking so the first layout pass after this records the baseline
            // position and height.
            ignoreLayoutChange = false;
            actionBarScreenY = -1;
            ZaLog.debug("space rew height = " + actionBarHeight);
            // The container grows by the status-bar offset and the title moves down by the same
            // amount, so the background fills the area behind the status bar while the title stays
            // below it.
            layoutParams.height = actionBarHeight + statusBarOffset;
            FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) customActionBarView
                    .getLayoutParams();
            titleLayoutParams.topMargin += statusBarOffset;
            // The first layout pass records the bar's screen y and height. If the bar later sits
            // lower on screen at the same height, the offset is taken back out. If it returns to
            // the baseline y but is shorter, the offset is added back. Example: baseline y 0 and
            // height 200 (128 + 72); a pass at y 72 and height 200 shrinks it to 128; a later pass
            // at y 0 and height 128 restores 200.
            actionBarContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    int[] actionBarWindowXY = new int[2];
                    actionBarContainer.getLocationOnScreen(actionBarWindowXY);
                    // Checked after reading the location but before comparing, so the pass caused
                    // by this listener's own requestLayout is dropped exactly once.
                    if (ignoreLayoutChange) {
                        ignoreLayoutChange = false;
                        return;
                    }
                    if (actionBarScreenY == -1) {
                        actionBarScreenY = actionBarWindowXY[1];
                        actionBarSnapHeight = bottom - top;
                    } else {
                        int currentActionBarHeight = bottom - top;
                        if (actionBarWindowXY[1] > actionBarScreenY && currentActionBarHeight == actionBarSnapHeight) {
                            // Posted so the new params are applied after the current layout pass
                            // ends instead of inside the callback.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    int statusBarOffset = getStatusBarOffset();
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBarContainer
                                            .getLayoutParams();
                                    FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) customActionBarView
                                            .getLayoutParams();
                                    layoutParams.height -= statusBarOffset;
                                    titleLayoutParams.topMargin -= statusBarOffset;
                                    ignoreLayoutChange = true;
                                    actionBarContainer.requestLayout();
                                }
                            });
                        } else if (actionBarWindowXY[1] == actionBarScreenY
                                && currentActionBarHeight < actionBarSnapHeight) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    int statusBarOffset = getStatusBarOffset();
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBarContainer
                                            .getLayoutParams();
                                    FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) customActionBarView
                                            .getLayoutParams();
                                    layoutParams.height += statusBarOffset;
                                    titleLayoutParams.topMargin += statusBarOffset;
                                    ignoreLayoutChange = true;
                                    actionBarContainer.requestLayout();
                                }
                            });
                        }
                    }
                }
            });
            ZaLog.debug("space height = " + layoutParams.height + " status bar height = " + getStatusHeight());
        }
        showCustomActionBarView();
    }

    /**
     * 配置actionbar
     */
    private void setupActionBar() {
        // Uses the framework action bar, not the AppCompat one; if there is one it is set up and
        // hidden, so only the custom bar from the layout shows.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setTitle("");
            actionBar.setBackgroundDrawable(null);
            getActionBar().hide();
        }
        initCustomActionBar();
    }

    /**
     * 是否支持新型ui状态栏效果，即系统支持且状态为1或2
     */
    public boolean supportNewStatusUI() {
        // True only when the device supports translucent status and the state is NORMAL or
        // OVERLAY; UNDEFINED and FALSE both give false.
        if (!CommonUtils.supportsTranslucentStatus() || (newStatusUIState != SUPPORT_NEWUI_STATUSBAR_NORMAL
                && newStatusUIState != SUPPORT_NEWUI_STATUSBAR_OVERLAY)) {
            return false;
        }
        return true;
    }

    /**
     * 获取状态栏高度，取不到时通过反射读取系统资源
     */
    public int getStatusHeight() {

        // The top of the visible display frame is the status-bar height once the window is laid
        // out. It is 0 earlier, for example in onCreate, and then the height is read through
        // reflection from the internal status_bar_height dimension. If reflection fails, the trace
        // is printed and the value from the frame, 0, is returned. The result is also stored in
        // statusHeight.
        try {
            Rect rectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            statusHeight = rectangle.top;
            if (0 == statusHeight) {
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                // The reflected field holds a resource id, parsed from its string form and then
                // turned into pixels.
                int i5 = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                statusHeight = getResources().getDimensionPixelSize(i5);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 设置状态栏透明度
     *
     * @param alpha
     */
    public void setStatusBarAlpha(int alpha) {
        // Needs actionBarOverlay, a drawable set through setStatusBarDrawable and a tint manager
        // from setTranslucentStatus; alpha follows Drawable.setAlpha, 0 to 255.
        ZaLog.debug("setActionBarAlpha = " + statusBarDrawable + " isActionBarOverlay = " + actionBarOverlay);
        if (actionBarOverlay && null != statusBarDrawable && null != tintManager) {
            statusBarDrawable.setAlpha(alpha);
            tintManager.refreshTint();
        }
    }

    /**
     * On API 23 and later, lays the content out under the status bar and asks for dark status-bar
     * icons. setSystemUiVisibility replaces all flags, so LAYOUT_STABLE set by
     * setTranslucentStatus is dropped. Earlier versions are left unchanged.
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * 设置状态栏背景
     *
     * @param drawable
     */
    public void setStatusBarDrawable(Drawable drawable) {
        ZaLog.debug("setActionBarBackground = " + drawable + " tintManager = " + tintManager + " " + actionBarOverlay);
        // A null drawable sets tint color 0, which is fully transparent. Otherwise a new drawable
        // is built from the given one's constant state, and that instance becomes the tint that
        // setStatusBarAlpha later fades.
        if (supportNewStatusUI() && null != tintManager && !statusBarFixed) {
            if (null == drawable) {
                tintManager.setTintColor(0);
            } else {
                Drawable.ConstantState constantState = drawable.getConstantState();
                statusBarDrawable = constantState.newDrawable();
                tintManager.setTintDrawable(statusBarDrawable);
            }
        }
    }

    /**
     * 设置成透明状态栏
     */
    public void setTranslucentStatus() {
        // Before the decor view exists, it requests a window with no title unless the translucent
        // flag is already set, because window features must be requested before content is added.
        // The tint setup then runs once, while tintManager is null. The translucent flag is set
        // before the manager is built. On API 21 and later it is then cleared in favour of drawing
        // system-bar backgrounds with a transparent status-bar color and a fullscreen, stable
        // layout.
        ZaLog.debug("setTranslucentStatus supportNewStatusUI() = " + supportNewStatusUI() + " " + newStatusUIState);
        if (supportNewStatusUI() && !isActivityInited()) {
            boolean hasFlag = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
            if (!hasFlag && !getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        }
        if (supportNewStatusUI() && null == tintManager) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);

            tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(0);
            tintManager.setTintVisible(true);
            if (Build.VERSION.SDK_INT >= 21) {
                Window w = getWindow();
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.TRANSPARENT);
            }
        }

    }

    /**
     * 一段时间内避免相同信息提示多遍
     */
    private String lastToastText;
    protected Toast toast = null;
    protected long lastToastTime = 0;

    /**
     * 规定时间段内不重复显示相同信息
     *
     * @param message 待显示的信息
     * @param force   是否强制显示
     */
    protected void showToast(String message, boolean force) {
        // Empty text is ignored. A message is shown if force is set, if its text differs from the
        // last one shown, or if 3000 ms have passed. lastToastTime changes only when a toast is
        // shown. Example: "Saved" at 0 ms shows, at 1500 ms is skipped, and at 3000 ms shows
        // again.
        if (CommonUtils.isEmpty((CharSequence) message)) {
            return;
        }
        if (force || !message.equals(lastToastText) || (System.currentTimeMillis() - lastToastTime) >= 3 * 1000) {
            lastToastText = message;
            toast = MyToast.makeText(this, message);
            toast.show();
            lastToastTime = System.currentTimeMillis();
        }
    }

    /**
     * activity的窗口是否已经创建
     */
    public boolean isActivityInited() {
        // peekDecorView returns null until the decor view exists and, unlike getDecorView, does
        // not create it.
        return (getWindow().peekDecorView() != null);
    }

    /**
     * 每个实现的activity如果需要权限
     * 就调用这个方法，不要直接调用PermissionManager
     *
     * @param permissions
     * @param permissionCallback
     */
    public void checkPermission(String[] permissions, PermissionCallback permissionCallback) {
        // Results come back to PermissionManager through the onRequestPermissionsResult and
        // onActivityResult overrides.
        PermissionManager.getInstance().request(this, permissions, permissionCallback);
    }


    /**
     * Snapshots in order; backUpActionBarPanel returns an index into this list, and
     * restoreActionBarPanel cuts the list back to that index.
     */
    List<ActionBarPanelState> actionBarPanelStack = new ArrayList<ActionBarPanelState>();

    /**
     * 这里实现类似于activity中的返回栈
     */
    public int backUpActionBarPanel() {
        // Saves the current adapters, the title text and a click listener taken from the top
        // adapter, or from the bottom one if there is no top adapter. It returns the new entry's
        // index, for example 0 for the first backup. Needs actionBarTitleView, so it works only
        // after onCreate.
        ActionBarPanelState panelState = new ActionBarPanelState();
        panelState.topAdapter = topPanelAdapter;
        panelState.bottomAdapter = bottomPanelAdapter;
        panelState.title = actionBarTitleView.getText() + "";
        if (null != panelState.topAdapter) {
            panelState.listener = panelState.topAdapter.getOnPanelClickListener();
        } else if (null != panelState.bottomAdapter) {
            panelState.listener = panelState.bottomAdapter.getOnPanelClickListener();
        }
        actionBarPanelStack.add(panelState);
        return actionBarPanelStack.size() - 1;
    }

    private class ActionBarPanelState {
        PanelAdapter topAdapter;
        PanelAdapter bottomAdapter;
        PanelAdapter.OnPanelClickListener listener;
        String title;
    }

    public void restoreActionBarPanel(int backUpIndex) {
        // An index past the end is ignored. The chosen entry and everything above it are removed;
        // with three entries, restoring 1 leaves only entry 0. The title is set only if non-empty,
        // and panels are replaced only if at least one adapter was saved; otherwise the current
        // panels stay.
        if (backUpIndex >= actionBarPanelStack.size()) {
            return;
        }
        final ActionBarPanelState actionBarPanelState = actionBarPanelStack.get(backUpIndex);
        for (int i = actionBarPanelStack.size() - 1; i >= backUpIndex; i--) {
            actionBarPanelStack.remove(i);
        }
        if (!CommonUtils.isEmpty((CharSequence) actionBarPanelState.title)) {
            setActionBarTitle(actionBarPanelState.title);
        }
        if (null != actionBarPanelState.topAdapter || null != actionBarPanelState.bottomAdapter) {
            setActionBarPanel(actionBarPanelState.topAdapter, actionBarPanelState.bottomAdapter,
                    actionBarPanelState.listener);
        }
    }

    /**
     * Only removes child views; container visibility and the stored adapters are left as they are.
     */
    public void removeActionBarPanel() {
        if (null != topPanelContainer) {
            topPanelContainer.removeAllViews();
        }
        if (null != bottomPanelContainer) {
            bottomPanelContainer.removeAllViews();
        }
    }

    public void setActionBarPanel(PanelAdapter topAdapter, PanelAdapter bottomAdapter, PanelAdapter.OnPanelClickListener listener) {
        setActionBarPanelImpl(customActionBarView, topAdapter, bottomAdapter, listener);
    }

    /**
     * Clears the old panel views first and records both adapters even when they are empty. For
     * each adapter with items, it finds and shows its container, adds one view per item from
     * getView with no recycled view and no parent, and installs the listener. An empty or null
     * adapter leaves its container empty but does not change its visibility.
     */
    private void setActionBarPanelImpl(View actionBarView, PanelAdapter topAdapter,
                                       PanelAdapter bottomAdapter, PanelAdapter.OnPanelClickListener listener) {
        ZaLog.debug("setActionBarPanelImpl = " + actionBarView + " ");
        if (null == actionBarView) {
            return;
        }
        removeActionBarPanel();

        topPanelAdapter = topAdapter;
        bottomPanelAdapter = bottomAdapter;
        if (null != topAdapter && topAdapter.getCount() > 0) {
            topPanelContainer = (ViewGroup) actionBarView.findViewById(R.id.top_panel);
            topPanelContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < topAdapter.getCount(); i++) {
                View view = topAdapter.getView(i, null, null);
                topPanelContainer.addView(view);
            }
            topPanelAdapter.setOnPanelClickListener(listener);
        }
        if (null != bottomAdapter && bottomAdapter.getCount() > 0) {
            bottomPanelContainer = (ViewGroup) actionBarView.findViewById(R.id.bottom_panel);
            bottomPanelContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < bottomAdapter.getCount(); i++) {
                View view = bottomAdapter.getView(i, null, null);
                bottomPanelContainer.addView(view);
            }
            bottomPanelAdapter.setOnPanelClickListener(listener);
        }
    }

    /**
     * The default title color is black.
     */
    public void setActionBarTitle(CharSequence titleText) {
        setActionBarTitle(titleText, Color.parseColor("#000000"));
    }

    /**
     * An int argument is taken as a drawable resource id, not a string resource: the icon is shown
     * and the text title is hidden.
     */
    public void setActionBarTitle(int drawableId) {
        actionBarTitleView.setVisibility(View.GONE);
        actionBarIconView.setVisibility(View.VISIBLE);
        if (null != actionBarIconView) {
            actionBarIconView.setImageResource(drawableId);
        }
        TextView titleTextView2 = (TextView) customActionBarView.findViewById(R.id.action_bar_title);
        ImageView imageView2 = (ImageView) customActionBarView.findViewById(R.id.action_bar_title_icon);
        titleTextView2.setVisibility(View.GONE);
        imageView2.setVisibility(View.VISIBLE);
        if (null != imageView2) {
            imageView2.setImageResource(drawableId);
        }
    }

    public void setActionBarTitle(CharSequence titleText, int color) {
        setActionBarTitleImpl(titleText, color);
    }

    /**
     * 用来设置导航栏背景色
     *
     * @param drawable
     */
    public void setActionBarBackground(Drawable drawable) {
        // Stored in every case; also applied at once if onCreate has already created the helper.
        actionBarBackground = drawable;
        if (null != fadingActionBarHelper) {
            fadingActionBarHelper.setBackground(drawable);
        }
    }

    /**
     * 设置导航栏透明度
     *
     * @param alpha
     */
    public void setActionBarAlpha(int alpha) {
        if (null != fadingActionBarHelper) {
            fadingActionBarHelper.setAlpha(alpha);
        }
    }

    public FadingActionBarHelper getFadingActionBarHelper() {
        return fadingActionBarHelper;
    }

    /**
     * With a root fragment, the call goes straight to the platform. Otherwise content_container
     * from activity_base must already exist, so the call has to come after super.onCreate, or an
     * Error is thrown. A layout without data binding gives a null binding and is inflated directly
     * into the container; a bound layout's root goes through setContentView(View), which adds it
     * to the container with MATCH_PARENT.
     */
    @Override
    public void setContentView(int layoutResID) {
        ZaLog.debug("jdoe", "setContentView = " + layoutResID + " this = " + this);
        if (useRootFragment) {
            super.setContentView(layoutResID);
        } else {
            final ViewGroup actionBarContainer = (ViewGroup) findViewById(R.id.content_container);
            if (null == actionBarContainer) {
                throw new Error("u must set contentview after onCreate");
            } else {
                mViewDataBinding = DataBindingUtil.inflate(this.getLayoutInflater(), layoutResID, null, false);
                if (mViewDataBinding == null) {
                    getLayoutInflater().inflate(layoutResID, actionBarContainer);
                } else {
                    setContentView(mViewDataBinding.getRoot());
                }
            }
        }


    }

    @Override
    public void setContentView(View view) {
        if (useRootFragment) {
            super.setContentView(view);
        } else {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }



    /**
     * Adds to content_container instead of replacing the window content, so the title bar stays
     * above; each call adds another child without removing earlier ones.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (useRootFragment) {
            super.setContentView(view, params);
        } else {
            final ViewGroup actionBarContainer = (ViewGroup) findViewById(R.id.content_container);
            if (null == actionBarContainer) {
                throw new Error("u must set contentview after onCreate");
            } else {
                actionBarContainer.addView(view, params);
            }
        }
    }



    /**
     * 显示或隐藏标题栏
     *
     * @param showActionBar
     */
    public void showActionBar(boolean showActionBar) {
        // Both the view found by id and the cached container are toggled. When the bar is hidden
        // with a root fragment and new status UI (and not fixed), NORMAL sets the content top
        // margin to the status-bar height so the content stays below the bar, while OVERLAY sets 0
        // so it runs under it. Example: statusHeight 72 gives a margin of 72 or 0. When the bar is
        // shown in those modes, or when fixed, the margin goes back to 0.
        ZaLog.debug("show action bar = " + showActionBar);
        View view = findViewById(R.id.action_bar_layout);
        if (showActionBar) {
            if (null != view)
                view.setVisibility(View.VISIBLE);
            if (null != actionBarContainer) {
                actionBarContainer.setVisibility(View.VISIBLE);
            }
            if ((useRootFragment && supportNewStatusUI()) || statusBarFixed) {
                ViewGroup container = (ViewGroup) findViewById(R.id.content_container);
                if (null != container) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    layoutParams.topMargin = 0;
                    container.requestLayout();
                }
            }
        } else {
            if (null != view)
                view.setVisibility(View.GONE);
            if (null != actionBarContainer) {
                actionBarContainer.setVisibility(View.GONE);
            }
            if (useRootFragment && supportNewStatusUI() && !statusBarFixed) {// 全屏，无标题栏,状态栏不覆盖界面元素
                ViewGroup container = (ViewGroup) findViewById(R.id.content_container);
                if (null != container) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    if (newStatusUIState == com.minofen.appbasemodule.ui.ActivityBase.SUPPORT_NEWUI_STATUSBAR_NORMAL)
                        layoutParams.topMargin = getStatusBarOffset();
                    else
                        layoutParams.topMargin = 0;
                    container.requestLayout();
                }
            }

        }
        // The inner custom bar view is made visible in both cases; hiding is done through its
        // container.
        showCustomActionBarView();
    }

    /**
     * 显示自定义标题栏
     */
    private void showCustomActionBarView() {
        if (null == customActionBarView) {
            return;
        }
        customActionBarView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示进度条
     *
     * @param visible
     */
    public void showProgressDialog(boolean visible) {

        // Color 0 means the progress bar keeps its default tint.
        showProgressDialog(visible, "", 0);

    }

    /**
     * 显示进度条
     *
     * @param visible
     * @param color
     */
    public void showProgressDialog(boolean visible, int color) {
        showProgressDialog(visible, "", color);

    }

    /**
     * 显示进度条
     *
     * @param visible
     * @param title
     * @param color
     */
    public void showProgressDialog(boolean visible, String title, int color) {
        // Does nothing before the decor view exists. The view is looked up and tinted only on the
        // first call, so a color passed later is ignored. The tint list gives the same color for
        // checked and unchecked states, so it applies in every state. Hiding uses INVISIBLE, so
        // the bar keeps its layout space.
        if (!isActivityInited()) {
            return;
        }
        //这里只是应该首次加载时有意义
        if (null == progressBar) {
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            if (0 != color) {
                int[] colors = new int[]{color, color};
                int[][] states = new int[2][];
                states[0] = new int[]{android.R.attr.state_checked};
                states[1] = new int[]{-android.R.attr.state_checked};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                progressBar.setIndeterminateTintList(colorStateList);
            }
        }
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // hide my progress bar
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public boolean showProgressDialog(boolean state, boolean isCanCanel) {
        return showProgressDialog(state, null, isCanCanel);
    }

    /**
     * 显示进度条
     *
     * @param state
     * @param title
     * @param isCanCanel
     * @return
     */
    public boolean showProgressDialog(boolean state, String title, boolean isCanCanel) {
        return true;
    }

    /**
     * 处理结果信息的显示，这个方法是通用方法，与具体业务无关
     *
     * @param failureCauseId 失败时的描述id
     */
    public void showResultInfo(int failureCauseId) {
        // Goes through the throttled showToast, so the same message within 3 s is shown once.
        showToast(getResources().getString(failureCauseId), false);
    }

    /**
     * 显示结果信息
     *
     * @param failureCause
     */
    public void showResultInfo(String failureCause) {
        showToast(failureCause, false);
    }

    /**
     * The show timer shows the toast at once and then every 2000 ms, and the cancel timer fires
     * once after 1000 or 2000 ms. Both timers post to the main thread through their tasks. The
     * cancel step hides the toast and stops the show timer; for example, Long shows at 0 ms and
     * cancels at 2000 ms.
     */
    public void showMyToast(Toast toast, final ToastDuration duration) {
        int delay = duration == ToastDuration.Short ? 1000 : 2000;
        final Timer showTimer = new Timer();
        showTimer.schedule(new ToastShowTask(this, toast), 0, 2000);
        Timer cancelTimer = new Timer();
        cancelTimer.schedule(new ToastCancelTask(this, toast, showTimer), delay);
    }



    /**
     * Applies the margin to the title bar if it is visible, otherwise to the content container.
     * Show sets the top margin to statusHeight and hide sets 0, overwriting any margin that
     * showActionBar set.
     */
    public void showStatusBar(boolean show) {
        View view = findViewById(R.id.action_bar_layout);
        if (view.getVisibility() != View.VISIBLE) {
            view = findViewById(R.id.content_container);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = show ? statusHeight : 0;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The order is PermissionManager first, then each monitor, then each fragment of the
        // activity's fragment manager; nested child fragments are not reached by this loop.
        super.onActivityResult(requestCode, resultCode, data);
        PermissionManager.getInstance().onActivityResult(this, requestCode);
        for (ActivityLifeCycleMonitor activityLifeCycleMonitor : lifeCycleMonitors) {
            activityLifeCycleMonitor.onActivityResult2(requestCode, resultCode, data);
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZaLog.debug("onConfigurationChanged");
    }

    /**
     * 新的intent交给根fragment处理
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The platform onNewIntent does not call setIntent, so getIntent still returns the intent
        // that started the activity.
        super.onNewIntent(intent);
        if (rootFragment != null) {
            rootFragment.handleIntent(intent);
        }
    }


    /**
     * 得到根fragment
     */
    public BaseFragment getRootFragment() {
        return rootFragment;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Monitors are notified after the platform work for the start and stop callbacks.
        for (ActivityLifeCycleMonitor activityLifeCycleMonitor : lifeCycleMonitors) {
            activityLifeCycleMonitor.onStart2();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityLifeCycleMonitor activityLifeCycleMonitor : lifeCycleMonitors) {
            activityLifeCycleMonitor.onStop();
        }


    }

    @Override
    protected void onDestroy() {
        // Hides the progress bar while the window still exists; if it was never shown, this first
        // looks it up with no tint.
        showProgressDialog(false);
        super.onDestroy();
        ZaLog.debug("ZAActivityBase onDestroy");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // All permission results go to PermissionManager, the counterpart of checkPermission.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Each fragment is removed in its own committed transaction, then pending transactions are run
     * at once, so every removal is done before onCreate adds the root fragment. Called after
     * super.onCreate, which may have restored fragments from saved state.
     */
    private void clearFragments() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (null == fragmentList || 0 == fragmentList.size()) {
            return;
        }
        ZaLog.debug("ZAActivityBase clearFragments");
        for (Fragment fragment : fragmentList) {
            if (null == fragment) {
                continue;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
        getSupportFragmentManager().executePendingTransactions();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; the StatusBarUtils color, immersive and font calls follow
        // right after it.
        StatusBarUtils.prepare(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.TRANSPARENT);
        StatusBarUtils.setImmersive(this, true);
        StatusBarUtils.setDarkFont(this, true);

        ZaLog.debug("ZAActivityBase onCreate 1111111111111 this = " + this + " supportNewStatusUI = " + newStatusUIState);

        // A root-fragment activity with no tag fails early with an Error.
        if (CommonUtils.isEmpty((CharSequence) rootFragmentTag) && useRootFragment) {
            throw new Error("don't u forget to set root fragment for this activity?");
        }
        ZaLog.debug("ZAActivityBase onCreate " + isActivityInited());

        // Usually read through reflection here, since the window is not laid out yet.
        statusHeight = getStatusHeight();
        ZaLog.debug("ZAActivityBase", "onCreate:statusHeight " + statusHeight);

        // With a root fragment, UNDEFINED becomes NORMAL where translucent status is supported and
        // FALSE otherwise. Without one, UNDEFINED always becomes FALSE, so a content activity that
        // wants translucent status must choose a state before this runs.
        if (useRootFragment) {
            if (newStatusUIState == SUPPORT_NEWUI_UNDEFINED) {
                if (CommonUtils.supportsTranslucentStatus()) {
                    newStatusUIState = SUPPORT_NEWUI_STATUSBAR_NORMAL;
                } else {
                    newStatusUIState = SUPPORT_NEWUI_FALSE;
                }
            }
            clearFragments();
            rootFragment = rootFragmentLauncher.findFragment(rootFragmentTag);
            rootFragmentLauncher.switchFragment(this, rootFragment, rootFragmentAnimated);
        } else {
            if (newStatusUIState == SUPPORT_NEWUI_UNDEFINED) {
                newStatusUIState = SUPPORT_NEWUI_FALSE;
            }
            // activity_base supplies content_container and the bar layout; later setContentView
            // calls add into it.
            super.setContentView(R.layout.activity_base);
            findViewById(R.id.content_container);
        }

        // Both modes need R.id.action_bar_layout to be findable at this point.
        setupActionBar();
        showActionBar(true);

        // The helper's constructor calls setBackground, and since actionBarContainer is set by
        // now, it paints the container and custom bar with the default drawable.
        fadingActionBarHelper = new FadingActionBarHelper(getActionBar(), getResources().getDrawable(R.drawable.action_bar_background));

        ZaLog.debug("ZAActivityBase onCreate finish " + isActivityInited());

        // Only monitors added before this point receive onCreate2.
        for (ActivityLifeCycleMonitor activityLifeCycleMonitor : lifeCycleMonitors) {
            activityLifeCycleMonitor.onCreate2(savedInstanceState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Umeng analytics pause is reported after super.onPause and before monitors; on resume,
        // monitors run first and analytics last.
        MobclickAgent.onPause(this);


        for (ActivityLifeCycleMonitor m : lifeCycleMonitors) {
            m.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityLifeCycleMonitor m : lifeCycleMonitors) {
            m.onResume();
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the fragment is told about back after the default
        // handling and cannot stop it.
        super.onBackPressed();
        if (lastShowFragment != null) lastShowFragment.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current fragment sees key events first; returning true consumes them before the
        // activity's default handling.
        if (lastShowFragment != null) {
            if (lastShowFragment.onKeyDown(keyCode, event)) return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (lastShowFragment != null) {
            if (lastShowFragment.onKeyUp(keyCode, event)) return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * A null monitor is ignored and duplicates are kept, so a monitor added twice is notified
     * twice; remove takes out one occurrence.
     */
    public void addActivityLifeCycleMonitor(ActivityLifeCycleMonitor activityLifeCycleMonitor) {
        if (null != activityLifeCycleMonitor)
            lifeCycleMonitors.add(activityLifeCycleMonitor);
    }

    public void removeActivityLifeCycleMonitor(ActivityLifeCycleMonitor activityLifeCycleMonitor) {
        if (null != activityLifeCycleMonitor)
            lifeCycleMonitors.remove(activityLifeCycleMonitor);
    }


    /**
     * On API 28 and later, lets the window lay out into the display cutout on the short edges.
     */
    public void setDisplayCutoutMode() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            wl.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(wl);
        }
    }

    /**
     * The fragment given here receives back and key events; callers must update it when the
     * visible fragment changes.
     */
    public void setLastShowFragment(BaseFragment lastShowFragment) {
        this.lastShowFragment = lastShowFragment;
    }

    /**
     * onStart2, onActivityResult2, onPause, onResume and onStop are called after the matching
     * platform callback, and onCreate2 at the end of onCreate.
     */
    public interface ActivityLifeCycleMonitor {
        void onStart2();

        void onCreate2(Bundle savedInstanceState);

        void onActivityResult2(int requestCode, int resultCode, Intent data);

        void onPause();

        void onResume();

        void onStop();
    }



    /**
     * Returns early until initCustomActionBar has found the title view, that is, before onCreate;
     * otherwise it shows the text and hides the icon.
     */
    private void setActionBarTitleImpl(CharSequence titleText, int color) {
        if (null == actionBarTitleView) {
            return;
        }
        actionBarTitleView.setVisibility(View.VISIBLE);
        actionBarIconView.setVisibility(View.GONE);
        if (null != actionBarTitleView) {
            actionBarTitleView.setText(titleText);
            actionBarTitleView.setTextColor(color);
        }
        TextView titleTextView2 = (TextView) customActionBarView.findViewById(R.id.action_bar_title);
        ImageView imageView2 = (ImageView) customActionBarView.findViewById(R.id.action_bar_title_icon);
        titleTextView2.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.GONE);
        if (null != titleTextView2) {
            titleTextView2.setText(titleText);
            titleTextView2.setTextColor(color);
        }
    }


    /**
     * An inner class, so it reads the activity's actionBarContainer and customActionBarView. When
     * the container exists, it paints that container and the custom bar; otherwise it paints the
     * framework ActionBar. alpha starts at 255, meaning no fade has been set.
     */
    class FadingActionBarHelper {
        private final ActionBar actionBar;
        private int alpha = 0xff;
        /**
         * When true, setAlpha records the value without changing the drawable.
         */
        private boolean alphaLocked;
        private Drawable background;

        public FadingActionBarHelper(ActionBar actionBar, Drawable background) {
            this.actionBar = actionBar;
            setBackground(background);
        }

        public void setBackground(Drawable background) {
            setBackground(background, true);
        }

        @SuppressLint("NewApi")
        public void setBackground(Drawable background, boolean lockAlpha) {
            if (lockAlpha && null != background) {
                // mutate gives this drawable its own state, so alpha changes do not reach other
                // users of the same resource.
                background = background.mutate();
            }

            this.background = background;
            if (null == background) {
                return;
            }
            // The same drawable instance is set on both the container and the custom bar, so one
            // alpha change affects both.
            if (null != actionBarContainer) {
                actionBarContainer.setBackgroundDrawable(background);
                if (null != customActionBarView) {
                    customActionBarView.setBackgroundDrawable(this.background);
                }


            } else {
                actionBar.setBackgroundDrawable(background);
            }

            // If alpha is still 255, the drawable's own alpha is adopted on KitKat and later,
            // where getAlpha exists. Otherwise the earlier fade is applied to the new drawable;
            // for example, after setAlpha(128), a new background also gets 128.
            if (alpha == 255) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    alpha = this.background.getAlpha();
            } else {
                setAlpha(alpha);
            }

        }

        /**
         * Without a background, it logs and returns without storing alpha. The alpha is stored
         * even when locked, so setBackground can reapply it later, and the framework action bar's
         * custom view, if any, is invalidated.
         */
        public void setAlpha(int alpha) {
            if (null == this.background) {
                ZaLog.debug("Set action bar background before setting the alpha level!");
                return;
            }
            if (!alphaLocked) {

                this.background.setAlpha(alpha);


            }
            this.alpha = alpha;

            if (actionBar != null) {
                View customView = actionBar.getCustomView();
                if (customView != null) {
                    customView.invalidate();
                }
            }
        }

    }

}
