/*
 * Shows the splash screen. Once onGranted fires, it fetches the list of loading pages. An empty
 * list goes straight to the "/main/index" route, and a fetch error first tries
 * intentService.goBack. A non-empty list starts a 3000 ms timer to the main index and shows only
 * the first entry, according to its pageType. For a daily message, the picture is downloaded and
 * scaled, then cropped to fill the screen. handler is created in onCreate before the permission
 * check, because both the denied path and the page display post delayed work on it.
 */
package com.galravel.insurance.module.main.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.registry.ServiceLocator
import app.download.AbstractDownloadCallback
import app.download.FileDownloader
import com.galravel.insurance.module.main.bean.LoadingPageResponse
import app.navigation.Navigator
import app.sign.service.SignService
import com.galravel.insurance.net.listener.HttpResponseListener
import app.permission.PermissionCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.ui.ActivityBase
import com.minofen.appbasemodule.utils.ZaLog

/**
 * 启动页
 */
class LoadingActivity : ActivityBase() {
    /**
     * Passed to the ARouter navigations on the fetch-error path; LoadingNavCallback does nothing
     * on arrival or interrupt.
     */
    private val navCallback: NavigationCallback = LoadingNavCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loding)
        showActionBar(false)
        // Must run before checkPermission, because onDenied and getStatusBarOffset post on this
        // lateinit handler.
        handler = Handler()

        // Granted starts the page fetch; denied shows a message and still moves to the main index
        // after 3000 ms.
        checkPermission(arrayOf("android.permission.READ_PHONE_STATE","android.permission.READ_EXTERNAL_STORAGE"),object : PermissionCallback {
            override fun onGranted() {
                initCustomActionBar()
            }

            override fun onDenied() {
                showResultInfo("请赋予应用必须权限，否则无法使用app")
                handler.postDelayed({ clearFragments() }, 3000)
            }
        })
    }


    var initx: Int = 0
    lateinit var handler :Handler
    private fun initCustomActionBar() { // 请求启动页列表
        val baoaApi = ServiceLocator.getInstance()
        val storage = baoaApi.storage
        // Results arrive through the listener: onSuccess renders or skips pages, and onError falls
        // back to navigation.
        storage.fetchLoadingPages(object : HttpResponseListener<List<LoadingPageResponse>>() {
            override fun onSuccess(listPages: List<LoadingPageResponse>?) {
                // A null list does nothing: no navigation happens and the activity stays on the
                // splash layout.
                if (listPages != null) {
                    // Stored so that getStatusBarOffset can read element 0.
                    data = listPages as ArrayList<LoadingPageResponse>
                    if (listPages.isEmpty()) {
                        clearFragments()
                    } else if (!listPages.isEmpty()) {
                        getStatusBarOffset()
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                val signService = ARouter.getInstance().build("/sign/service").navigation() as SignService

                // Falls back to the main index when intentService was never injected or goBack
                // returns false.
                if (intentService == null || !intentService!!.goBack(this@LoadingActivity, navCallback)) {
                    // 跳转
                    val postcard = ARouter.getInstance().build("/main/index")
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    postcard.navigation(this@LoadingActivity, navCallback)
                }
                // Finishes 1000 ms later on a fresh Handler, whichever navigation branch ran.
                Handler().postDelayed({ finish() }, 1000)
            }
        })


    }

    /**
     * Exposed as a plain public field so the ARouter injector can assign it directly.
     */
    @JvmField
    var intentService: Navigator? = null

    var data :List<LoadingPageResponse> = ArrayList()
    /**
     * Clears the task stack through the flags and finishes right after the navigation is started,
     * so the splash is not left behind.
     */
    private fun clearFragments() {
        // 关闭所有的界面，跳转到主界面
        val postcard = ARouter.getInstance().build("/main/index")
        postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        postcard.navigation(this, MainIndexNavCallback())
        finish()
    }

    /**
     * Only data[0] is rendered, and its three pageType checks are independent. An unmatched type
     * leaves the layout's default content, but the timer still navigates.
     */
    private fun getStatusBarOffset() {

        // Posted first, so the page is left after 3000 ms even if the daily picture download has
        // not finished.
        handler.postDelayed({ clearFragments() }, 3000)

        if ("BIRTHDAY" == data!![0].pageType) {
            requireViewById<SimpleDraweeView>(R.id.image_loading_bottom)
                    .setImageURI("res://mipmap/" + R.mipmap.loading_birth_background)
            val tvHappyBirthDay = requireViewById<TextView>(R.id.tv_Happy_BirthDay)
            tvHappyBirthDay.text = "happy birthday"
            val tvUserName = requireViewById<TextView>(R.id.tv_userName)
            tvUserName.text = "亲爱的" + data!![0].name + ",生日快乐"
            val rlMiddleTips = requireViewById<RelativeLayout>(R.id.rl_middle_tips)
            rlMiddleTips.visibility = View.GONE

        }
        if ("ENTRY_ANNIVERSARY" == data!![0].pageType) {

            val rlMiddleTips = requireViewById<RelativeLayout>(R.id.rl_middle_tips)
            rlMiddleTips.visibility = View.VISIBLE
            requireViewById<SimpleDraweeView>(R.id.image_loading_bottom).setImageURI("res://mipmap/" + R.mipmap.loading_year_message_bottom)
            val tvYearInCompany = requireViewById<TextView>(R.id.tv_Year_InCompany)
            tvYearInCompany.text = data!![0].entryYears.toString() + "周年"
            val tvDayInCompany = requireViewById<TextView>(R.id.tv_Day_InCompany)
            tvDayInCompany.text = "第" + data!![0].entryDays.toString() + "天"
        }
        if ("DAILY_MESSAGE" == data!![0].pageType) {
            // solarDate must split on "-" into at least three parts. Index 2 becomes the day, and
            // indexes 0 and 1 joined by "." become the month text; fewer parts throw
            // IndexOutOfBoundsException.
            val dateParts = data!![0].solarDate.split("-")
            val tvSolarDateDay = requireViewById<TextView>(R.id.tv_solarDate_Day)
            tvSolarDateDay.text = dateParts[2]
            val tvSolarDateMonth = requireViewById<TextView>(R.id.tv_solarDate_Month)
            tvSolarDateMonth.text = dateParts[0] + "." + dateParts[1]
            FileDownloader.getInstance().downloadToDownloads(data!![0].pictureUrl, object : AbstractDownloadCallback() {

                override fun onSuccess(filePath: String?) {
                    val screenWidth = resources.displayMetrics.widthPixels
                    val screenHeight = resources.displayMetrics.heightPixels
                    val bitmap = BitmapFactory.decodeFile(filePath)
                    var bitmapWith = bitmap.width
                    var bitmapHeight = bitmap.height
                    // Height-to-width ratio; the "* 100 / 100f" leaves the value unchanged except
                    // for float rounding. A 1080x1920 screen gives about 1.778.
                    val screenRate = (screenHeight / screenWidth.toFloat()) * 100 / 100f
                    val bitmapRate = (bitmapHeight / bitmapWith.toFloat()) * 100 / 100f
                    var finalBimap: Bitmap? = bitmap
                    ZaLog.debug("aaaaaa", "onDownloadSuccess:screenWidth +$screenWidth")
                    ZaLog.debug("aaaaaa", "onDownloadSuccess:screenHeight +$screenHeight")
                    ZaLog.debug("aaaaaa", "onDownloadSuccess:bitmapWith +$bitmapWith")
                    ZaLog.debug("aaaaaa", "onDownloadSuccess:bitmapHeight +$bitmapHeight")
                    ZaLog.debug("aaaaaa", "onDownloadSuccess:screenRate +$screenRate")
                    ZaLog.debug("aaaaaa", "onDownloadSuccess: bitmapRate+$bitmapRate")
                    // The image is relatively taller than the screen. Example: a 1000x2000 bitmap
                    // (rate 2.0) scales by 1.08 to 1080x2160, and the crop keeps the top
                    // 1080x1920.
                    if (bitmapRate > screenRate) {
                        val witdhRate = (screenWidth / bitmapWith.toFloat()) * 100 / 100f
                        ZaLog.debug("aaaaaa", "onDownloadSuccess:witdhRate+$witdhRate")
                        var finalheight = (bitmapHeight * witdhRate).toInt()
                        ZaLog.debug("aaaaaa", "onDownloadSuccess:finalheight+$finalheight")
                        val tempBimap = Bitmap.createScaledBitmap(bitmap, screenWidth, finalheight, true)
                        ZaLog.debug("aaaaaa", "onDownloadSuccess: tempBimap.height+" + tempBimap.height)
                        ZaLog.debug("aaaaaa", "onDownloadSuccess: tempBimap.width+" + tempBimap.width)
                        // The crop starts at (0,0), so the top rows are kept and the extra height
                        // at the bottom is dropped.
                        finalBimap = Bitmap.createBitmap(tempBimap, 0, 0, screenWidth, screenHeight)
                        requireViewById<SimpleDraweeView>(R.id.image_loading_bottom).setImageBitmap(finalBimap)


                    } else if (bitmapRate < screenRate) {
                        // The image is relatively wider. Example: a 2000x1000 bitmap on a
                        // 1080x1920 screen scales by 1.92 to 3840x1920.
                        val heightRate = (screenHeight / bitmapHeight.toFloat()) * 100 / 100f
                        var finalWidth = (bitmapWith * heightRate).toInt()
                        val tmpBitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, screenHeight, true)
                        // Centres the crop horizontally: in that example the x offset is
                        // (3840-1080)/2 = 1380.
                        finalBimap = Bitmap.createBitmap(tmpBitmap, (finalWidth - screenWidth) / 2, 0, screenWidth, screenHeight)
                        requireViewById<SimpleDraweeView>(R.id.image_loading_bottom).setImageBitmap(finalBimap)
                    } else {
                        // Equal ratios show the decoded bitmap without scaling or cropping.
                        requireViewById<SimpleDraweeView>(R.id.image_loading_bottom).setImageBitmap(bitmap)
                    }

                }

                // A failed download only prints the stack trace; the background stays as set and
                // the 3000 ms timer still navigates.
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                }
            })

        }

    }
}
