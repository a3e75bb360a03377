/*
 * Drives the home tab. On creation it shows skeleton placeholders, then does one of two things: if
 * the launch arguments carry a nonzero sign it shows a signing-status dialog, otherwise it calls
 * requestData, whose listener fills the menu pager, banner and message icon and then calls
 * loadProducts. The product list is reloaded whenever the company or insurance-type filter
 * changes. Both filters keep their state in fields (selectedCompanyIndex, selectedCompanyCodes,
 * selectedTypeIndex) that loadProducts reads when it builds its query. After a successful
 * response, a scroll listener is installed that fades in the top search bar and swaps in pinned
 * copies of the filter row. Home data is also refetched on menu-change bus events, after the
 * message list returns, and when the fragment is shown again.
 */
package com.galravel.insurance.module.main.ui.fragment

import com.galravel.insurance.util.ResourceUtils

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.appbase.AppBaseApplication
import com.galravel.insurance.appbase.AppConfig
import app.databinding2.HomeGoodsBinding
import app.registry.ServiceLocator
import com.galravel.insurance.module.main.bean.AppMainEntry
import com.galravel.insurance.module.main.bean.InsuranceCompany
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.module.main.bean.ProductListBeanResponse
import com.galravel.insurance.module.main.bean.QueryProductListRequestBean
import app.main.api.request.MainModel
import com.galravel.insurance.module.main.ui.AllFeatureActivity
import com.galravel.insurance.module.main.ui.AllFeaturesPresenterImpl
import com.galravel.insurance.module.main.ui.CompanyPopup
import com.galravel.insurance.module.main.ui.FeedbackTypePopup
import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.galravel.insurance.module.main.ui.activity.MainSearchActivity
import com.galravel.insurance.module.main.ui.activity.MessageListActivity
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.main.ui.adapter.GoodsAdapter
import app.sign.service.SignService
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.BannerImageLoader
import com.galravel.insurance.util.MenuClickHandler
import com.galravel.insurance.util.EventBus
import com.galravel.insurance.widget.HomeTabViewPager
import com.galravel.insurance.widget.dialog.AlertDialogFragment
import com.lzy.imagepicker.util.Utils
import com.youth.banner.Banner
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.ui.BaseFragment
import com.minofen.appbasemodule.utils.CommonUtils
import com.minofen.appbasemodule.utils.ZaLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter
import java.io.Serializable
import rx.Subscription

/**
 * 主页
 */
class HomeFragment : BaseFragment() {

    /**
     * Set in onCreateView and used by setupViews, initPlaceholders and loadProducts, so none of
     * those may run before the view is created.
     */
    lateinit var homeBinding: HomeGoodsBinding
    /**
     * Taken from ServiceLocator in onCreate; every fetch goes through it with a safe call, so if
     * it were null no request would be made and no listener would fire.
     */
    private var mainModel: MainModel? = null
    /**
     * Guard for requestData. It is set when a home request starts and cleared in both branches of
     * appMainListener, so repeated triggers during one request collapse into a single call.
     */
    private var isLoadingFeature = false
    var isScrollListenerSet = false
    /**
     * Skeleton controller rebuilt by each initPlaceholders call; appMainListener removes its
     * placeholders when real data arrives.
     */
    private var placeholderController: Broccoli? = null
    private var menuChangeSubscription: Subscription? = null

    /**
     * Replaces the arguments with the new intent's extras and reruns initStatus, so a new sign
     * value can switch the fragment from loading data to showing the sign dialog.
     */
    override fun handleIntent(intent: Intent?) {
        arguments = intent?.extras
        initStatus()
    }

    /**
     * Shows placeholders first so the screen has a skeleton in either branch. A missing argument
     * or a sign of 0 means a normal data load; any other value shows the sign dialog and skips
     * requestData.
     */
    private fun initStatus() {
        initPlaceholders()
        val sign = arguments?.getInt("sign", 0) ?: 0
        Log.d(TAG, "initStatue: $sign")
        val remark = arguments?.getString("remark")
        if (sign != 0)
            showSignDialog(sign, remark)
        else
            requestData()
    }

