/*
 * Builds one home menu cell that shows placeholder shapes until it has content. initAttributes
 * inflates view_tab_home_menu_layout, creates a Broccoli placeholder controller and reads the
 * icon, text color and title, plus the MenuView styleable size and selected color. It builds a
 * MenuEntry from them and registers placeholders on the icon and label. Each setter stores its
 * value and calls updateContent, which either shows the placeholders or clears them and shows the
 * entry's label and icon, loaded as a local resource or through Fresco. setSelected forwards the
 * state to both children, and findCachedViewById keeps looked-up children in viewCache.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.util.PlaceholderHelper;
import com.galravel.insurance.util.ResourceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.ZaLog;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HomeMenuView extends ConstraintLayout {
    /**
     * Attribute ids for one obtainStyledAttributes call; TypedArray indexes 0, 1 and 2 follow this
     * order: icon, textColor, title.
     */
    private static final int[] attrs;
    private static final String logTag = HomeMenuView.class.getSimpleName();

    /**
     * Assigned before any setter runs in initAttributes, because each setter calls updateContent,
     * which shows or clears its placeholders.
     */
    private me.samlss.broccoli.Broccoli placeholderController;
    private HashMap viewCache;
    /**
     * A null entry, an entry whose isEmpty is true and an entry without an icon URL all end with
     * the placeholders shown.
     */
    private MenuEntry entry;
    /**
     * Used only for the ColorStateList built in initAttributes; updateContent does not read either
     * color, so later changes just store the value and redraw.
     */
    private Integer selectedTextColor;
    private Integer textColor;

    /**
     * Logs each Fresco load; updateContent subclasses it to restore the placeholder icon on
     * failure and to dim the icon on success for some entries.
     */
    public static class MenuImageListener extends BaseControllerListener<ImageInfo> {
        @Override
        public void onFailure(String str, Throwable th) {
            Intrinsics.checkParameterIsNotNull(str, "id");
            Intrinsics.checkParameterIsNotNull(th, "throwable");
            Log.e(HomeMenuView.getLogTag(), "onFailure\tid:" + str, th);
        }

        @Override
        public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
            Intrinsics.checkParameterIsNotNull(str, "id");
            ZaLog.info(HomeMenuView.getLogTag(), "onFinalImageSet");
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        new Companion(null);
        int[] iArr = new int[]{android.R.attr.icon, android.R.attr.textColor, android.R.attr.title};
        attrs = iArr;
    }

    public HomeMenuView(Context context) {
        super(context);
        initAttributes(context, (AttributeSet) null);
    }

    public HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public static final String getLogTag() {
        return logTag;
    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    /**
     * Each setter calls updateContent. The first call inside initAttributes comes while entry is
     * still null, so it only reaches the placeholder controller's show call.
     */
    public final void setTextColor(Integer num) {
        this.textColor = num;
        updateContent();
    }

    public final Integer getSelectedTextColor() {
        return this.selectedTextColor;
    }

    public final void setSelectedTextColor(Integer num) {
        this.selectedTextColor = num;
        updateContent();
    }

    public final MenuEntry getEntry() {
        return this.entry;
    }

    /**
     * Stores the entry by reference and redraws at once; fields changed later on the same object
     * show only after another updateContent.
     */
    public final void setEntry(MenuEntry menuEntry) {
        this.entry = menuEntry;
        updateContent();
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwarding the state lets the label's ColorStateList pick state_selected and lets the
        // icon view react to its own selected state.
        super.setSelected(selected);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
        Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView, "menuIconView");
        simpleDraweeView.setSelected(selected);
        TextView textView = (TextView) findCachedViewById(R.id.textView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        textView.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getMeasuredHeight();
    }

    /**
     * Order matters: the placeholder controller exists before any setter runs, the placeholders
     * are registered after both children are set up, and the last updateContent then shows or
     * clears them for the entry built here.
     */
    private final void initAttributes(Context context, AttributeSet attrs2) {
        View.inflate(context, R.layout.view_tab_home_menu_layout, this);
        this.placeholderController = new me.samlss.broccoli.Broccoli();
        TypedArray tArr = context.obtainStyledAttributes(attrs2, attrs);
        String iconUrl = null;
        // A resource reference gives its id, and any other value is read as a string. The id is
        // not applied to the icon view here, only stored in the entry below, so a referenced icon
        // with no title builds no entry and no icon appears.
        int backgroundResourceId = tArr.getResourceId(0, -1);
        if (backgroundResourceId == -1) {
            iconUrl = tArr.getString(0);
        }
        // A string icon is also resolved as a resource name. For a web URL this is expected to
        // give 0 or less, in which case the URL itself is stored below.
        if (iconUrl != null) {
            backgroundResourceId = ResourceUtils.getResourceId(context, iconUrl);
        }
        setTextColor(Integer.valueOf(tArr.getColor(1, Color.parseColor("#FF666666"))));
        String menuLabel = tArr.getString(2);
        // An entry is built for a string icon or a title. A resource reference leaves iconUrl
        // null, so the type becomes "native". Example: icon @mipmap/x with a title stores the
        // positive id as a digit string, and updateContent later parses it back and sets it as the
        // background.
        if (iconUrl != null || menuLabel != null) {
            setEntry(new MenuEntry());
            MenuEntry entry2 = this.entry;
            if (entry2 != null) {
                entry2.setIconType((iconUrl != null ? StringsKt.startsWith(iconUrl, "http", false) : false) ? "web" : "native");
            }
            MenuEntry entry3 = this.entry;
            if (entry3 != null) {
                entry3.setMenuBtnName(menuLabel);
            }
            // A positive id is stored, for example 2131230900 becomes "2131230900"; otherwise a
            // web URL is stored as given. A non-http icon string whose name does not resolve
            // leaves no icon at all.
            if (backgroundResourceId > 0) {
                MenuEntry entry4 = this.entry;
                if (entry4 != null) {
                    entry4.setIconUrl(String.valueOf(backgroundResourceId));
                }
            } else if (iconUrl != null && StringsKt.startsWith(iconUrl, "http", false)) {
                MenuEntry entry4 = this.entry;
                if (entry4 != null) {
                    entry4.setIconUrl(iconUrl);
                }
            }
            MenuEntry entry5 = this.entry;
            if (entry5 != null) {
                // Every entry built from attributes carries the fixed button id attrs_setting.
                entry5.setMenuBtnId("attrs_setting");
            }
        }
        tArr.recycle();
        TypedArray customArgs = context.obtainStyledAttributes(attrs2, R.styleable.MenuView);
        // Pixels from getDimension are truncated to int; without menuIconSize the default is 50 dp
        // passed through ResourceUtils.dp2px.
        int menuIconSize = (int) customArgs.getDimension(R.styleable.MenuView_menuIconSize, ResourceUtils.dp2px(context, 50.0f));
        setSelectedTextColor(Integer.valueOf(customArgs.getColor(R.styleable.MenuView_menuSelectedTextColor, Color.parseColor("#FF666666"))));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
        Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView, "menuIconView");
        // The inflated layout params are changed in place and set back so the icon is laid out
        // again at the square size.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        layoutParams.height = menuIconSize;
        layoutParams.width = menuIconSize;
        SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
        Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView2, "menuIconView");
        simpleDraweeView2.setLayoutParams(layoutParams);
        customArgs.recycle();
        // The selected color applies while the label is selected and the plain color otherwise;
        // both came from getColor with a default, so intValue is never called on null.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{this.selectedTextColor.intValue(), this.textColor.intValue()});
        TextView textView = (TextView) findCachedViewById(R.id.textView);
        textView.setTextColor(colorStateList);
        // The icon gets a placeholder built with R.drawable.circle_placeholder, and the label one
        // colored R.color.place_holder_color; the other buildPlaceholder arguments are null or 0.
        me.samlss.broccoli.Broccoli placeholderController2 = this.placeholderController;
        if (placeholderController2 != null) {
            me.samlss.broccoli.PlaceholderParameter.Builder configBuilder = new me.samlss.broccoli.PlaceholderParameter.Builder();
            SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
            Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView3, "menuIconView");
            placeholderController2.addPlaceholder(PlaceholderHelper.buildPlaceholder(configBuilder, simpleDraweeView3, null, R.drawable.circle_placeholder, 0, 0, null));
        }
        me.samlss.broccoli.Broccoli placeholderController3 = this.placeholderController;
        if (placeholderController3 != null) {
            TextView textView2 = (TextView) findCachedViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "textView");
            PlaceholderHelper.addPlaceholders(placeholderController3, R.color.place_holder_color, new View[]{textView2});
        }
        // First update with placeholders registered: a null or empty entry shows them, otherwise
        // they are cleared and the entry is drawn.
        updateContent();
    }

    /**
     * Shows the placeholders for a null entry, an empty entry or an entry without an icon URL.
     * Otherwise it clears them, sets the label, resets the icon alpha to 1 so a dim from an
     * earlier entry is undone, and loads the icon. An entry with a name but no icon URL first
     * clears the placeholders and sets its text, then still reaches the show call at the end.
     */
    private final void updateContent() {
        MenuEntry menuEntry = this.entry;
        if (menuEntry != null) {
            // An empty entry returns here without touching the label or the icon.
            if (menuEntry.isEmpty()) {
                me.samlss.broccoli.Broccoli placeholderController2 = this.placeholderController;
                if (placeholderController2 != null) {
                    placeholderController2.show();
                    return;
                }
                return;
            }
            me.samlss.broccoli.Broccoli placeholderController3 = this.placeholderController;
            if (placeholderController3 != null) {
                placeholderController3.clearAllPlaceholders();
            }
            TextView textView = (TextView) findCachedViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
            textView.setText(menuEntry.getMenuBtnName());
            ((SimpleDraweeView) findCachedViewById(R.id.menuIconView)).setAlpha(1.0F);
            String iconUrl = menuEntry.getIconUrl();
            // Stays null unless an icon URL was handled; that decides whether the method returns
            // or falls through to show the placeholders.
            Unit unit = null;
            if (iconUrl != null) {
                MenuEntry entry2 = this.entry;
                // For native icons, setController(null) detaches any Fresco controller left by an
                // earlier web icon, then the icon becomes the view background. A digit string is
                // used as the id directly, so "123" becomes 123; other strings go through
                // ResourceUtils.getResourceId. A digit string above Integer.MAX_VALUE makes
                // parseInt throw NumberFormatException.
                String iconType = entry2 != null ? entry2.getIconType() : null;
                // The hash check is only a fast path in front of equals. For "native", iconUrl is
                // either a numeric resource id string (from the view's attributes) or, as
                // MenuInfo.getEntry stores server icons, a drawable/mipmap name.
                if (iconType != null && iconType.hashCode() == -1052618729 && iconType.equals("native")) {
                    ((SimpleDraweeView) findCachedViewById(R.id.menuIconView)).setController(null);
                    ((SimpleDraweeView) findCachedViewById(R.id.menuIconView)).setBackgroundResource(iconUrl.matches("\\d+") ? Integer.parseInt(iconUrl) : ResourceUtils.getResourceId(getContext(), iconUrl));
                } else {
                    ((SimpleDraweeView) findCachedViewById(R.id.menuIconView)).setActualImageResource(R.mipmap.placeholder_icon);
                    // Any type other than "native", null included, is loaded through Fresco from
                    // Uri.parse(iconUrl), with the placeholder icon shown until the image is set.
                    ImageRequestBuilder withSource = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl));
                    ImageRequest request = withSource.build();
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
                    if (simpleDraweeView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // setOldController lets Fresco reuse the controller already on the view; the
                    // listener logs through MenuImageListener and handles both failure and the
                    // arrival of the image.
                    AbstractDraweeController build = controllerBuilder.setOldController(simpleDraweeView.getController())
                            .setControllerListener(new MenuImageListener() {
                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    Intrinsics.checkParameterIsNotNull(id, "id");
                                    Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                                    super.onFailure(id, throwable);
                                    // Fall back to the placeholder when the remote icon cannot be loaded
                                    ((SimpleDraweeView) HomeMenuView.this.findCachedViewById(R.id.menuIconView))
                                            .setActualImageResource(R.mipmap.placeholder_icon);
                                }

                                @Override
                                public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                                    Intrinsics.checkParameterIsNotNull(id, "id");
                                    super.onFinalImageSet(id, info, animatable);
                                    // Reads the current entry when the image arrives; only the
                                    // entry that started the request is dimmed.
                                    MenuEntry entry = HomeMenuView.this.getEntry();
                                    // If the entry was set to null before the image arrived,
                                    // throwNpe throws a NullPointerException from inside this
                                    // callback.
                                    if (entry == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    // Entries of url type "6" get a dimmed icon
                                    if (entry == menuEntry && Intrinsics.areEqual((Object) entry.getUrlType(), (Object) "6")) {
                                        SimpleDraweeView iconView = (SimpleDraweeView) HomeMenuView.this.findCachedViewById(R.id.menuIconView);
                                        Intrinsics.checkExpressionValueIsNotNull(iconView, "menuIconView");
                                        // Alpha is set back to 1 in updateContent before each
                                        // icon is shown.
                                        iconView.setAlpha(0.2F);
                                    }
                                }
                            })
                            .setImageRequest(request)
                            .build();
                    Intrinsics.checkExpressionValueIsNotNull(build, "Fresco.newDraweeControll…eRequest(request).build()");
                    SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
                    if (simpleDraweeView2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    simpleDraweeView2.setController(build);
                }
                unit = Unit.INSTANCE;
            }
            if (unit != null) {
                return;
            }
        }
        // No entry or no icon: show the placeholders
        me.samlss.broccoli.Broccoli placeholderController4 = this.placeholderController;
        // Reached for a null entry and for an entry without an icon URL; in the second case the
        // label text set above stays in the view while the placeholders are shown again.
        if (placeholderController4 != null) {
            placeholderController4.show();
            Unit unit2 = Unit.INSTANCE;
        }
    }

    /**
     * Looks up a child once and keeps it in viewCache. A failed lookup stores null, which counts
     * as a miss, so findViewById runs again on the next call for that id.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
