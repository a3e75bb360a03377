/*
 * Drives a product search screen with a text box, a history of past keywords, a row of hot product
 * labels and a result pager that replaces the home area once a search succeeds. A keyword from the
 * keyboard's search action or a history label goes through search(), which records it in map,
 * redraws the history labels and sends the request. Results fill the first pager fragment, and
 * moving to the other tabs asks those fragments to search the current box text. The history map is
 * loaded from the per-login cache in onCreate and written back in onPause. Every view field
 * resolves lazily from the layout, so the setup steps in onCreate must run after setContentView.
 */
package com.galravel.insurance.module.main.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.registry.ServiceLocator
import app.main.api.request.MainModel
import com.galravel.insurance.appbase.AppCacheStore
import com.galravel.insurance.appbase.AppConfig
import com.galravel.insurance.module.main.bean.SearchAllProductBean
import com.galravel.insurance.module.main.bean.SearchAllProductRequest
import com.galravel.insurance.module.main.bean.SearchHotProduct
import com.galravel.insurance.module.main.bean.SearchProduct
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.main.ui.adapter.SearchPagerAdapter
import com.galravel.insurance.module.main.ui.fragment.SearchTabAllFragment
import com.galravel.insurance.module.main.ui.fragment.SearchTabProductFragment
import com.galravel.insurance.module.main.ui.widget.LabelsView
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.EventBus
import com.galravel.insurance.widget.dialog.base.CommomDialog
import com.google.android.material.tabs.TabItem
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.ui.ActivityBase
import rx.Subscription
import rx.functions.Action1

/**
 * 搜索界面
 */
class MainSearchActivity : ActivityBase(), View.OnClickListener {

    /**
     * Each view is looked up on first use and then cached; touching any of these before
     * setContentView in onCreate would fail the lookup.
     */
    private val edt_home_search: EditText by lazy { requireViewById<EditText>(R.id.edt_home_search) }
    private val mIvSearchClear: ImageView by lazy { requireViewById<ImageView>(R.id.iv_search_clear) }
    private val tv_search_cancel: TextView by lazy { requireViewById<TextView>(R.id.tv_search_cancel) }
    private val search_pager: ViewPager by lazy { requireViewById<ViewPager>(R.id.search_pager) }
    private val home_index: View by lazy { requireViewById<View>(R.id.home_index) }
    private val search_tab: TabLayout by lazy { requireViewById<TabLayout>(R.id.search_tab) }
    private val tab_all: TabItem by lazy { requireViewById<TabItem>(R.id.tab_all) }
    private val tab_online: TabItem by lazy { requireViewById<TabItem>(R.id.tab_online) }
    private val tab_plan: TabItem by lazy { requireViewById<TabItem>(R.id.tab_plan) }
    private val history: ConstraintLayout by lazy { requireViewById<ConstraintLayout>(R.id.history) }
    private val tv_history_title: TextView by lazy { requireViewById<TextView>(R.id.tv_history_title) }
    private val ll_history_clear: LinearLayout by lazy { requireViewById<LinearLayout>(R.id.ll_history_clear) }
    private val labels_history: LabelsView by lazy { requireViewById<LabelsView>(R.id.labels_history) }
    private val hot: ConstraintLayout by lazy { requireViewById<ConstraintLayout>(R.id.hot) }
    private val tv_hot_title: TextView by lazy { requireViewById<TextView>(R.id.tv_hot_title) }
    private val labels_hot: LabelsView by lazy { requireViewById<LabelsView>(R.id.labels_hot) }

    val handler = Handler()

    private val pagerAdapter: SearchPagerAdapter = SearchPagerAdapter(supportFragmentManager)
    /**
     * Search history: the keys are keywords, and their iteration order sets the order of history
     * labels. addHistory stores null values, so only keys matter. This one instance is filled from
     * the cache, saved to it and handed out by getMap.
     */
    private val map: LinkedHashMap<String, String?> = LruHistoryMap<String, String?>(10, 1f, true)
    /**
     * Assigned in onCreate through subscribeRxBus and unsubscribed in onDestroy; being lateinit,
     * it must be set before onDestroy reads it.
     */
    private lateinit var subscription: Subscription
    private lateinit var mainApi: MainModel

