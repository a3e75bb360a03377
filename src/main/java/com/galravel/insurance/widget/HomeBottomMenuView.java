/*
 * Builds one bottom-menu cell from XML attributes or a MenuEntry. initAttributes inflates
 * view_home_menu_layout and reads the icon, text color and title, plus the MenuView styleable icon
 * size and selected color. It turns them into a MenuEntry and applies the sizes and colors. Every
 * setter stores its value and calls updateContent, which puts the entry's label in the text view
 * and loads its icon either as a named local resource or through a Fresco request. setSelected
 * passes the selected state to both children so the label's ColorStateList switches color, and
 * children are looked up through findCachedViewById.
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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HomeBottomMenuView extends ConstraintLayout {
    /**
     * Attribute ids read in one obtainStyledAttributes call; the TypedArray indexes 0, 1 and 2
     * used in initAttributes follow this order: icon, textColor, title.
     */
    private static final int[] attrs;
    private static final String logTag = MenuView.class.getSimpleName();

    /**
     * Created on first use by findCachedViewById; maps a boxed view id to the child found for it.
     */
    private HashMap viewCache;
    /**
     * Source of the label and icon; while it is null, updateContent leaves both children
     * untouched.
     */
    private MenuEntry entry;
    /**
     * Both colors feed only the ColorStateList built once in initAttributes; updateContent never
     * reads them, so setting one later just stores it and redraws the entry.
     */
    private Integer selectedTextColor;
    private Integer textColor;

    /**
     * Logs the outcome of each Fresco load; updateContent subclasses it so that a failed load also
     * puts the placeholder icon back.
     */
    public static class BottomMenuImageListener extends BaseControllerListener<ImageInfo> {
        @Override
        public void onFailure(String str, Throwable th) {
            // checkParameterIsNotNull throws if Fresco passes a null id or throwable, before
            // anything is logged.
            Intrinsics.checkParameterIsNotNull(str, "id");
            Intrinsics.checkParameterIsNotNull(th, "throwable");
            Log.e(HomeBottomMenuView.getLogTag(), "onFailure\tid:" + str, th);
        }

        @Override
        public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
            Intrinsics.checkParameterIsNotNull(str, "id");
            ZaLog.info(HomeBottomMenuView.getLogTag(), "onFinalImageSet");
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

    public HomeBottomMenuView(Context context) {
        super(context);
        initAttributes(context, (AttributeSet) null);
    }

    public HomeBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HomeBottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * During initAttributes this runs while entry is still null, so its updateContent call does
     * nothing yet.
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
     * Stores the entry by reference and redraws at once; fields changed later on the same
     * MenuEntry object show only after another updateContent, which is why initAttributes ends
     * with one.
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
     * Runs from every constructor. The layout is inflated into this view first because every later
     * step looks up menuIconView or textView.
     */
    private final void initAttributes(Context context, AttributeSet attrs2) {
        View.inflate(context, R.layout.view_home_menu_layout, this);
        TypedArray tArr = context.obtainStyledAttributes(attrs2, attrs);
        String iconUrl = null;
        // A resource reference yields its id and becomes the icon view's background at once; any
        // other value is read as a string. If the attribute is missing, getResourceId gives -1 and
        // getString gives null, so iconUrl stays null.
        int backgrondResourceId = tArr.getResourceId(0, -1);
        if (backgrondResourceId != -1) {
            ((SimpleDraweeView) findCachedViewById(R.id.menuIconView)).setBackgroundResource(backgrondResourceId);
        } else {
            iconUrl = tArr.getString(0);
        }
        // Falls back to the same color literal as the selected color below when the attribute is
        // absent.
        setTextColor(Integer.valueOf(tArr.getColor(1, Color.parseColor("#FF666666"))));
        String menuLabel = tArr.getString(2);
        // An entry is made only for a string icon or a title; with neither, entry stays null.
        // setEntry redraws the still-empty entry, and the fields filled in below show only after
        // the final updateContent. Example: icon "https…" and title "Home" give iconType "web",
        // that iconUrl and name "Home".
        if (iconUrl != null || menuLabel != null) {
            setEntry(new MenuEntry());
            MenuEntry entry2 = this.entry;
            if (entry2 != null) {
                // Strings that StringsKt.startsWith matches against "http" are treated as web images, and
                // everything else as native resource names.
                entry2.setIconType((iconUrl != null ? StringsKt.startsWith(iconUrl, "http", false) : false) ? "web" : "native");
            }
            MenuEntry entry3 = this.entry;
            if (entry3 != null) {
                entry3.setMenuBtnName(menuLabel);
            }
            // This branch runs only when the icon attribute was given as a string, so
            // updateContent can load it as a native or web image.
            if (iconUrl != null) {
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
        // getDimension returns pixels as a float and the cast drops the fraction; without
        // menuIconSize the default is 40 dp passed through ResourceUtils.dp2px. If that gives
        // 120.0, the icon becomes 120 by 120 pixels.
        int menuIconSize = (int) customArgs.getDimension(R.styleable.MenuView_menuIconSize, ResourceUtils.dp2px(context, 40.0f));
        setSelectedTextColor(Integer.valueOf(customArgs.getColor(R.styleable.MenuView_menuSelectedTextColor, Color.parseColor("#FF666666"))));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
        Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView, "menuIconView");
        // The inflated layout params are changed in place and set back so the view lays itself out
        // again at the square size.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        layoutParams.height = menuIconSize;
        layoutParams.width = menuIconSize;
        SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
        Intrinsics.checkExpressionValueIsNotNull(simpleDraweeView2, "menuIconView");
        simpleDraweeView2.setLayoutParams(layoutParams);
        customArgs.recycle();
        // The first state that matches wins, so the selected color is listed before the empty
        // catch-all. Both colors are non-null here because getColor always returns a value.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{this.selectedTextColor.intValue(), this.textColor.intValue()});
        TextView textView = (TextView) findCachedViewById(R.id.textView);
        textView.setTextColor(colorStateList);
        // Draws the entry whose fields were filled in directly above without going through a
        // setter.
        updateContent();
    }

    /**
     * Does nothing without an entry. With an icon URL, type "native" resolves the string as a
     * resource name through ResourceUtils.getResourceId, and any other type is loaded through
     * Fresco. The label is set from getMenuBtnName in both cases, also when there is no icon.
     */
    private final void updateContent() {
        MenuEntry menuEntry = this.entry;
        if (menuEntry != null) {
            Log.i(logTag, "updateIcon\ticonUrl: " + menuEntry.getIconUrl());
            String iconUrl = menuEntry.getIconUrl();
            if (iconUrl != null) {
                // Putting the literal first lets a null icon type through; such an entry takes the
                // Fresco branch.
                if (Intrinsics.areEqual((Object) "native", (Object) (this.entry != null ? this.entry.getIconType() : null))) {
                    ((SimpleDraweeView) findCachedViewById(R.id.menuIconView)).setActualImageResource(ResourceUtils.getResourceId(getContext(), iconUrl));
                } else {
                    ((SimpleDraweeView) findCachedViewById(R.id.menuIconView)).setActualImageResource(R.mipmap.placeholder_icon);
                    // The placeholder icon shows until Fresco sets the image. Uri.parse does not
                    // check the scheme, so any non-native string is handed to Fresco as given.
                    ImageRequestBuilder withSource = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl));

                    ImageRequest request = withSource.build();
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
                    // findCachedViewById returns null if the layout has no menuIconView; throwNpe
                    // turns that into a NullPointerException, so the throw null after it is never
                    // reached.
                    if (simpleDraweeView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // setOldController lets Fresco reuse the controller already on the view
                    // instead of starting fresh on each update.
                    AbstractDraweeController build2 = controllerBuilder.setOldController(simpleDraweeView.getController())
                            .setControllerListener(new BottomMenuImageListener() {
                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    Intrinsics.checkParameterIsNotNull(id, "id");
                                    Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                                    super.onFailure(id, throwable);
                                    // Fall back to the placeholder when the remote icon cannot be loaded
                                    ((SimpleDraweeView) HomeBottomMenuView.this.findCachedViewById(R.id.menuIconView))
                                            .setActualImageResource(R.mipmap.placeholder_icon);
                                }
                            })
                            .setImageRequest(request)
                            .build();
                    Intrinsics.checkExpressionValueIsNotNull(build2, "Fresco.newDraweeControll…eRequest(request).build()");
                    SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) findCachedViewById(R.id.menuIconView);
                    if (simpleDraweeView2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    simpleDraweeView2.setController(build2);
                }
            }
            TextView textView2 = (TextView) findCachedViewById(R.id.textView);
            textView2.setText(menuEntry.getMenuBtnName());
        }
    }

    /**
     * Looks up a child once and keeps it in viewCache. A lookup that finds nothing stores null,
     * which the null check treats as a miss, so findViewById runs again on the next call.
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
