/*
 * Hosts a ZAWebView in a fragment and answers the page's script requests by starting activities,
 * pickers, permission prompts and dialogs. Each result is then sent back to the page. Most
 * requests follow one path: a webViewCallback method stores a callback name or ValueCallback in a
 * field, then starts an activity under a request code. onActivityResult matches that code and
 * answers through invokeJsMethod or deliverFileUri, which clears the stored state. Location uses
 * code 1006 and file choosing uses 1007. Both can go through onRequestPermissionsResult or a trip
 * to the settings screen, then replay the original prompt from saved fields. Share and logout
 * results come over a LocalBroadcastManager receiver. It is registered when a share starts and
 * removed on share success or in onDestroy. webView must be set in onViewCreated before any of
 * these paths run.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.registry.ServiceLocator
import app.permission.PermissionCallback
import app.permission.PermissionManager
import app.fullscreen.FullScreenHelper

import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.appbase.AppConfig
import com.galravel.insurance.appbase.AppConstants
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.module.main.bean.ShowConfig
import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.galravel.insurance.module.main.ui.activity.PDFActivity
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.ActivityResultDispatcher
import com.galravel.insurance.util.Base64Utils
import com.galravel.insurance.util.ImageSaver
import com.galravel.insurance.util.MenuClickHandler
import com.galravel.insurance.webview.ZAWebChromeClient
import com.galravel.insurance.webview.ZAWebView
import com.galravel.insurance.widget.dialog.ShareDialog
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.ui.BaseFragment
import com.minofen.appbasemodule.utils.CommonUtils
import com.minofen.appbasemodule.utils.JsonUtils
import com.minofen.appbasemodule.utils.ZaLog
import com.minofen.appbasemodule.webview.LocalShareData

import java.io.File

import org.json.JSONObject

/**
 * Host `Fragment` for [ZAWebView]:
 * covers the webview bridge (JS callbacks -> host actions),
 * broadcast-based sharing, and permission/result dispatch.
 */
class WebViewFragment : BaseFragment(), ZAWebChromeClient.IGeolocationPermissionDelegate, ZAWebChromeClient.OnShowFileChooserListener {
    companion object {
        /**
         * Log tag for every Log and ZaLog call here; it is a var, so it can be reassigned from
         * outside.
         */
        var TAG = "webview"

        /**
         * Maps a lowercase unit letter to its byte factor in powers of 1024; letters not listed
         * here make the limit unparsable.
         */
        private val UNIT_MULTIPLIERS = mapOf(
            "k" to 1024L,
            "m" to 1024L * 1024L,
            "g" to 1024L * 1024L * 1024L
        )

        // Size limit such as "2m" converted to bytes; Long.MAX_VALUE when absent or unparsable unit.
        private fun imageBytesLimit(sizeStr: String?): Long {
            // A page that gives no size gets no limit.
            if (sizeStr == null) return Long.MAX_VALUE
            // Anchored at the start and needs digits followed directly by a letter, so "2" or "m2"
            // do not match and give no limit.
            val match = "^(\\d+)([a-zA-Z])".toRegex().find(sizeStr)
            return if (match != null) {
                // "2m" and "2mb" both give 2 MB: the number and the first letter after it count.
                val numberPart = match.groupValues[1].toLongOrNull() ?: -1L
                val unitPart = match.groupValues[2].lowercase()
                // The letter is lowercased first, so "2M" equals "2m". A letter such as "b" or "t"
                // is not in the map and gives no limit.
                val unitMultiplier = UNIT_MULTIPLIERS[unitPart] ?: -1L
                if (numberPart == -1L || unitMultiplier == -1L) Long.MAX_VALUE
                else numberPart * unitMultiplier
            } else Long.MAX_VALUE
        }

        /** The answer to a page's choosePhoto: the picked picture as a data URL, or the refusal over the size limit. */
        @JvmStatic
        fun photoAnswer(path: String, maxImageSize: String?): String {
            val file = File(path)
            // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
            // put.
            val scopy: MutableMap<String, Any?> = LinkedHashMap()
            // The comparison is strict, so a file of exactly the limit is accepted. With "2m", a
            // 2097153-byte file is refused.
            if (file.length() > imageBytesLimit(maxImageSize)) {
                scopy["success"] = false
                scopy["data"] = "图片大小超过${maxImageSize}"
            } else {
                // The file extension becomes the MIME subtype as it stands; for example, "a.jpg"
                // gives "data:image/jpg;base64,...".
                scopy["data"] = "data:image/${file.extension};base64,${Base64Utils.encodeFileToBase64(path)}"
                scopy["success"] = true
            }
            return JSONObject(scopy).toString()
        }
    }

