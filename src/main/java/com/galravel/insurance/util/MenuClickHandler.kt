/*
 * Turns a tapped menu entry into navigation. openEntry picks a route from the entry's type
 * predicates: a native screen by intent action, a web page opened through WebNavigator, a web page
 * whose URL is first resolved by a redirect request, or a "coming soon" toast. Web actions that do
 * not start with "http" are joined to the API base URL. The entry's params JSON string becomes
 * either intent extras or key/value pairs for WebNavigator. The redirect route is asynchronous:
 * RedirectCallback opens the resolved URL, and on error it opens the original URL in a web page
 * reached by an implicit intent.
 */
package com.galravel.insurance.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.webview.WebNavigator
import app.registry.ServiceLocator
import com.galravel.insurance.appbase.AppConfig
import com.galravel.insurance.module.main.bean.MenuAction
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.module.main.bean.RedirectEntry
import com.galravel.insurance.net.listener.HttpResponseListener
import com.minofen.appbasemodule.utils.ZaLog
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

object MenuClickHandler {
    private val TAG = MenuClickHandler::class.java.simpleName

    private val pathMap = HashMap<String, Class<out Any>>()

    /** The instance under the name Java callers use: `MenuClickHandler.handler.handle(ctx, entry)`. */
    @JvmField
    val handler: MenuClickHandler = this

    /** The names callers use for [openEntry]: AllFeatureActivity, HomeFragment, WebViewFragment. */
    fun handle(context: Context, menu: MenuEntry?) = openEntry(context, menu)

    /**
     * Delegates unchanged to openEntry, as handle and handleMenuEntry do.
     */
    fun handleMenuClick(context: Context, menu: MenuEntry?) = openEntry(context, menu)

    fun handleMenuEntry(context: Context, menu: MenuEntry?) = openEntry(context, menu)

    /**
     * 处理H5的跳转事件
     */
    fun openUrl(context: Context?, action: MenuAction) {
        var action_ = action.action
        // "http" also matches "https". No slash is inserted, so a relative action needs its own
        // leading slash: "/a" becomes the base URL followed by "/a".
        if (!action_.startsWith("http")) {
            action_ = AppConfig.getApiBaseUrl().toString() + action_
        }
        // A null context throws here. The params are spread as vararg pairs whose values are all
        // strings.
        WebNavigator.openUrl(context!!, action_, *parseParams(params = action.params))
    }

    /**
     * 直接打开H5,
     */
    fun openUrlDirect(context: Context?, action: MenuAction) {
        var action_ = action.action
        if (!action_.startsWith("http")) {
            action_ = AppConfig.getApiBaseUrl().toString() + action_
        }
        // The same URL handling as openUrl, but it ends in WebNavigator.openWebPage.
        WebNavigator.openWebPage(context!!, action_, *parseParams(params = action.params))
    }

    /**
     * 请求重定向地址后打开H5
     */
    fun resolveRedirect(context: Context?, action: MenuAction) {
        val action_ = action.action
        val targetUrl = if (action_.startsWith("http")) {
            action.action
        } else {
            // Unlike openUrl, this branch inserts a missing slash, so "policy/list" and
            // "/policy/list" both become the base URL followed by "/policy/list".
            AppConfig.getApiBaseUrl().toString() + (if (action.action.startsWith("/")) "" else "/") + action.action
        }
        // Returns at once; the outcome arrives later in RedirectCallback.
        ServiceLocator.getInstance().getStorage().fetchRedirect(
            targetUrl,
            RedirectCallback(action, context, targetUrl)
        )
    }

    /**
     * Keeps the action, the context and the URL that was requested, for use when the asynchronous
     * result arrives.
     */
    class RedirectCallback(
        private val action: MenuAction,
        private val context: Context?,
        private val url: String,
    ) : HttpResponseListener<RedirectEntry>() {

        override fun onSuccess(entry: RedirectEntry?) {
            val action_ = MenuAction(action)
            // A null entry or null redirect returns here without opening anything; otherwise the
            // new action's URL is the redirect.
            action_.action = entry?.redirect ?: return
            openUrlDirect(context, action_)
        }

        override fun onError(errorCode: Int, msg: String?) {
            ZaLog.info(
                TAG,
                "onFailure" + "\terrorCode = " + errorCode +
                    "\tmsg = " + msg
            )
            Log.i("URL",url);
            // On failure, the requested URL is opened directly. showProgress is passed as the
            // string "true", not as a boolean. If the context is null, nothing opens.
            val intent = Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity");
            intent.putExtra("web_url",url);
            intent.putExtra("showProgress","true");
            context?.startActivity(intent)
        }
    }

    /**
     * 打开菜单项对应的页面
     */
    fun openEntry(context: Context, menu: MenuEntry?) {
        Log.d(TAG, "openModule: $menu")
        // A null entry or an empty menuBtnId shows a toast, while a missing target below only
        // logs.
        if (menu == null || TextUtils.isEmpty(menu.menuBtnId)) {
            Toast.makeText(context, "菜单设置不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        val target = menu.target
        if (target == null || target.action.isNullOrEmpty()) {
            Log.i(TAG, "跳转设置为空，无法跳转")
            return
        }
        when {
            // The predicates are tried in order and the first match wins; if none matches, nothing
            // happens.
            menu.isNative() -> openNativePage(context, menu.target!!)
            menu.isWebview() -> openUrl(context, menu.target!!)
            menu.isRedirect() -> resolveRedirect(context, menu.target!!)
            menu.isWebToolbar() -> openUrlDirect(context, menu.target!!)
            menu.isTodo() ->{
                Toast.makeText(context,"敬请期待",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Empty or malformed JSON yields an empty object, so callers get no extras rather than an
     * exception.
     */
    private fun parseJsonOrEmpty(params: String?): JSONObject {
        return if (TextUtils.isEmpty(params)) {
            JSONObject()
        } else {
            try {
                JSONObject(params!!)
            } catch (e: JSONException) {
                e.printStackTrace()
                JSONObject()
            }
        }
    }

    fun openNativePage(context: Context, action: MenuAction) {//打开app 页面
        // The intent action is the package name plus "." plus the action, for example "com.x" and
        // "Foo" give "com.x.Foo"; setPackage limits matching to this app.
        val intent = Intent(context.packageName + "." + action.action)
        intent.setPackage(context.packageName)
        putJsonExtras(intent = intent, params = action.params)
        // Checked before starting, so an action that no activity handles shows a toast instead of
        // failing.
        if (WebNavigator.canResolve(context, intent)) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "无法打开页面", Toast.LENGTH_SHORT).show()
        }
    }

    private fun putJsonExtras(intent: Intent, params: String?) {
        parseJsonOrEmpty(params = params).also { json ->
            val iterator = json.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // optString stores every value as a string, numbers included.
                intent.putExtra(key, json.optString(key))
            }
            if (json.has("flags")) {
                // A "flags" key is also applied as intent flags, read as an int with 0 as the
                // fallback; it stays in the extras as a string too.
                intent.flags = json.optInt("flags", 0)
            }
        }
    }

    /**
     * Builds the same key/value view as putJsonExtras, but as pairs for WebNavigator and without
     * any flags handling.
     */
    private fun parseParams(params: String?): Array<Pair<String, Any>> {
        return parseJsonOrEmpty(params = params).let { json ->
            val iterator = json.keys()
            val list = ArrayList<Pair<String, Any>>()
            while (iterator.hasNext()) {
                val key = iterator.next()
                list.add(Pair(key, json.optString(key)))
            }
            list.toTypedArray()
        }
    }
}