    /**
     * The layout is inflated and then bound separately; the cast requires fragment_homepage to
     * produce a HomeGoodsBinding, otherwise it throws here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_homepage, container, false)
        val binding: ViewDataBinding? = DataBindingUtil.bind(view)
        homeBinding = binding!! as HomeGoodsBinding
        return view
    }

    /**
     * The order matters: setupViews installs listeners and fills insuranceTypes before initStatus
     * may load products, and loadInsuranceCompanies fills the list that the company popup needs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        initStatus()
        loadInsuranceCompanies()
    }

    /**
     * Shared by the banner buttons and both search icons; it assumes the host is MainActivity and
     * selects its page 1.
     */
    private val goToProductTabListener = View.OnClickListener {
        (activity as MainActivity).setSelectPage(1)
    }

    private fun setupViews() {
        // Every lookup is on the fragment's view with safe calls, so an id that is missing from
        // the layout is silently skipped.
        view?.findViewById<RecyclerView>(R.id.rv_product)?.layoutManager = LinearLayoutManager(activityBase)
        val goodsAdapter = GoodsAdapter()
        homeBinding.setAdapter(goodsAdapter)

        view?.findViewById<TextView>(R.id.tv_banner_go_product)?.setOnClickListener(goToProductTabListener)
        view?.findViewById<TextView>(R.id.tv_banner_go_product_bottom)?.setOnClickListener(goToProductTabListener)
        view?.findViewById<ImageView>(R.id.iv_searh)?.setOnClickListener(goToProductTabListener)
        view?.findViewById<ImageView>(R.id.iv_searh2)?.setOnClickListener(goToProductTabListener)
        // The search field is made non-focusable so a tap acts as a button that opens
        // MainSearchActivity instead of raising the keyboard.
        view?.findViewById<EditText>(R.id.edt_home_top_search)?.isFocusable = false
        view?.findViewById<EditText>(R.id.edt_home_top_search)?.isFocusableInTouchMode = false
        view?.findViewById<EditText>(R.id.edt_home_top_search)?.setOnClickListener {
            startActivity(Intent(activity, MainSearchActivity::class.java))
        }

        view?.findViewById<ImageView>(R.id.iv_message)?.setOnClickListener {
            val intent = Intent(context, MessageListActivity::class.java)
            // The request code 3571 is matched in onActivityResult to decide whether to reload.
            startActivityForResult(intent, 3571)
        }
        view?.findViewById<HomeTabViewPager>(R.id.menuViewPager)?.setOnIconClickListener(object : HomeTabViewPager.OnMenuClickListener {
            override fun onMenuClick(entry: MenuEntry) {
                // Menu entries with urlType "6" only show a coming-soon toast. The entry named
                // "全部" opens the full feature list, and every other entry goes to
                // MenuClickHandler.
                if (entry.urlType.equals("6")) {
                    Toast.makeText(activityBase, "筹备中，敬请期待", Toast.LENGTH_SHORT).show()
                    return
                }
                val name = entry.menuBtnName
                if (name.equals("全部")) {
                    openAllFeatures()
                } else {
                    MenuClickHandler.handleMenuClick(context!!, entry)
                }
            }
        })
        addDividerDecoration()
        // The banner auto-plays with style 0 and a 15000 ms delay between pages; its images are
        // supplied later by appMainListener.
        view?.findViewById<Banner>(R.id.banner)?.setImageLoader(BannerImageLoader())
        view?.findViewById<Banner>(R.id.banner)?.setBannerStyle(0)
        view?.findViewById<Banner>(R.id.banner)?.isAutoPlay(true)
        view?.findViewById<Banner>(R.id.banner)?.setDelayTime(15000)

        view?.findViewById<TextView>(R.id.name_company)?.setOnClickListener(companyClickListener)
        view?.findViewById<ImageView>(R.id.iv_insurance_company)?.setOnClickListener(companyClickListener)
        view?.findViewById<ImageView>(R.id.iv_top_insurance_company)?.setOnClickListener(companyClickListener)
        view?.findViewById<TextView>(R.id.name_top_company)?.setOnClickListener(companyClickListener)

        view?.findViewById<TextView>(R.id.type_insurance)?.setOnClickListener(typeClickListener)
        view?.findViewById<ImageView>(R.id.iv_insurance_arrow)?.setOnClickListener(typeClickListener)
        view?.findViewById<ImageView>(R.id.iv_top_insurance_arrow)?.setOnClickListener(typeClickListener)
        view?.findViewById<TextView>(R.id.type_top_insurance)?.setOnClickListener(typeClickListener)

        // List order defines the index that the type popup reports. mapTypeIndex and
        // buildTagFilter treat index 0 as all types and index 1 as the CHARACTERISTIC tag, so
        // inserting or reordering entries changes the query.
        insuranceTypes.add("全部险种")
        insuranceTypes.add("特色")
        insuranceTypes.add("意外险")
        insuranceTypes.add("重疾险")
        insuranceTypes.add("医疗险")
        insuranceTypes.add("年金险")
        insuranceTypes.add("定期寿")
        insuranceTypes.add("定额寿")
        insuranceTypes.add("增额寿")
        insuranceTypes.add("万能险")
        insuranceTypes.add("两全险")

    }

