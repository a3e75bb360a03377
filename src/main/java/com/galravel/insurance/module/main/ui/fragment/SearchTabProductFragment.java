/*
 * Loads products for one search tab and shows them in a single list. onCreate takes a MainModel
 * from ServiceLocator. searchProducts builds a request from the tab position and the word and
 * fetches the list. On success it hands the result to showProducts, which shows the empty view or
 * a new GoodsAdapter2 keyed to the word. Errors appear as a long Toast. onCreate must run before
 * searchProducts, and views are looked up lazily from getView(), so showProducts needs a live
 * view. onDestroyView replaces the lookups for the next view.
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.ProductListBean;
import com.galravel.insurance.module.main.bean.QueryProductListRequest;
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter2;
import com.galravel.insurance.module.main.ui.widget.ListDividerDecoration;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.minofen.anlanbao.R;

import app.registry.ServiceLocator;
import app.main.api.request.MainModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class SearchTabProductFragment extends Fragment {
  /**
   * Set in onCreate; searchProducts throws an uninitialized-property exception if it is still
   * null.
   */
  private MainModel mainApi;

  /**
   * Adapter of the last non-empty result. An empty result detaches it from the list but keeps it
   * here, so updateKeyword still reaches it.
   */
  private GoodsAdapter2 adapter;

  private HashMap _$_findViewCache;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ServiceLocator disposables = ServiceLocator.getInstance();
    // Both checks throw IllegalStateException if the locator or its storage is null, so mainApi is
    // never stored as null.
    Intrinsics.checkExpressionValueIsNotNull(disposables, "ServiceLocator.getInstance()");
    MainModel mainApi = disposables.getStorage();
    Intrinsics.checkExpressionValueIsNotNull(mainApi, "ServiceLocator.getInstance().storage");
    this.mainApi = mainApi;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_main_search_product, container, false);
  }

  public final void searchProducts(int tabPos, final String searchWord) {
    Intrinsics.checkParameterIsNotNull(searchWord, "searchWord");

    // Tab 1 asks for ONLINE products with no goods type. Any other value, such as 2 or 0, asks for
    // goods type "4" with no channel list. The search word goes into both kinds of request.
    QueryProductListRequest request = tabPos == 1
        ? new QueryProductListRequest(null, searchWord, CollectionsKt.listOf("ONLINE"))
        : new QueryProductListRequest("4", searchWord, null);

    MainModel mainApi = this.mainApi;
    if (mainApi != null) {
      // The listener runs after the request finishes, when the fragment may no longer have a view
      // or be attached. Each callback checks for that before touching UI.
      mainApi.fetchProductList(request, new HttpResponseListener<ProductListBean>() {

        @Override
        public void onSuccess(ProductListBean t) {
          // The result is passed to showProducts only while the fragment's view exists.
          if (getView() == null) return;
          showProducts(t, searchWord);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
          // getContext() is null once the fragment is detached; the error is then dropped without
          // a Toast.
          Context context = getContext();
          if (context == null) return;
          Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
        }
      });
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("mainApi");
      throw null;
    }
  }

  public final void showProducts(ProductListBean result, String searchWord) {
    Intrinsics.checkParameterIsNotNull(searchWord, "searchWord");
    // A null result or an empty data list shows only the empty view; the previous list is taken
    // down.
    if (result == null || result.getDatas().isEmpty()) {
      getSearchEmpty().setVisibility(View.VISIBLE);
      // Clearing the adapter removes the old rows, which would otherwise stay under the empty
      // view.
      getClvProduct().setAdapter(null);
      return;
    }

    getSearchEmpty().setVisibility(View.GONE);
    // A new adapter for every non-empty result, with the keyword set before the list is attached.
    GoodsAdapter2 adapter = new GoodsAdapter2(result.getDatas());
    this.adapter = adapter;
    adapter.setKeyword(searchWord);
    RecyclerView view = getClvProduct();
    Context context = getClvProduct().getContext();
    // Each call sets a new vertical layout manager, like the online and plan lists of
    // SearchTabAllFragment.
    view.setLayoutManager(new LinearLayoutManager(context));
    getClvProduct().setAdapter(this.adapter);
    getClvProduct().addItemDecoration(new Divider(getClvProduct().getContext()));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
    // The old delegates would keep views of the destroyed layout; the new ones search the next
    // view returned by getView().
    searchEmpty$delegate = LazyKt.lazy(new mSearchEmptyLookup());
    clvProduct$delegate = LazyKt.lazy(new mClvProductLookup());
  }

  /**
   * The shown rows highlight the new word from their next bind; searchProducts then replaces them.
   */
  public final void updateKeyword(String word) {
    Intrinsics.checkParameterIsNotNull(word, "word");
    if (adapter != null) adapter.setKeyword(word);
  }

  /**
   * Descriptors for the two lazy views, indexed in the order of the static block: 0 for the empty
   * view, 1 for the list.
   */
  static final KProperty[] properties;

  /**
   * Finds the view on first read through mSearchEmptyLookup and caches it until onDestroyView.
   */
  private final LinearLayout getSearchEmpty() {
    Lazy lazy = searchEmpty$delegate;
    KProperty property = properties[0];
    return (LinearLayout) lazy.getValue();
  }

  private final RecyclerView getClvProduct() {
    Lazy lazy = clvProduct$delegate;
    KProperty property = properties[1];
    return (RecyclerView) lazy.getValue();
  }

  /**
   * Both lookups search rootViewOf, that is getView(), so they throw while no view exists.
   */
  private final class mSearchEmptyLookup extends Lambda<LinearLayout> implements Function0<LinearLayout> {

    @Override
    public final LinearLayout invoke() {
      return (LinearLayout) rootViewOf(SearchTabProductFragment.this).findViewById(R.id.search_empty);
    }

    mSearchEmptyLookup() {
      super(0);
    }
  }

  private final class mClvProductLookup extends Lambda<RecyclerView> implements Function0<RecyclerView> {

    @Override
    public final RecyclerView invoke() {
      return (RecyclerView) rootViewOf(SearchTabProductFragment.this).findViewById(R.id.clv_product);
    }

    mClvProductLookup() {
      super(0);
    }
  }

  /**
   * Fixed-argument decoration that only null-checks its getItemOffsets arguments and defers to
   * ListDividerDecoration.
   */
  public final static class Divider extends ListDividerDecoration {


    public Divider(Context context) {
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
    PropertyReference1Impl properties0 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabProductFragment.class), "mSearchEmpty", "getMSearchEmpty()Landroid/widget/LinearLayout;");
    Reflection.property1(properties0);
    PropertyReference1Impl properties1 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SearchTabProductFragment.class), "mClvProduct", "getMClvProduct()Landroidx/recyclerview/widget/RecyclerView;");
    Reflection.property1(properties1);
    properties = new KProperty[]{properties0, properties1};
  }

  public static final View rootViewOf(SearchTabProductFragment fragment) {
    return fragment.getRootView();
  }

  public void clearViewCache() {
    if (_$_findViewCache != null) _$_findViewCache.clear();
  }

  /**
   * Throws a NullPointerException when getView() is null, that is before onCreateView returns or
   * after onDestroyView.
   */
  private final View getRootView() {
    View view = getView();
    if (view != null) {
      return view;
    } else {
      Intrinsics.throwNpe();
      throw null;
    }
  }

  /**
   * These lazy fields are declared after the lookup classes but are still set up while the
   * instance is being constructed; each one keeps the first view it finds until the view is destroyed.
   */
  private Lazy searchEmpty$delegate = LazyKt.lazy(new mSearchEmptyLookup());
  private Lazy clvProduct$delegate = LazyKt.lazy(new mClvProductLookup());
}