    /**
     * Bus event asking this screen to switch the result pager to the carried tab position;
     * subscribeRxBus handles it.
     */
    class TabSelectEvent(position: Int) : EventBus.RxBusEvent {
        private val position: Int

        init {
            this.position = position
        }

        fun getPosition(): Int {
            return position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_search)
        showActionBar(false)
        // mainApi must be set before loadHotProducts or any search uses it.
        mainApi = ServiceLocator.getInstance().storage
        subscribeRxBus()
        // History is loaded before the labels are first drawn, so saved keywords appear at once.
        loadHistory()
        refreshHistoryLabels()
        setupViewPager()
        setupEditListeners()
        loadHotProducts()
        setClickListeners(mIvSearchClear, ll_history_clear, tv_search_cancel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops handling TabSelectEvent once the screen is destroyed.
        subscription.unsubscribe()
    }

    override fun onPause() {
        super.onPause()
        // History is persisted each time the screen leaves the foreground, which also covers
        // changes made by clearing.
        saveHistory()
    }



    private fun addHistory(keyword: String) {
        // The keyword becomes a key with a null value; adding a keyword already present still
        // leaves a single entry.
        map[keyword] = null
        refreshHistoryLabels()
    }

    private fun clearFragments() {
        // Empties only the in-memory keyword history; the cache keeps the old list until
        // saveHistory runs in onPause.
        map.clear()
    }