    /**
     * Tracks which search-box drawable is set (white while true, grey while false), so the scroll
     * listener swaps the background only when it changes.
     */
    var searchBoxLight = true

    // true once the top search bar has been drawn fully opaque
    var isScrolling = false

    /**
     * Handles the home response: schedules the scroll listener, clears the skeleton, fills the
     * menu and banner, sets the message icon, starts the product query, ends the loading state,
     * and records version info on the application.
     */
    private val appMainListener = object : HttpResponseListener<AppMainEntry>() {
        override fun onSuccess(appMainEntry: AppMainEntry?) {
            Log.i(TAG, "onResponse\t" + appMainEntry?.toString())
            // The listener is posted 1000 ms later, and isScrollListenerSet is set only when that
            // post runs, so setupScrollListener reads the hot row's position after the new content
            // has had time to lay out.
            if (!isScrollListenerSet) {
                Handler().postDelayed({
                    setupScrollListener()
                    isScrollListenerSet = true
                }, 1000)
            }
            placeholderController?.removeAllPlaceholders()
            // Each icon result is converted to a MenuEntry. A null iconResultVOs assigns null to
            // the pager instead of keeping the placeholder entries.
            view?.findViewById<HomeTabViewPager>(R.id.menuViewPager)?.iconEntryList =
                    appMainEntry?.iconResultVOs?.let {
                        val list = ArrayList<MenuEntry>(10)
                        it.forEach { menuInfo ->
                            list.add(menuInfo.getEntry())
                        }
                        list
                    }
            view?.findViewById<HomeTabViewPager>(R.id.menuViewPager)?.setShowIndicator(false)
            // Products are requested on every home response, so reloads triggered by bus events,
            // message deletion or becoming visible also refresh the list with the current filters.
            loadProducts()
            val images = ArrayList<String>()
            // The banner is restarted only when there is at least one image, so an empty list
            // leaves the previous images in place.
            if (appMainEntry?.topBannerList!!.size > 0) {
                for (i in 0 until appMainEntry.topBannerList.size) {
                    images.add(appMainEntry.topBannerList[i].imgUrl!!)
                }
                view?.findViewById<Banner>(R.id.banner)?.setImages(images)
                view?.findViewById<Banner>(R.id.banner)?.start()
            }
            // Any positive messageNums selects the icon_message_yes image; zero or less selects
            // icon_message_no.
            if (appMainEntry.messageNums > 0)
                view?.findViewById<ImageView>(R.id.iv_message)?.setImageResource(R.mipmap.icon_message_yes)
            else
                view?.findViewById<ImageView>(R.id.iv_message)?.setImageResource(R.mipmap.icon_message_no)
            activityBase.showProgressDialog(false)
            isLoadingFeature = false
            // The upgrade dialog appears only when isSupportVersion is exactly false; its button
            // opens latestVersionLink in whatever app handles ACTION_VIEW for that URI.
            if (appMainEntry.isSupportVersion == false) {
                val builder = context?.let { AlertDialog.Builder(it) }
                builder?.setTitle("升级提示")
                builder?.setMessage("发现新版本，请及时更新")
                builder?.setPositiveButton("立即升级") { dialogInterface, i ->
                    val uri = Uri.parse(appMainEntry.latestVersionLink)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
                builder?.show()
            }
            (activity?.application as? AppBaseApplication)?.latestVersion = appMainEntry.latestVersion
            (activity?.application as? AppBaseApplication)?.latestVersionUrl = appMainEntry.latestVersionLink
        }

        // Clears the loading flag so the next trigger can retry. It shows the server message, or
        // falls back to a text with the error code when msg is null.
        override fun onError(errorCode: Int, msg: String?) {
            activityBase.showProgressDialog(false)
            isLoadingFeature = false
            Log.i(TAG, "onFailure\terrorCode = $errorCode\tmsg = $msg")
            val message = msg ?: "网络请求失败 errorCode: " + errorCode
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The hot row's window Y is read once, when the listener is installed, and becomes the
     * threshold for pinning the filter row. Later layout changes do not move it until the listener
     * is set again.
     */
    private fun setupScrollListener() {
        val location = IntArray(2)
        view?.findViewById<LinearLayout>(R.id.ll_hot)?.getLocationInWindow(location)
        val bottom = location[1]
        // The fade distance is 176 dp minus 14 dp, i.e. 162 dp, converted to pixels.
        val triggerDistance = ResourceUtils.dp2px(activityBase, 176f - 14f)
        view?.findViewById<NestedScrollView>(R.id.lay_nsv)?.setOnScrollChangeListener { _: NestedScrollView,
                                                                                       _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY < triggerDistance) {
                isScrolling = false
                // Alpha grows linearly with scroll (the ×100 and /100 cancel). At density 2 the
                // distance is 324 px, so scrollY 162 gives 255×0.5 = 127.5, truncated to alpha
                // 127.
                val offset = 255 * (scrollY.toFloat() / triggerDistance * 100) / 100f
                view?.findViewById<LinearLayout>(R.id.ll_top_search)!!.setBackgroundColor(Color.argb(offset.toInt(), 255, 255, 255))
                if (!searchBoxLight) {
                    view?.findViewById<EditText>(R.id.edt_home_top_search)?.background = resources.getDrawable(R.drawable.white_solid_25_corner)
                    searchBoxLight = true
                }
            } else if (!isScrolling) {
                isScrolling = true
                view?.findViewById<LinearLayout>(R.id.ll_top_search)!!.setBackgroundColor(Color.argb(255, 255, 255, 255))
                if (searchBoxLight) {
                    view?.findViewById<EditText>(R.id.edt_home_top_search)?.background = resources.getDrawable(R.drawable.grey_solid_25_corner)
                    searchBoxLight = false
                }
            }
            // Once the scroll reaches the hot row minus the top bar's height, the pinned copies
            // are shown and the inline row is hidden with INVISIBLE, which keeps its space so the
            // content does not jump.
            if (scrollY.toFloat() >= bottom - (view?.findViewById<LinearLayout>(R.id.ll_top_search)?.height ?: 0)) {
                view?.findViewById<LinearLayout>(R.id.ll_top_hot)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.ll_top_selector)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.ll_hot)?.visibility = View.INVISIBLE
                view?.findViewById<LinearLayout>(R.id.ll_selector)?.visibility = View.INVISIBLE
            } else if (view?.findViewById<LinearLayout>(R.id.ll_top_hot)?.visibility == View.VISIBLE) {
                view?.findViewById<LinearLayout>(R.id.ll_top_selector)?.visibility = View.INVISIBLE
                view?.findViewById<LinearLayout>(R.id.ll_top_hot)?.visibility = View.INVISIBLE
                view?.findViewById<LinearLayout>(R.id.ll_hot)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.ll_selector)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The whole scroll view, and the banner pager unless AppConfig disables it, get drawable
     * placeholders. Seven blank menu entries and two null goods give the skeleton its shape before
     * real data replaces them.
     */
    private fun initPlaceholders() {
        placeholderController = Broccoli()
        placeholderController?.addPlaceholder(
                PlaceholderParameter.Builder().apply {
                    setView(view?.findViewById<NestedScrollView>(R.id.lay_nsv))
                    setDrawable(resources.getDrawable(R.mipmap.placeholder_home))
                }.build())
        if (!AppConfig.isBannerPlaceholderDisabled()) {
            placeholderController?.addPlaceholder(
                    PlaceholderParameter.Builder().apply {
                        setView(view?.findViewById<ViewPager>(R.id.view_pager_banner))
                        setDrawable(resources.getDrawable(R.mipmap.placeholder_banner))
                    }.build())
        }
        view?.findViewById<HomeTabViewPager>(R.id.menuViewPager)?.iconEntryList = listOf(MenuEntry(), MenuEntry(), MenuEntry(), MenuEntry(), MenuEntry(), MenuEntry(), MenuEntry())
        homeBinding.setGoods(listOf(null, null))
        placeholderController?.show()
    }

    /**
     * Log tag used by the Log and ZaLog calls in this fragment.
     */
    val TAG = "NewHomeFragment"

    /**
     * The bus subscription reloads home data on each AllFeaturesPresenterImpl.MenuChangeEvent;
     * other event types fall through the when and are ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainModel = ServiceLocator.getInstance().storage
        menuChangeSubscription = EventBus.getInstance().toObservable().subscribe {
            when (it) {
                is AllFeaturesPresenterImpl.MenuChangeEvent -> {
                    requestData()
                }
            }
        }
    }

    /**
     * Reloads only for the message-list request and only when the result carries a delete_message
     * int array. A result without that extra leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3571 && data != null) {
            val deleteIds = data.getIntArrayExtra("delete_message")
            if (deleteIds != null) {
                requestData()
            }
        }
    }

    /**
     * Fetches SignService through ARouter and runs checkSignReady, hasStage and sign in order on
     * GlobalScope. If any step throws, the later steps are skipped and the error is only printed,
     * so the activity is finished only after sign returns normally.
     */
    private fun reSign() {
        val sign = ARouter.getInstance().build("/sign/service").navigation() as SignService
        GlobalScope.launch {
            try {
                ServiceLocator.getInstance().guard.checkSignReady()
                sign.hasStage(800129)
                sign.sign(context, null)
                activity?.finish()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Refetches on becoming visible, but not while a sign value is present, so the sign flow is
     * not overlaid by a data load.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val sign = arguments?.getInt("sign", 0) ?: 0
        ZaLog.info(TAG,"onHiddenChanged\thidden = $hidden\tsign = $sign")
        if (!hidden && sign == 0) {
            requestData()
        }
    }

    /**
     * Filled by loadInsuranceCompanies. The company popup shows the insurerName values in this
     * order, and the picked position indexes back into this list.
     */
    val insuranceCompanies: MutableList<InsuranceCompany> = ArrayList()

    /**
     * Reserves 2 px under every item and paints that strip in #F5F5F5.
     */
    class HomeDividerDecoration : RecyclerView.ItemDecoration() {
        private val rect = Rect()
        private val paint = Paint()

        init {
            paint.color = Color.parseColor("#F5F5F5")//设置颜色
            paint.style = Paint.Style.FILL
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, 2)
        }

        // When the parent clips to its padding, drawing is clipped to the padded area. Each strip
        // is placed at the bottom of the item's decorated bounds plus its Y translation, so
        // dividers follow items during animations.
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            canvas.save()
            val left: Int
            val right: Int
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                canvas.clipRect(left, parent.paddingTop, right,
                        parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width
            }
            val childCount = parent.childCount

            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, rect)
                val bottom = rect.bottom + Math.round(child.translationY)
                val top = bottom - 2
                rect.top = top
                canvas.drawRect(rect, paint)
            }
            canvas.restore()
        }
    }