    /**
     * Declares no members; onCreate casts MainActivity to it.
     */
    interface WebViewHost

    /**
     * Set in onViewCreated and null before that; many calls below use !! on it and so rely on the
     * view being created.
     */
    protected var webView: ZAWebView? = null
    /**
     * Script function that receives the base64 file from request 100; it is cleared after the
     * call. The value "headCb" also turns on cropping in startPickerIntent.
     */
    private var pendingJsCallbackName: String? = null
    /**
     * Origin and callback of the pending location prompt. They are kept so that the prompt can be
     * answered after a permission result, or replayed on result 1006.
     */
    private var geoOrigin: String? = null
    private var geoCallback: GeolocationPermissions.Callback? = null
    /**
     * Chooser callback taking a single Uri, set by onOpenFileChooser. deliverFileUri answers it
     * and clears it.
     */
    private var uriCallback: ValueCallback<Uri>? = null
    /**
     * Accept and capture strings of the current chooser request; launchFilePicker and pickerAction
     * choose what to open from them.
     */
    private var acceptType: String? = null
    private var captureType: String? = null
    /**
     * Chooser callback taking an array of Uris, set by onShowFileChooser. Its params are kept so
     * the call can be replayed on result 1007.
     */
    private var filePathsCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * Whole URL loaded in onViewCreated. reloadPage compares against it and initData checks it.
     */
    private var pageUrl: String? = null
    /**
     * Callback name and size text stored by userPhotos and used when result 1008 arrives.
     */
    private var imageCallbackName: String? = null
    private var maxImageSize: String? = null
    /**
     * Callback stored by getContacks and answered on result 1009.
     */
    private var contactsCallbackName: String? = null

    /**
     * Assigned in the init block further down; the block comes after this declaration, so the val
     * is set during construction.
     */
    private val shareReceiver: BroadcastReceiver
    /**
     * Non-null only while shareReceiver is registered; unregisterShareReceiver relies on this to
     * do nothing when called again.
     */
    private var broadcastManager: LocalBroadcastManager? = null

