/*
 * Splits search results into two sections and shows each in its own list. showResults puts beans
 * of goods type "1" in the online section and beans of type "4" in the plan section, each with a
 * fresh GoodsAdapter2 and its own "more" controls. search passes a new keyword to whichever
 * adapters the last showResults call created. Tapping a section's arrow or "more" text posts a
 * TabSelectEvent on the EventBus (1 for online, 2 for plan). Every view is found lazily inside
 * contentView, so no getter may run before onCreateView. onDestroyView swaps in fresh lookups so
 * the next view is searched again.
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.GoodsVO;
import com.galravel.insurance.module.main.bean.SearchAllProductBean;
import com.galravel.insurance.module.main.ui.activity.MainSearchActivity;
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter2;
import com.galravel.insurance.module.main.ui.widget.ListDividerDecoration;
import com.galravel.insurance.util.EventBus;
import com.minofen.anlanbao.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SearchTabAllFragment extends Fragment implements View.OnClickListener {

  /**
   * Root view stored by onCreateView; every lazy lookup reaches it through contentViewOf, so a
   * getter called before onCreateView throws an uninitialized-property exception instead of
   * returning null.
   */
  private View contentView;

  /**
   * Both adapters stay null until showResults finds items for their section. A later call that
   * leaves a section empty keeps the old adapter here, so search still sets the keyword on it.
   */
  private GoodsAdapter2 onlineAdapter;
  private GoodsAdapter2 planAdapter;

  /**
   * Only ever cleared, by clearViewCache from onDestroyView.
   */
  private HashMap _$_findViewCache;

  /**
   * Every view below is found once, on its first read, inside the content view, and then cached
   * until the view is destroyed, when fresh lookups replace the cached references.
   */
  private Lazy searchEmpty$delegate = LazyKt.lazy(new SearchEmptyLookup());

  // the title views get a delegate that is never stored or read
  {
    LazyKt.lazy(new TvSearchOnlineTitleLookup());
  }

  private Lazy searchOnlineArrow$delegate = LazyKt.lazy(new SearchOnlineArrowLookup());
  private Lazy tvSearchOnlineMore$delegate = LazyKt.lazy(new TvSearchOnlineMoreLookup());
  private Lazy rlvSearchOnline$delegate = LazyKt.lazy(new RlvSearchOnlineLookup());

  {
    LazyKt.lazy(new TvSearchPlanTitleLookup());
  }

  private Lazy searchPlanArrow$delegate = LazyKt.lazy(new SearchPlanArrowLookup());
  private Lazy tvSearchPlanMore$delegate = LazyKt.lazy(new TvSearchPlanMoreLookup());
  private Lazy rlvSearchPlan$delegate = LazyKt.lazy(new RlvSearchPlanLookup());

  /**
   * Section containers that showResults hides or shows as a whole, together with their title,
   * arrow, text and list.
   */
  private Lazy layoutOnline$delegate = LazyKt.lazy(new LayoutOnlineLookup());
  private Lazy layoutPlan$delegate = LazyKt.lazy(new LayoutPlanLookup());

  private final String TAG = "SearchTabAllFragment";

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // By this point onCreateView has stored contentView, so the four lookups below can find their
    // views.
    super.onActivityCreated(savedInstanceState);

    // All four controls share this fragment as their listener, and onClick tells them apart by
    // view id.
    setClickListeners(
        getSearchOnlineArrow(),
        getTvSearchOnlineMore(),
        getSearchPlanArrow(),
        getTvSearchPlanMore());
    Log.d(TAG, "onActivityCreated: ");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate: ");
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    Log.d(TAG, "onCreateView: " + this);
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_main_search_all, container, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…ch_all, container, false)");
    // Stored before returning so the lazy lookups have a root to search in; the null branch below
    // cannot be taken, because the value was checked just above.
    contentView = view;
    View contentView = this.contentView;

    if (contentView != null) {
      return contentView;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("contentView");
      throw null;
    }
  }

  /**
   * Taps are routed by id: either online control posts TabSelectEvent(1) and either plan control
   * posts TabSelectEvent(2). A null view, which gives a null id, or any other id posts nothing.
   */
  @Override
  public void onClick(View v) {
    Integer num;
    if (v != null) {
      num = v.getId();
    } else {
      num = null;
    }
    // The condition is true when the id matches neither online control; only then are the plan ids
    // tested.
    if ((num == null || num != R.id.search_online_arrow) &&
        (num == null || num != R.id.tv_search_online_more)) {
      if ((num != null && num == R.id.search_plan_arrow) ||
          (num != null && num == R.id.tv_search_plan_more)) {
        EventBus.getInstance().post(new MainSearchActivity.TabSelectEvent(2));
      }
    } else {
      EventBus.getInstance().post(new MainSearchActivity.TabSelectEvent(1));
    }
  }

  /**
   * Same guard as in onCreateView: it throws rather than returning null when the view has not been
   * inflated yet.
   */
  private final View getContentView() {
    View contentView = this.contentView;
    if (contentView != null) {
      return contentView;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("contentView");
      throw null;
    }
  }

  /**
   * Each view must be non-null. If a lookup's findViewById found nothing, setOnClickListener
   * throws a NullPointerException here.
   */
  private final void setClickListeners(View... views) {
    for (View v : views) {
      v.setOnClickListener(this);
    }
  }

  /**
   * Only hands the word to adapters that already exist and loads nothing. Before the first
   * non-empty showResults both adapters are null, so the call has no effect.
   */
  public final void search(String key) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    GoodsAdapter2 onlineAdapter = this.onlineAdapter;
    if (onlineAdapter != null) {
      onlineAdapter.setKeyword(key);
    }
    GoodsAdapter2 planAdapter = this.planAdapter;
    if (planAdapter != null) {
      planAdapter.setKeyword(key);
    }
  }

  /**
   * A null or empty result hides both section layouts, shows the empty view and returns.
   */
  public final void showResults(List<SearchAllProductBean> result) {
    if (result == null || result.isEmpty()) {
      getLayoutOnline().setVisibility(View.GONE);
      getLayoutPlan().setVisibility(View.GONE);
      getSearchEmpty().setVisibility(View.VISIBLE);
      return;
    }
    // The empty view is hidden before the sections are rebuilt; each section then decides its own
    // visibility below.
    getSearchEmpty().setVisibility(View.GONE);
    ArrayList<GoodsVO> onlineList;
    {
      // Every bean whose goods type equals "1" adds its items, in order. areEqual handles null, so
      // a bean with a null type just doesn't match. When several type "1" beans arrive, the last
      // one's showMore decides the arrow and text. For example, [type 1 with showMore true, type 1
      // with showMore false] merges both lists and hides the controls. With no type "1" bean, the
      // controls keep their earlier visibility.
      onlineList = new ArrayList<>();
      {
        Iterator<SearchAllProductBean> iterator = result.iterator();
        while (iterator.hasNext()) {
          SearchAllProductBean bean = iterator.next();
          if (Intrinsics.areEqual((Object) bean.getGoodsType(), (Object) "1")) {
            onlineList.addAll(bean.getGoodsVOList());
            if (bean.getShowMore()) {
              getSearchOnlineArrow().setVisibility(View.VISIBLE);
              getTvSearchOnlineMore().setVisibility(View.VISIBLE);
            } else {
              getSearchOnlineArrow().setVisibility(View.GONE);
              getTvSearchOnlineMore().setVisibility(View.GONE);
            }
          }
        }
      }
    }

    ArrayList<GoodsVO> planList;
    {
      // Same pass for goods type "4". Beans of any other type join neither list. A result made
      // only of such beans therefore hides both sections while the empty view also stays hidden.
      planList = new ArrayList<>();
      {
        Iterator<SearchAllProductBean> iterator = result.iterator();
        while (iterator.hasNext()) {
          SearchAllProductBean bean = iterator.next();
          if (Intrinsics.areEqual((Object) bean.getGoodsType(), (Object) "4")) {
            planList.addAll(bean.getGoodsVOList());
            if (bean.getShowMore()) {
              getSearchPlanArrow().setVisibility(View.VISIBLE);
              getTvSearchPlanMore().setVisibility(View.VISIBLE);
            } else {
              getSearchPlanArrow().setVisibility(View.GONE);
              getTvSearchPlanMore().setVisibility(View.GONE);
            }
          }
        }
      }
    }

    // An empty section is hidden, but its adapter field is left as it was.
    if (onlineList.isEmpty()) {
      getLayoutOnline().setVisibility(View.GONE);
    } else {
      getLayoutOnline().setVisibility(View.VISIBLE);
      RecyclerView view = getRlvSearchOnline();
      Context context = getRlvSearchOnline().getContext();
      // Each call sets a new vertical LinearLayoutManager and a new adapter built on this call's
      // merged list, so the earlier rows are replaced, not appended to.
      view.setLayoutManager(new LinearLayoutManager(context));
      onlineAdapter = new GoodsAdapter2(onlineList);
      getRlvSearchOnline().setAdapter(onlineAdapter);
      getRlvSearchOnline().addItemDecoration(new Divider(getRlvSearchOnline().getContext()));
    }

    if (planList.isEmpty()) {
      getLayoutPlan().setVisibility(View.GONE);
    } else {
      // Built the same way as the online section, using planList and planAdapter.
      getLayoutPlan().setVisibility(View.VISIBLE);
      RecyclerView view2 = getRlvSearchPlan();
      Context context = getRlvSearchOnline().getContext();
      view2.setLayoutManager(new LinearLayoutManager(context));
      planAdapter = new GoodsAdapter2(planList);
      getRlvSearchPlan().setAdapter(planAdapter);
      getRlvSearchPlan().addItemDecoration(new Divider(getRlvSearchOnline().getContext()));
    }
  }

  @Override
  public void onDestroyView() {
    // Delegates already read still hold views of the destroyed layout. Replacing them below makes
    // the next getter search the contentView set by the next onCreateView.
    super.onDestroyView();
    clearViewCache();
    resetViewLookups();
  }

  private void resetViewLookups() {
    searchEmpty$delegate = LazyKt.lazy(new SearchEmptyLookup());
    searchOnlineArrow$delegate = LazyKt.lazy(new SearchOnlineArrowLookup());
    tvSearchOnlineMore$delegate = LazyKt.lazy(new TvSearchOnlineMoreLookup());
    rlvSearchOnline$delegate = LazyKt.lazy(new RlvSearchOnlineLookup());
    searchPlanArrow$delegate = LazyKt.lazy(new SearchPlanArrowLookup());
    tvSearchPlanMore$delegate = LazyKt.lazy(new TvSearchPlanMoreLookup());
    rlvSearchPlan$delegate = LazyKt.lazy(new RlvSearchPlanLookup());
    layoutOnline$delegate = LazyKt.lazy(new LayoutOnlineLookup());
    layoutPlan$delegate = LazyKt.lazy(new LayoutPlanLookup());
  }

  /**
   * Property descriptors built in the static block. Each getter reads the entry whose index
   * follows that block's order; indices 1 and 5 are the title properties, which have no getter.
   */
  static final KProperty[] properties;

  /**
   * The first call runs the matching lookup, a findViewById on contentView, and caches the view
   * until onDestroyView. If the layout holds a different view type under that id, the cast throws
   * ClassCastException.
   */
  public final LinearLayout getSearchEmpty() {
    Lazy lazy = searchEmpty$delegate;
    KProperty property = properties[0];
    return (LinearLayout) lazy.getValue();
  }

  public final ImageView getSearchOnlineArrow() {
    Lazy lazy = searchOnlineArrow$delegate;
    KProperty property = properties[2];
    return (ImageView) lazy.getValue();
  }

  public final TextView getTvSearchOnlineMore() {
    Lazy lazy = tvSearchOnlineMore$delegate;
    KProperty property = properties[3];
    return (TextView) lazy.getValue();
  }

  public final RecyclerView getRlvSearchOnline() {
    Lazy lazy = rlvSearchOnline$delegate;
    KProperty property = properties[4];
    return (RecyclerView) lazy.getValue();
  }

  public final ImageView getSearchPlanArrow() {
    Lazy lazy = searchPlanArrow$delegate;
    KProperty property = properties[6];
    return (ImageView) lazy.getValue();
  }

  public final TextView getTvSearchPlanMore() {
    Lazy lazy = tvSearchPlanMore$delegate;
    KProperty property = properties[7];
    return (TextView) lazy.getValue();
  }

  public final RecyclerView getRlvSearchPlan() {
    Lazy lazy = rlvSearchPlan$delegate;
    KProperty property = properties[8];
    return (RecyclerView) lazy.getValue();
  }

  public final View getLayoutOnline() {
    Lazy lazy = layoutOnline$delegate;
    KProperty property = properties[9];
    return (View) lazy.getValue();
  }

  public final View getLayoutPlan() {
    Lazy lazy = layoutPlan$delegate;
    KProperty property = properties[10];
    return (View) lazy.getValue();
  }

  /**
   * Item decoration built with fixed constructor arguments. Its getItemOffsets only null-checks
   * its arguments and then defers to ListDividerDecoration.
   */
  public static final class Divider extends ListDividerDecoration {

    public Divider(Context context) {
      // The long literal is narrowed to int, which keeps its low 32 bits.
      super(context, 0, 2, (int) 4294309365L);
      Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkParameterIsNotNull(outRect, "outRect");
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      Intrinsics.checkParameterIsNotNull(state, "state");
      super.getItemOffsets(outRect, view, parent, state);
    }
  }

  // reflection descriptors of the lazily bound views
  static {
    PropertyReference1Impl properties0 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "searchEmpty", "getSearchEmpty()Landroid/widget/LinearLayout;");
    Reflection.property1(properties0);
    PropertyReference1Impl properties1 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "tvSearchOnlineTitle", "getTvSearchOnlineTitle()Landroid/widget/TextView;");
    Reflection.property1(properties1);
    PropertyReference1Impl properties2 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "searchOnlineArrow", "getSearchOnlineArrow()Landroid/widget/ImageView;");
    Reflection.property1(properties2);
    PropertyReference1Impl properties3 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "tvSearchOnlineMore", "getTvSearchOnlineMore()Landroid/widget/TextView;");
    Reflection.property1(properties3);
    PropertyReference1Impl properties4 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "rlvSearchOnline", "getRlvSearchOnline()Landroidx/recyclerview/widget/RecyclerView;");
    Reflection.property1(properties4);
    PropertyReference1Impl properties5 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "tvSearchPlanTitle", "getTvSearchPlanTitle()Landroid/widget/TextView;");
    Reflection.property1(properties5);
    PropertyReference1Impl properties6 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "searchPlanArrow", "getSearchPlanArrow()Landroid/widget/ImageView;");
    Reflection.property1(properties6);
    PropertyReference1Impl properties7 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "tvSearchPlanMore", "getTvSearchPlanMore()Landroid/widget/TextView;");
    Reflection.property1(properties7);
    PropertyReference1Impl properties8 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "rlvSearchPlan", "getRlvSearchPlan()Landroidx/recyclerview/widget/RecyclerView;");
    Reflection.property1(properties8);
    PropertyReference1Impl properties9 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "layoutOnline", "getLayoutOnline()Landroid/view/View;");
    Reflection.property1(properties9);
    PropertyReference1Impl properties10 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabAllFragment.class), "layoutPlan", "getLayoutPlan()Landroid/view/View;");
    Reflection.property1(properties10);
    // The order of this array sets the indices the getters read.
    properties = new KProperty[]{properties0, properties1, properties2, properties3, properties4, properties5, properties6, properties7, properties8, properties9, properties10};
  }

  /**
   * Static accessor the lookup classes use to reach the private getContentView, so they throw the
   * same way before onCreateView.
   */
  public static final View contentViewOf(SearchTabAllFragment fragment) {
    return fragment.getContentView();
  }

  /**
   * Each lookup class is a zero-argument function, so super(0) declares arity 0. invoke finds one
   * id inside contentView and casts it to the getter's type.
   */
  private final class SearchEmptyLookup extends Lambda<LinearLayout> implements Function0<LinearLayout> {

    @Override
    public final LinearLayout invoke() {
      return (LinearLayout) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.search_empty);
    }

    SearchEmptyLookup() {
      super(0);
    }
  }

  private final class TvSearchOnlineTitleLookup extends Lambda<TextView> implements Function0<TextView> {

    @Override
    public final TextView invoke() {
      return (TextView) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.tv_search_online_title);
    }

    TvSearchOnlineTitleLookup() {
      super(0);
    }
  }

  private final class SearchOnlineArrowLookup extends Lambda<ImageView> implements Function0<ImageView> {

    @Override
    public final ImageView invoke() {
      return (ImageView) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.search_online_arrow);
    }

    SearchOnlineArrowLookup() {
      super(0);
    }
  }

  private final class TvSearchOnlineMoreLookup extends Lambda<TextView> implements Function0<TextView> {

    @Override
    public final TextView invoke() {
      return (TextView) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.tv_search_online_more);
    }

    TvSearchOnlineMoreLookup() {
      super(0);
    }
  }

  private final class RlvSearchOnlineLookup extends Lambda<RecyclerView> implements Function0<RecyclerView> {

    @Override
    public final RecyclerView invoke() {
      return (RecyclerView) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.rlv_search_online);
    }

    RlvSearchOnlineLookup() {
      super(0);
    }
  }

  private final class TvSearchPlanTitleLookup extends Lambda<TextView> implements Function0<TextView> {

    @Override
    public final TextView invoke() {
      return (TextView) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.tv_search_plan_title);
    }

    TvSearchPlanTitleLookup() {
      super(0);
    }
  }

  private final class SearchPlanArrowLookup extends Lambda<ImageView> implements Function0<ImageView> {

    @Override
    public final ImageView invoke() {
      return (ImageView) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.search_plan_arrow);
    }

    SearchPlanArrowLookup() {
      super(0);
    }
  }

  private final class TvSearchPlanMoreLookup extends Lambda<TextView> implements Function0<TextView> {

    @Override
    public final TextView invoke() {
      return (TextView) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.tv_search_plan_more);
    }

    TvSearchPlanMoreLookup() {
      super(0);
    }
  }

  private final class RlvSearchPlanLookup extends Lambda<RecyclerView> implements Function0<RecyclerView> {

    @Override
    public final RecyclerView invoke() {
      return (RecyclerView) contentViewOf(SearchTabAllFragment.this).findViewById(R.id.rlv_search_plan);
    }

    RlvSearchPlanLookup() {
      super(0);
    }
  }

  /**
   * Returns a plain View with no cast, since callers only change its visibility.
   */
  private final class LayoutOnlineLookup extends Lambda<View> implements Function0<View> {

    @Override
    public final View invoke() {
      return contentViewOf(SearchTabAllFragment.this).findViewById(R.id.layout_online);
    }

    LayoutOnlineLookup() {
      super(0);
    }
  }

  private final class LayoutPlanLookup extends Lambda<View> implements Function0<View> {

    @Override
    public final View invoke() {
      return contentViewOf(SearchTabAllFragment.this).findViewById(R.id.layout_plan);
    }

    LayoutPlanLookup() {
      super(0);
    }
  }

  /**
   * Null-guarded because the map is never created in this class.
   */
  public void clearViewCache() {
    if (_$_findViewCache != null) _$_findViewCache.clear();
  }
}