    /**
     * Adds a new decoration on every call, so calling it again stacks extra dividers; setupViews
     * calls it once.
     */
    fun addDividerDecoration() {
        view?.findViewById<RecyclerView>(R.id.rv_product)?.addItemDecoration(HomeDividerDecoration())
    }

    /**
     * The progress dialog is shown through MainScope so it runs on the main thread. The fetch
     * itself is started immediately and completes in appMainListener.
     */
    private fun requestData() {
        if (!isLoadingFeature) {
            ZaLog.info(TAG,"${this}\t${activity}")
            isLoadingFeature = true
            MainScope().launch {
                activityBase.showProgressDialog(true, resources.getColor(R.color.colorAccent))
            }

            mainModel?.fetchAppMain(appMainListener)
        }
    }

    /**
     * Needs loadInsuranceCompanies to have succeeded; until then it only shows an error toast. The
     * popup gets the company names and the current selection so it can mark the chosen one.
     */
    private var companyClickListener = View.OnClickListener {
        if (insuranceCompanies.size == 0) {
            Toast.makeText(activityBase, "数据错误!", Toast.LENGTH_SHORT).show()
            return@OnClickListener
        }
        var data = insuranceCompanies.map{
            it.insurerName
        }
        val popup = CompanyPopup(activityBase,
                view?.findViewById<TextView>(R.id.name_company)!!,
                data,
                selectedCompanyIndex)

        popup.show()

        popup.setOnCompanySelectListener(object : CompanyPopup.CompanySelectListener {
            override fun onCompanySelected(pos: Int) {
                selectedCompanyIndex = pos
                selectedCompanyCodes.clear()
                // Position -1 means no company. The codes list then holds one null, which
                // loadProducts treats as no company filter, and the labels and icons go back to
                // their grey defaults.
                if (pos == -1) {
                    selectedCompanyCodes.add(null)
                    view?.findViewById<TextView>(R.id.name_company)?.text = "保险公司"
                    view?.findViewById<TextView>(R.id.name_top_company)?.text = "保险公司"
                    view?.findViewById<ImageView>(R.id.iv_top_insurance_company)?.setImageResource(R.mipmap.icon_insurance_company)
                    view?.findViewById<ImageView>(R.id.iv_insurance_company)?.setImageResource(R.mipmap.icon_insurance_company)
                    view?.findViewById<TextView>(R.id.name_company)?.setTextColor(Color.parseColor("#616161"))
                    view?.findViewById<TextView>(R.id.name_top_company)?.setTextColor(Color.parseColor("#616161"))
                } else {
                    selectedCompanyCodes.add(insuranceCompanies[pos].insurerCode)
                    view?.findViewById<TextView>(R.id.name_company)?.text = insuranceCompanies[pos].insurerName
                    view?.findViewById<TextView>(R.id.name_top_company)?.text = insuranceCompanies[pos].insurerName
                    view?.findViewById<TextView>(R.id.name_company)?.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
                    view?.findViewById<TextView>(R.id.name_top_company)?.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
                    view?.findViewById<ImageView>(R.id.iv_top_insurance_company)?.setImageResource(R.mipmap.icon_insurance_company_yellow)
                    view?.findViewById<ImageView>(R.id.iv_insurance_company)?.setImageResource(R.mipmap.icon_insurance_company_yellow)
                }
                loadProducts()
            }
        })
        popup.setOnDismissListener(object : CompanyPopup.DismissListener {
            override fun onDismiss() {
            }
        })
    }