    private fun setResultVisible(visible: Boolean) {
        // The pager is hidden with INVISIBLE, so its layout and fragments stay, while the home
        // area goes GONE whenever results show.
        search_pager.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        home_index.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun getStatusBarOffset() {
        // Turning touch focusability off and then on takes focus away from the search box while
        // leaving it tappable again.
        edt_home_search.isFocusableInTouchMode = false
        edt_home_search.clearFocus()
        edt_home_search.isFocusableInTouchMode = true
    }

    private fun search(input: String?) {
        // Null or empty input does nothing: no history entry and no request. Callers trim first,
        // so a box holding only spaces sends nothing.
        if (TextUtils.isEmpty(input)) {
            return
        }

        val keyword = input!!
        // History is updated before the request, so the keyword stays in history even if the
        // search fails.
        addHistory(keyword)
        showProgressDialog(true, resources.getColor(R.color.colorAccent))
        mainApi.searchAllProducts(SearchAllProductRequest(true, keyword), object : HttpResponseListener<List<SearchAllProductBean>>() {
            override fun onSuccess(result: List<SearchAllProductBean>) {
                showProgressDialog(false)
                setResultVisible(true)
                updateSearchResults(result, keyword)
            }

            // On error the result view or home view stays as it was; only the message is shown.
            override fun onError(errorCode: Int, message: String?) {
                showProgressDialog(false)
                Toast.makeText(this@MainSearchActivity, message, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun updateSearchResults(result: List<SearchAllProductBean>, keyword: String) {
        // Switches to the first tab before filling it. If fragment 0 is missing or is not a
        // SearchTabAllFragment, the as? casts turn both calls into no-ops.
        search_pager.currentItem = 0
        Log.d("SearchTabAllFragment", "updateData: searchAdapter.getItem(0) " + pagerAdapter.getFragment(0))
        (pagerAdapter.getFragment(0) as? SearchTabAllFragment)?.showResults(result)
        (pagerAdapter.getFragment(0) as? SearchTabAllFragment)?.search(keyword)
    }

    // Most recently used keywords first
    private fun showCustomActionBarView(): List<String> {
        // keys is a live view; toList copies it before reversing, so the map's own order is
        // untouched. Example: keys added as a, b, c give labels c, b, a.
        val set = map.keys
        return set.toList().reversed()
    }

    private fun loadHistory() {
        val userProfile = UserProfile.getUserProfile()
        // History is stored per login name, so each user gets their own list; a null cache result
        // leaves map as it is.
        val map = AppCacheStore.INSTANCE.get(userProfile.loginName, "main_search_history") as LinkedHashMap<String, String?>?
        map?.let {
            this.map.putAll(it)
        }
    }
    private fun refreshHistoryLabels() {
        val list = showCustomActionBarView()
        // With no keywords the whole history block is hidden, and no labels or listener are set.
        if (list.isEmpty()) {
            history.visibility = View.GONE
            return
        }
        history.visibility = View.VISIBLE
        labels_history.setLabels(list)
        // The listener is set again on every refresh. Tapping a label replaces the box text with
        // its keyword, then searches with that keyword.
        labels_history.setOnLabelClickListener(object : LabelsView.OnLabelClickListener {
            override fun onLabelClick(view: TextView?, item: Any?, index: Int) {
                // A non-String item gives null, which empties the box; search then ignores it.
                val keyword = item as? String
                edt_home_search.setText(keyword)
                getStatusBarOffset()
                search(keyword)
            }
        })
    }
    private fun bindHotLabels(list: List<SearchHotProduct>?) {
        // A null list leaves the hot labels untouched.
        if (list == null) {
            return
        }
        labels_hot.setLabels(list, HotLabelTextProvider())
        labels_hot.setOnLabelClickListener(object : LabelsView.OnLabelClickListener {
            override fun onLabelClick(view: TextView?, item: Any?, index: Int) {
                val product = item as SearchHotProduct
                Log.d("aaaaaaaa", "onBindViewHolder: $product")
                // For goodsType "1" the click only shows a toast built from the app name, and no
                // page opens.
                if ("1" == product.goodsType) {
                    Toast.makeText(labels_hot.context, labels_hot.context.resources.getString(R.string.app_name) + "暂不支持该产品在线投保", Toast.LENGTH_SHORT).show()
                } else {
                    val showConfig = product.showConfig
                    // showConfig is JSON parsed into SearchProduct only so that desc, image and
                    // title can be copied into the ShowConfig extra below.
                    val bean = Gson().fromJson<SearchProduct>(showConfig, SearchProduct::class.java)

                    val baseUrl = AppConfig.getApiBaseUrl()
                    val goodsCode = product.goodsCode
                    val goodsType = product.goodsType
                    val insurerCode = product.insurerCode
                    val userProfile = UserProfile.getUserProfile()
                    val strBuilder = StringBuilder(baseUrl)
                    // Query values are appended unchanged. With goodsCode G1, goodsType 2 and
                    // insurerCode I1, for example, the result is the base URL plus
                    // "toApply/v1/redirectInsurePageLink?goodsCode=G1&goodsType=2&insurerCode=I1&token="
                    // followed by the user's token.
                    strBuilder.append("toApply/v1/redirectInsurePageLink?goodsCode=").append(goodsCode)
                            .append("&goodsType=").append(goodsType)
                            .append("&insurerCode=").append(insurerCode)
                            .append("&token=").append(userProfile.getToken())
                    val str = strBuilder.toString()
                    val intentProduct = Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity")
                    // setPackage limits this action-based intent to activities inside this app.
                    intentProduct.setPackage(packageName)
                    intentProduct.putExtra("web_url", str)
                    val showConfig1 = ShowConfig()
                    showConfig1.desc = bean.desc
                    showConfig1.image = bean.image
                    showConfig1.title = bean.title
                    intentProduct.putExtra("showConfig", showConfig1)
                    startActivity(intentProduct)
                }

            }
        })
    }

    private fun loadHotProducts() {
        // Hot products are fetched with an empty keyword, and a failure only shows a toast.
        mainApi.searchHotProducts(SearchAllProductRequest(true, ""), object : HttpResponseListener<List<SearchHotProduct>>() {
            override fun onSuccess(result: List<SearchHotProduct>) {
                bindHotLabels(result)
            }

            override fun onError(errorCode: Int, message: String?) {
                Toast.makeText(this@MainSearchActivity, message, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun setupViewPager() {
        search_pager.adapter = pagerAdapter
        // Keeping two pages on each side of the current one means positions 0 to 2 all stay
        // attached, whichever tab is shown.
        search_pager.offscreenPageLimit = 2
        search_tab.setupWithViewPager(search_pager)

        search_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Tabs 1 and 2 query again on every selection with the trimmed box text and differ
            // only in the first argument to searchProducts. Tab 0 is filled by updateSearchResults
            // instead.
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    val fragment = pagerAdapter.getFragment(1) as? SearchTabProductFragment
                    fragment?.updateKeyword(edt_home_search.text.toString().trim())
                    fragment?.searchProducts(1, edt_home_search.text.toString().trim())

                } else if (position == 2) {
                    val fragment = pagerAdapter.getFragment(2) as? SearchTabProductFragment
                    fragment?.updateKeyword(edt_home_search.text.toString().trim())
                    fragment?.searchProducts(4, edt_home_search.text.toString().trim())
                }
            }
        })
    }

    private fun setupEditListeners() {
        edt_home_search.addTextChangedListener(SearchTextWatcher())
        edt_home_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a search; returning false leaves the
                // action unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getStatusBarOffset()
                    val s1 = edt_home_search.text.toString()
                    val keyword = s1.trim()
                    search(keyword)
                }
                return false
            }
        })
    }

    private fun setClickListeners(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    private fun subscribeRxBus() {
        // Every bus event arrives here, but only TabSelectEvent is acted on.
        subscription = com.galravel.insurance.util.EventBus.getInstance().toObservable().subscribe(object : Action1<EventBus.RxBusEvent> {
            override fun call(event: EventBus.RxBusEvent) {
                if (event is MainSearchActivity.TabSelectEvent) {
                    // Posting moves the page change onto the view's UI thread queue, whatever
                    // thread delivered the event.
                    search_pager.post { search_pager.currentItem = event.getPosition() }
                }
            }
        })
    }

    private fun saveHistory() {
        val userProfile = UserProfile.getUserProfile()
        // Saves the same map instance under the login name and key that loadHistory reads.
        AppCacheStore.INSTANCE.put(userProfile.loginName, "main_search_history", map)
    }

    /**
     * Shows the clear icon only while the search box holds text.
     */
    private inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            mIvSearchClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Returns the live history map, not a copy, so changes made by callers affect what is shown
     * and saved.
     */
    fun getMap(): LinkedHashMap<String, String?> {
        return map
    }

    override fun onClick(v: View?) {
        // Clearing the text also hides the results, and the text watcher then hides the clear
        // icon.
        if (v == mIvSearchClear) {
            edt_home_search.setText("")
            setResultVisible(false)
        } else if (v == tv_search_cancel) {
            finish()
        } else if (v == ll_history_clear) {
            showClearDialog()
        }
    }

    private fun showClearDialog() {
        val dialog = CommomDialog(this)
        dialog.setContent("确定清空搜索历史")
        // This listener only dismisses the dialog; the listener passed with the confirm button is
        // the one that clears history.
        dialog.setOnConfirmListener(object : CommomDialog.OnConfirmListener {
            override fun onConfirm(confirmDialog: Dialog) {
                dialog.dismiss()
            }
        })
        dialog.setConfirmButton("清空", object : CommomDialog.OnConfirmListener {
            override fun onConfirm(confirmDialog: Dialog) {
                dialog.dismiss()
                clearFragments()
                // Redrawing with an empty map hides the history block.
                refreshHistoryLabels()
            }
        })
        dialog.show()
    }
}