    /**
     * Bridge object handed to webView at the end of onViewCreated; each override handles one kind
     * of page request.
     */
    private val webViewCallback: ZAWebView.webViewJavaScriptCallback = object : ZAWebView.webViewJavaScriptCallback {
        override fun appLocalShare(data: LocalShareData) {
            // The receiver is registered before the dialog opens, so the broadcast sent after
            // sharing reaches this fragment.
            registerLocalShare(data)
            ShareDialog(activity, data).show()
        }

        override fun appLogout(str: String?) {
            // On success, shows a toast, answers the page with {"success":true,"message":...} and
            // restarts MainActivity with the extra logout=true.
            ServiceLocator.getInstance().getNavigator().logout(object : HttpResponseListener<String>() {
                override fun onSuccess(data: String?) {
                    Toast.makeText(context, data ?: "登出成功", Toast.LENGTH_SHORT).show()

                    val map = mutableMapOf<String, Any?>("success" to true, "message" to data)
                    str?.let { webView?.invokeJsMethod(it, JSONObject(map).toString()) }

                    val intent = Intent(context, MainActivity::class.java)
                    // CLEAR_TOP brings an existing MainActivity forward and closes the activities
                    // above it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("logout", true)
                    startActivity(intent)
                }

                // On failure the page also gets the error code, and no navigation happens.
                override fun onError(errorCode: Int, msg: String?) {
                    Toast.makeText(context, msg ?: "登出失败", Toast.LENGTH_SHORT).show()
                    val map = mutableMapOf<String, Any?>("success" to false, "message" to msg, "code" to errorCode)
                    str?.let { webView?.invokeJsMethod(it, JSONObject(map).toString()) }
                }
            })
        }

        // The menu entry is handled first, then the result is set, then the activity finishes. An
        // opener that used request 1005 gets the callback back and passes it to invokeJsByClose.
        override fun closeWebview(callback: String?, menuEntry: MenuEntry?) {
            val activity = activity
            menuEntry?.let { MenuClickHandler.handleMenuEntry(context!!, it) }
            // With a null or empty callback, no result intent is set before finishing.
            if (!TextUtils.isEmpty(callback)) {
                val intent = Intent()
                intent.putExtra("callback", callback)
                activity!!.setResult(Activity.RESULT_OK, intent)
            }
            finishActivity()
        }

        override fun downloading(jsonStr: String?) {
            // Saves the picture at the given URL to the gallery, as WebViewHasTitleActivity does;
            // the page calls this on its script thread, so the work is moved to the main thread.
            val host = activityBase ?: return
            host.runOnUiThread {
                // Both storage permissions are requested together, and the image is saved only if
                // they are granted.
                PermissionManager.getInstance().request(
                    host,
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    object : PermissionCallback {
                        override fun onGranted() {
                            ImageSaver.saveImage(host, jsonStr)
                        }

                        // Denial does nothing, so the page gets no answer.
                        override fun onDenied() {
                        }
                    })
            }
        }

        override fun getContacks(cbname: String?) {
            contactsCallbackName = cbname
            // The picked list comes back in onActivityResult under 1009.
            startActivityForResult(Intent(context, ImportContactsActivity::class.java), 1009)
        }

        override fun goBack() {
            // Steps back in page history when possible; otherwise closes the host activity.
            if (webView?.canGoBack()!!) {
                webView?.goBack()
            } else {
                finishActivity()
            }
        }

        override fun jumpProduct(jsonStr: String?) {
            // Routes to "/main/index" with index "1" and the page's JSON passed through unchanged,
            // then closes this activity.
            val postcard = ARouter.getInstance().build("/main/index")
            postcard.withString("index", "1")
            postcard.withString("param", jsonStr)
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            postcard.navigation(context)
            activity?.finish()
        }

        override fun jumpSignResult() {
            startActivity(Intent(activity, SignResultActivity::class.java).apply {
                putExtra("isSigned", false)
            })
        }

        override fun openNewWebForShare(showConfig: ShowConfig) {
            // Resolved only by the action string; unlike openWebView, no package is set on this
            // intent.
            startActivity(Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity").apply {
                putExtra("web_url", showConfig.link)
                putExtra("showConfig", showConfig)
            })
        }

        override fun openPDFWithUrl(title: String, url: String) {
            openPdf(url, title)
        }