    /**
     * Holds either nothing, a single null (no company chosen) or one insurerCode, rebuilt on each
     * company pick.
     */
    val selectedCompanyCodes: MutableList<String?> = ArrayList()
    var selectedCompanyIndex = -1
    /**
     * Index into insuranceTypes chosen in the type popup; -1 means nothing has been chosen yet.
     */
    var selectedTypeIndex = -1

    private var typeClickListener = View.OnClickListener {
        if (insuranceTypes.size == 0) {
            Toast.makeText(activityBase, "数据错误!", Toast.LENGTH_SHORT).show()
            return@OnClickListener
        }

        var popup: FeedbackTypePopup
        var top = IntArray(2)

        // The popup height is the distance from the clicked view's top to the screen bottom; a
        // view at y 600 on a 2000 px screen gives 1400.
        it.getLocationOnScreen(top)
        var screenHeight = Utils.getScreenPix(activity).heightPixels - top[1]

        // The label of the clicked pair (inline or pinned) is highlighted while the popup is open.
        // The up arrow is set only when the text label itself was clicked, since the checks
        // compare against the text ids.
        if (it is TextView) {
            it.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
        } else {
            if (it == view?.findViewById<ImageView>(R.id.iv_insurance_arrow)) {
                view?.findViewById<TextView>(R.id.type_insurance)?.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
            } else {
                view?.findViewById<TextView>(R.id.type_top_insurance)?.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
            }
        }

        if (R.id.type_insurance == it.id) {
            view?.findViewById<ImageView>(R.id.iv_insurance_arrow)?.setImageResource(R.mipmap.icon_up_indicator)
        }

        if (R.id.type_top_insurance == it.id) {
            view?.findViewById<ImageView>(R.id.iv_top_insurance_arrow)?.setImageResource(R.mipmap.icon_up_indicator)
        }
        popup = FeedbackTypePopup(activityBase, view?.findViewById<NestedScrollView>(R.id.lay_nsv)!!, insuranceTypes, screenHeight, selectedTypeIndex)
        popup.show()
        // A pick updates both labels and calls loadProducts. Only the pair that was clicked gets
        // the blue down arrow and accent color.
        popup.setSelectListener(object : FeedbackTypePopup.SelectListener {
            override fun onSelect(pos: Int) {
                selectedTypeIndex = pos
                view?.findViewById<TextView>(R.id.type_insurance)?.text = insuranceTypes[pos]
                view?.findViewById<TextView>(R.id.type_top_insurance)?.text = insuranceTypes[pos]
                if (it == view?.findViewById<ImageView>(R.id.iv_insurance_arrow) || it == view?.findViewById<TextView>(R.id.type_insurance)) {
                    view?.findViewById<TextView>(R.id.type_insurance)?.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
                    view?.findViewById<ImageView>(R.id.iv_insurance_arrow)?.setImageResource(R.drawable.arrow_down_blue)
                }

                if (it == view?.findViewById<ImageView>(R.id.iv_top_insurance_arrow) || it == view?.findViewById<TextView>(R.id.type_top_insurance)) {
                    view?.findViewById<TextView>(R.id.type_top_insurance)?.setTextColor(activityBase.resources.getColor(R.color.colorAccent))
                    view?.findViewById<ImageView>(R.id.iv_top_insurance_arrow)?.setImageResource(R.drawable.arrow_down_blue)
                }
                loadProducts()
            }
        })
        popup.setDismissListener(object : FeedbackTypePopup.DismissListener {
            override fun onDismiss() {
                // If the popup closes with nothing picked, the clicked pair goes back to grey
                // text, and the down indicator is restored when its text label was the one
                // clicked.
                if (popup.selectedIndex == -1) {
                    if (it is TextView) {
                        it.setTextColor(Color.parseColor("#616161"))
                    } else {
                        if (it == view?.findViewById<ImageView>(R.id.iv_insurance_arrow)) {
                            view?.findViewById<TextView>(R.id.type_insurance)?.setTextColor(Color.parseColor("#616161"))
                        } else {
                            view?.findViewById<TextView>(R.id.type_top_insurance)?.setTextColor(Color.parseColor("#616161"))
                        }
                    }
                    if (R.id.type_insurance == it.id) {
                        view?.findViewById<ImageView>(R.id.iv_insurance_arrow)?.setImageResource(R.mipmap.icon_down_indicator)
                    }

                    if (R.id.type_top_insurance == it.id) {
                        view?.findViewById<ImageView>(R.id.iv_top_insurance_arrow)?.setImageResource(R.mipmap.icon_down_indicator)
                    }
                }
            }
        })
    }


    val insuranceTypes: MutableList<String> = ArrayList()

    /**
     * Replaces the list contents on success. The error branch does nothing, so the previous
     * contents stay, and the list stays empty if no call has succeeded.
     */
    fun loadInsuranceCompanies() {
        mainModel?.fetchHotCompanies(object : HttpResponseListener<List<InsuranceCompany>>() {
            override fun onSuccess(companies: List<InsuranceCompany>?) {
                insuranceCompanies.clear()
                companies!!.forEach {
                    insuranceCompanies.add(it)
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
            }

        })
    }

    /**
     * The query takes the mapped type index, the company codes (null when there is no company or
     * the first code is null), the CHARACTERISTIC tag list only for the featured type, and the
     * fixed values 1 and 100.
     */
    fun loadProducts() {
        showProgress(true, "查询中")
        val queryCriteria = QueryProductListRequestBean(
                mapTypeIndex(selectedTypeIndex),
                null,
                true,
                if (selectedCompanyCodes.size == 0 || selectedCompanyCodes[0] == null) null else selectedCompanyCodes.filterNotNull().toMutableList(),
                "",
                buildTagFilter()?.toMutableList(),
                1,
                100
        )
        mainModel?.fetchProductListBean(queryCriteria, object : HttpResponseListener<ProductListBeanResponse>() {
            override fun onError(errorCode: Int, msg: String?) {
                showProgress(false)
            }

            override fun onSuccess(t: ProductListBeanResponse?) {
                showProgress(false)
                val listBean =
                        t?.datas
                // The empty view is shown only for a non-null empty list. A null datas hides it
                // and binds null to the goods list.
                if (listBean != null && listBean.size == 0) {
                    view?.findViewById<View>(R.id.empty_goods)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<View>(R.id.empty_goods)?.visibility = View.GONE
                }
                homeBinding.setGoods(t?.datas)
            }

        })

    }

    /**
     * Only type index 1 ("特色") adds a tag filter; every other index returns null, so no tags are
     * sent.
     */
    fun buildTagFilter(): List<String>? {
        if (selectedTypeIndex == 1) {
            val tags = ArrayList<String>()
            tags.add("CHARACTERISTIC")
            return tags
        }
        return null
    }

    /**
     * Sign 1 is success; 2 and 3 are in-progress with a fixed message; every other value is
     * failure and shows the remark. The first button shows sign details for 1 and otherwise
     * switches account; the second button's action depends on the exact sign value.
     */
    private fun showSignDialog(sign: Int, remark: String?) {
        val title = if (sign == 1) "签约成功" else {
            if (2 == sign || 3 == sign)
                "签约中"
            else
                "签约失败"
        }
        val des = if (sign == 1) "开始展业" else {
            if (2 == sign || 3 == sign)
                "继续签约"
            else
                "重新认证"
        }
        AlertDialogFragment.FACTORY.show(this.fragmentManager!!
                , title,
                if (2 == sign || 3 == sign) "您上次的签约  认证还未完成，是否继续" else remark,
                if (sign == 1) "签约详情" else {
                    "切换账号"
                }, {
            // The dialog is left open for sign 1 and sign 2 and dismissed for the rest; sign 1
            // then opens /sign/result with isSigned set, and all other values sign out.
            if (sign != 1 && 2 != sign)
                it.dismiss()
            if (sign == 1) {
                ARouter.getInstance().build("/sign/result").apply {
                    withBoolean("isSigned", true)
                    greenChannel()
                }.navigation()
            } else {
                signOut()
            }
        }, des, {
            // Sign 1 starts exhibition, 2 opens the information-fill web page, 3 the identity
            // route, 4 the certification route; any other value reruns reSign.
            it.dismiss()
            if (sign == 1) {
                startExhibition()
            } else if (sign == 2) {
                val intent = Intent(context, WebViewHasTitleActivity::class.java)
                        .putExtra("web_url", AppConfig.getInformationFillUrl())
                context?.startActivity(intent)
            } else if (sign == 3) {
                ARouter.getInstance().build("/sign/identity").apply { greenChannel() }.navigation(context)
            } else if (sign == 4) {
                ARouter.getInstance().build("/sign/certification").apply { greenChannel() }.navigation(context)
            } else {
                reSign()
            }
        })
    }

    /**
     * On success the returned token is stored in the saved user profile before requestData reloads
     * the home data. On failure a toast shows the error message, or a fallback text, posted to the
     * main scope.
     */
    private fun startExhibition() {
        GlobalScope.launch {
            runCatching {
                ServiceLocator.getInstance().guard.startExhibition()
            }.onSuccess { token ->
                val userProfile = UserProfile.getUserProfile()
                userProfile.token = token
                UserProfile.saveUserProfile(userProfile)

                requestData()
            }.onFailure { e ->
                e.printStackTrace()
                MainScope().launch {
                    context?.let {
                        Toast.makeText(it, e.message ?: "开始展业失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Both outcomes navigate to /main/index with NEW_TASK and CLEAR_TOP. The error branch also
     * clears the local profile, while the success branch finishes the current activity.
     */
    private fun signOut() {
        ServiceLocator.getInstance().navigator.logout(object : HttpResponseListener<String>() {
            override fun onError(errorCode: Int, msg: String) {
                UserProfile.clearUserProfile()
                ARouter.getInstance().build("/main/index").apply {
                    withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }.navigation(context)
            }

            override fun onSuccess(t: String?) {
                ARouter.getInstance().build("/main/index").apply {
                    withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }.navigation(context)
                activity?.finish()
            }
        })

    }

    /**
     * Passes the pager's current entry list as the "menus" extra; the cast requires that list to
     * be Serializable, and throws if it is null.
     */
    fun openAllFeatures() {
        val intent = Intent(activityBase, AllFeatureActivity::class.java)
        intent.putExtra("menus", view?.findViewById<HomeTabViewPager>(R.id.menuViewPager)?.iconEntryList as Serializable)
        activityBase.startActivity(intent)
    }

    /**
     * Maps the type popup index to the query value: -1, 0 and 1 send null, and higher indexes
     * shift down by one. For example "意外险" at index 2 is sent as 1, and "两全险" at index 10 as 9.
     */
    fun mapTypeIndex(index: Int): Int? {
        return when (index) {
            0, 1, -1 -> null
            else -> index - 1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Ends the bus subscription, so a destroyed fragment no longer reloads on menu changes.
        menuChangeSubscription?.unsubscribe()
        super.onDestroy()
    }
}