        override fun openWebView(title: String, url: String, showProgress: String, closeDisable: Boolean) {
            val userProfile = UserProfile.getUserProfile()
            val fullUrl = if (isAppHostUrl(url)) "$url${if (url.contains('?')) "&" else "?"}token=${userProfile.token}" else url
            val intent = Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity").apply {
                // Limits the action to this app's own package. The closeDisable argument travels
                // under the key "closeEnable".
                setPackage(context?.packageName)
                putExtra("web_url", fullUrl)
                putExtra("title", title)
                putExtra("closeEnable", closeDisable)
                putExtra("showProgress", showProgress)
                setPackage(context!!.packageName)
            }
            // Under 1005, a returned "callback" extra is passed to invokeJsByClose.
            startActivityForResult(intent, 1005)
        }

        override fun showAppLocalProgress(show: Boolean) {
            showProgress(show)
        }

        override fun showNavShadow(show: Boolean) {
            val activity = activity
            // Acts only when hosted by MainActivity, and switches to the main thread before
            // touching its views.
            if (activity is MainActivity) {
                activity.runOnUiThread { activity.showNavShadow(show) }
            }
        }

        override fun userPhotos(cbname: String?, size: String?) {
            imageCallbackName = cbname
            maxImageSize = size
            // Result code 1008 is handled in onActivityResult, where photoAnswer applies
            // maxImageSize.
            ImagePicker.chooisePicture(activity, 1008, false, false)
        }
    }

    private val pickerAction: String
        get() = if (TextUtils.isEmpty(acceptType)) {
            AppConstants.IMAGE_SELECT_ALL_ACTION
        } else if (TextUtils.isEmpty(captureType)) {
            AppConstants.IMAGE_SELECT_GALLERY_ACTION
        } else {
            AppConstants.IMAGE_SELECT_CAPTURE_ACTION
        }

    /**
     * If CAMERA or READ_EXTERNAL_STORAGE is missing, only the missing ones are requested under
     * 1007. handlePermissionResult then calls back here. If all are granted, the accept type
     * decides what opens.
     */
    private fun launchFilePicker() {
        val needed = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val missing = needed.filter { perm ->
            ContextCompat.checkSelfPermission(context!!, perm) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

        if (missing.isEmpty()) {
            if (acceptType?.startsWith("video") == true) {
                launchVideoCapture()
            } else if (acceptType.isNullOrEmpty() || acceptType!!.startsWith("image")) {
                startPickerIntent(pickerAction)
            } else {
                // Accept types other than video or image, e.g. "application/pdf", are answered
                // with null so the page's chooser is not left waiting.
                deliverFileUri(null)
            }
        } else {
            ActivityCompat.requestPermissions(activity!!, missing, 1007)
        }
    }

    private fun launchVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // MediaStore's duration limit is in seconds, so recordings stop at 5 seconds. The
            // result arrives under 1010.
            putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5)
        }
        startActivityForResult(intent, 1010)
    }

    /**
     * Returns false when there is no earlier entry or the current entry has no original URL, so
     * onKeyDown falls back to the default back handling.
     */
    private fun goBackInWebHistory(): Boolean {
        val web = webView ?: return false
        if (web.copyBackForwardList().currentIndex <= 0) return false
        val previousItem = web.copyBackForwardList().run {
            if (currentItem == null || currentItem!!.originalUrl == null) return false else currentItem!!.originalUrl
        }
        // Cookies are synced for the current entry's original URL before going back.
        web.synCookies(activity, previousItem)
        web.goBack()
        return true
    }

    /**
     * The same receiver listens for two actions: the pay/share result action and "appLogout".
     */
    private fun registerShareReceiver() {
        val activity = activity ?: return
        broadcastManager = LocalBroadcastManager.getInstance(activity.applicationContext)
        val shareFilter = IntentFilter(AppConstants.WECHAT_PAY_RESULT_ACTION)
        val logoutFilter = IntentFilter("appLogout")
        broadcastManager?.registerReceiver(shareReceiver, shareFilter)
        broadcastManager?.registerReceiver(shareReceiver, logoutFilter)
    }

    private fun unregisterShareReceiver() {
        broadcastManager?.let {
            // Unregistering removes the receiver from both filters at once.
            it.unregisterReceiver(shareReceiver)
            broadcastManager = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(
            TAG,
            "onActivityResult\trequestCode = $requestCode\tresultCode = $resultCode\tdata = $data"
        )
        // The dispatcher sees every result first; a code it handles goes no further.
        if (ActivityResultDispatcher.getInstance().dispatch(requestCode, resultCode, data)) {
            return
        }
        // The result code is ignored here. Replaying the prompt re-checks the permission, for
        // example after a return from the settings screen.
        if (requestCode == 1006) {
            onGeolocationPermissionsShowPrompt(geoOrigin, geoCallback)
            return
        }
        // Replays whichever chooser is pending. There is no return, but the when below has no 1007
        // branch.
        if (requestCode == 1007) {
            if (uriCallback != null) {
                onOpenFileChooser(uriCallback!!, acceptType, captureType)
            }

            if (filePathsCallback != null) {
                onShowFileChooser(webView!!, filePathsCallback!!, fileChooserParams!!)
            }
        }
        when (requestCode) {
            // With OK and data, a pending callback gets the file as base64 before the chooser
            // callbacks get its Uri. Any other result code answers the choosers with null.
            100 -> if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val filePath = data.getStringExtra("file")
                    if (pendingJsCallbackName != null) {
                        val param1 = Base64Utils.encodeFileToBase64(filePath)
                        // An empty encoding shows a toast and returns before deliverFilePath runs.
                        if (CommonUtils.isEmpty(param1)) {
                            showToast("文件不存在")
                            return
                        }
                        webView!!.invokeJsMethod(pendingJsCallbackName, param1)
                        pendingJsCallbackName = null
                    }
                    deliverFilePath(filePath)
                } else {
                    deliverFilePath(null)
                }
            } else if (requestCode == 100) {
                deliverFilePath(null)
            }

            1008 -> {
                // Null data or an empty list returns without calling the page; only the first
                // picked image is sent.
                val imageitems: java.util.ArrayList<ImageItem>? = data?.getSerializableExtra(
                    "extra_result_items"
                ) as java.util.ArrayList<ImageItem>?
                Log.i(TAG, imageitems.toString())
                if (imageitems == null || imageitems.isEmpty()) return
                webView?.invokeJsMethod(imageCallbackName, photoAnswer(imageitems.get(0).path, maxImageSize))
            }

            1010 -> {
                // A cancelled recording gives null data, which deliverFileUri passes on as an
                // empty answer.
                val capturePath = if (data != null) data.data else null
                deliverFileUri(capturePath)
            }

            1009 -> if (resultCode == Activity.RESULT_OK) {
                // Only an OK result answers the page; the list is serialised with Gson.
                webView?.invokeJsMethod(contactsCallbackName, JsonUtils.gson.toJson(data?.getSerializableExtra("list")))
            }

            1005 -> if (resultCode == Activity.RESULT_OK && data != null) {
                // The callback string set by the child's closeWebview.
                val callback = data.getStringExtra("callback")
                webView!!.invokeJsByClose(callback)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayoutId(R.layout.webview_root_layout)
        if (activity is MainActivity) {
            // MainActivity is expected to implement WebViewHost
            val host = activity as WebViewHost
        }
    }

    override fun onDestroy() {
        // The receiver is removed before super.onDestroy so it cannot fire for a destroyed
        // fragment.
        unregisterShareReceiver()
        super.onDestroy()
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        // Both values are stored before checking, so the request survives a permission round trip
        // under 1006.
        geoOrigin = origin
        geoCallback = callback
        // Only coarse location is checked.
        if (ContextCompat.checkSelfPermission(
                context!!,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The arguments are origin, allow=true and retain=false, so WebView does not remember
            // the grant.
            callback!!.invoke(origin, true, false)
            geoCallback = null
        } else {
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION),
                1006
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // When the fragment is shown again inside MainActivity, the status bar is hidden.
        if (!hidden && activity is MainActivity) {
            (activity as MainActivity).showStatusBar(false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed only when a history step was actually taken.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && goBackInWebHistory()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Chooser entry taking a single Uri. The request is stored in fields and launchFilePicker
     * runs; any result arrives later through deliverFileUri.
     */
    override fun onOpenFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
        ZaLog.info(
            TAG,
            "onOpenFileChooser\tacceptType = $acceptType\tcapture = $capture"
        )
        uriCallback = uploadMsg
        this.acceptType = acceptType
        captureType = capture
        launchFilePicker()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1006 -> {
                // Only the first permission and grant are read, matching the single-permission
                // request made under 1006.
                handleLocationPermission(permissions[0], grantResults[0])
            }

            1007 -> {
                handlePermissionResult(permissions, grantResults)
            }

            else -> {
                // All other codes, including requests made through PermissionManager for downloads
                // and onShowFileChooser, go back to PermissionManager.
                PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        valueCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // Camera permission is requested first, and everything else happens in the callback.
        // Returning true right away tells WebView that valueCallback will be answered later.
        PermissionManager.getInstance().request(
            activityBase,
            arrayOf(android.Manifest.permission.CAMERA),
            object : PermissionCallback {
                override fun onGranted() {
                    // If the dispatcher takes the request, no fields here are set.
                    if (ActivityResultDispatcher.getInstance().handleFileChooser(
                            webView,
                            valueCallback,
                            activity,
                            fileChooserParams
                        )
                    ) {
                        return
                    }
                    ZaLog.info(TAG, "onShowFileChooser")
                    filePathsCallback = valueCallback
                    this@WebViewFragment.fileChooserParams = fileChooserParams
                    if (Build.VERSION.SDK_INT >= 21) {
                        var acceptTypes = fileChooserParams.acceptTypes
                        // Only the first accept type is used. "camera" simply makes captureType
                        // non-empty for pickerAction.
                        acceptType = if (acceptTypes.isEmpty()) null else fileChooserParams.acceptTypes[0]
                        captureType = if (fileChooserParams.isCaptureEnabled) "camera" else null
                    }
                    launchFilePicker()
                }

                override fun onDenied() {
                    // The page gets an empty answer so its file input is not left waiting.
                    valueCallback.onReceiveValue(null)
                }
            })
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the chrome client and its delegates are set before a page loads, and the
        // bridge and download listener are attached at the end.
        webView = view.findViewById<View>(R.id.webview) as ZAWebView

        webView!!.clearCache(true)
        val webChromeClient = ZAWebChromeClient(activity).apply {
            setVideoDelegate(FullScreenHelper(this@WebViewFragment.activity!!))
            setGeolocationPermissionDelegate(this@WebViewFragment)
            setOnShowFileChooserListener(this@WebViewFragment)
        }
        webView!!.webChromeClient = webChromeClient
        webView!!.clearHistory()
        webView!!.requestFocus(View.FOCUS_DOWN)

        // Missing arguments act as an empty bundle, so every flag takes its default.
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
        }
        val showProgress = bundle.getBoolean("showProgress", false)
        webView!!.showProgress = showProgress
        pageUrl = bundle.getString("url")

        val closeEnable = bundle.getBoolean("closeEnable", false)
        val initError = bundle.getString("error")

        // A given url is made whole, loaded and given synced cookies. Without one, only
        // MainActivity loads the base URL, and initData closes any other host.
        if (!CommonUtils.isEmpty(pageUrl)) {
            pageUrl = wholeUrl(pageUrl)
            webView!!.loadUrl(pageUrl!!)
            webView!!.synCookies(context, pageUrl)
        } else if (activity is MainActivity) {
            webView!!.loadUrl(AppConfig.getBaseUrl())
            webView!!.synCookies(context, AppConfig.getBaseUrl())
        }

        webView!!.setWebViewShareCallback(webViewCallback)
        // Every download link is opened in the PDF viewer with an empty title.
        webView!!.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            openPdf(url, "")
        }
    }

    private fun startPickerIntent(action: String) {
        val intent = Intent(action)
        // Cropping is requested only when the pending callback is "headCb"; the result comes back
        // under 100.
        if ("headCb" == pendingJsCallbackName) {
            intent.putExtra("crop", true)
        } else {
            intent.putExtra("crop", false)
        }
        intent.setPackage(activityBase.packageName)
        startActivityForResult(intent, 100)
    }

    /** A path on the site becomes its whole address; "/a" and "a" both give the base URL + "/a". */
    private fun wholeUrl(url: String?): String? = when {
        // Anything starting with "http", including "https", passes through unchanged.
        url == null || url.startsWith("http") -> url
        url.startsWith("/") -> AppConfig.getBaseUrl() + url
        else -> AppConfig.getBaseUrl() + "/" + url
    }

    fun reloadPage() {
        // Reads the url argument again rather than pageUrl.
        val url = if (arguments != null) arguments!!.getString("url") else null
        // The path is made whole as onViewCreated makes pageUrl, so an unchanged page is reloaded.
        val fullUrl = wholeUrl(url)
        // Example: argument "/home" with pageUrl equal to base URL + "/home" reloads in place with
        // synced cookies. A different URL is loaded instead, or the base URL when the argument is
        // missing.
        if (!pageUrl.equals(fullUrl)) {
            webView?.loadUrl(fullUrl ?: AppConfig.getBaseUrl())
        } else {
            webView?.let { web ->
                web.synCookies(context, web.url ?: AppConfig.getBaseUrl())
            }
            webView?.reload()
        }
    }

    private fun deliverFilePath(filePath: String?) {
        // A null or empty path becomes a null Uri, which the choosers receive as an empty answer.
        val file = if (filePath.isNullOrEmpty()) null else File(filePath)
        val uri = if (file != null) Uri.fromFile(file) else null
        deliverFileUri(uri)
    }

    private fun deliverFileUri(uri: Uri?) {
        // Both chooser callbacks are answered, then cleared, so this method answers a stored
        // callback at most once.
        if (uriCallback != null) {
            uriCallback!!.onReceiveValue(uri)
        }
        uriCallback = null

        if (filePathsCallback != null) {
            filePathsCallback!!.onReceiveValue(if (uri == null) null else arrayOf(uri))
        }
        filePathsCallback = null
    }

    private fun isAppHostUrl(url: String): Boolean {
        // A URL without a host counts as the app's own and so gets the token. A base URL without a
        // host matches nothing. Hosts are compared ignoring case.
        val host = Uri.parse(url).host ?: return true
        val baseHost = Uri.parse(AppConfig.getBaseUrl()).host ?: return false
        return host.equals(baseHost, ignoreCase = true)
    }

    private fun finishActivity() {
        val activity = activity
        if (activity != null) {
            activity.finish()
        }
    }

    /**
     * Share request waiting for its broadcast result; the receiver reads its cbname.
     */
    private var pendingShareData: LocalShareData? = null

    init {
        shareReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra reads as -100, which is treated as failure. A logout broadcast
                // without the extra therefore reports "failed" to any pending share before
                // finishing the activity.
                val shareResult = intent.getIntExtra(AppConstants.WECHAT_PAY_RESULT_EXTRA, -100)
                if (shareResult == 0) {
                    Log.i(TAG, "onReceive: $pendingShareData")
                    pendingShareData?.cbname?.let { webView?.invokeJsMethod(it, "success") }
                    // Only success unregisters; after other results the receiver stays registered
                    // for a later broadcast.
                    unregisterShareReceiver()
                } else {
                    pendingShareData?.cbname?.let { webView?.invokeJsMethod(it, "failed") }
                }
                if ("appLogout" == intent.action) {
                    activity!!.finish()
                }
            }
        }
    }

    private fun registerLocalShare(share: LocalShareData) {
        // Stored before registering, so the receiver always has the data it reports on.
        pendingShareData = share
        registerShareReceiver()
    }

    fun openPdf(pptContentStr: String, title: String) {
        // The string and title are passed through as they stand, and the intent is limited to this
        // app's package.
        startActivity(Intent(activity, PDFActivity::class.java).apply {
            putExtra("ppt_content_str", pptContentStr)
            putExtra("ppt_title", title)
            setPackage(activityBase.packageName)
        })
    }

    private fun handleLocationPermission(permission: String, grantResult: Int) {
        // On grant, WebView is answered and both stored values are cleared.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            geoCallback!!.invoke(geoOrigin, true, false)
            geoOrigin = null
            geoCallback = null
        } else {
            // On denial, a dialog is shown. If the system will not show a rationale, the app's
            // settings screen opens under 1006; otherwise permission is asked for again.
            AlertDialog.Builder(context).setMessage("获取位置信息，需要开启定位权限，请开启").setNegativeButton("确定") { dialog, _ ->
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)) {
                    activity!!.startActivityForResult(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.parse("package:${context!!.packageName}")
                        },
                        1006
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        activity!!,
                        arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION),
                        1006
                    )
                }
                dialog.dismiss()
            }.show()
        }
    }

    override fun initData() {
        super.initData()
        // Without a url there is no page to show, except in MainActivity, which loads the site's
        // start page.
        if (CommonUtils.isEmpty(pageUrl) && activity !is MainActivity) {
            activity!!.finish()
        }
    }

    private fun handlePermissionResult(permissions: Array<String>, grantResults: IntArray) {
        // Counts denied entries. If none were denied, launchFilePicker runs again and re-checks
        // the permissions itself.
        val missing = grantResults.filter { it != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            launchFilePicker()
        } else {
            AlertDialog.Builder(context).setMessage("上传图片需要开启拍照和读取文件权限，请开启").setNegativeButton("确定") { dialog, _ ->
                val unresolvable = permissions.filter { !ActivityCompat.shouldShowRequestPermissionRationale(activity!!, it) }
                if (unresolvable.isNotEmpty()) {
                    activity!!.startActivityForResult(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.parse("package:${context!!.packageName}")
                        },
                        1007
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        activity!!,
                        permissions,
                        1007
                    )
                }
                dialog.dismiss()
            }.show()
        }
    }
}
