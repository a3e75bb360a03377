/*
 * Builds intents limited to this app's package to open web pages. openUrl and openWebPage
 * normalise a url by trimming it, prefixing relative paths with the H5 base url and collapsing
 * doubled slashes, then pass it with the caller's extras as a "url" pair. openUrl launches through
 * launchAction and openWebPage through launchWebPage. Both launchers copy extras with
 * putIntentArguments, which picks the putExtra overload by runtime type.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.galravel.insurance.appbase.AppConfig
import com.galravel.insurance.appbase.AppConstants
import java.io.Serializable

object WebNavigator {

    fun openUrl(
        context: Context,
        url: String?,
        vararg args: Pair<String, Any>
    ) {
        // A null url only shows a toast and launches nothing.
        if (url == null) {
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        var value = url.trim()
        val params = mutableListOf<Pair<String, Any>>()
        params.addAll(args)

        // A url that is blank after trimming skips normalisation and adds no "url" extra, but the
        // launch below still happens.
        if (!TextUtils.isEmpty(value)) {
            // Relative paths get the base prefix, e.g. "page/a.html" becomes the H5 base url
            // followed by "page/a.html"; anything starting with "http" or containing "://" is left
            // as is.
            if (!value.startsWith("http") && !value.contains("://")) {
                value = AppConfig.getH5BaseUrl() + value
            }

            // 将两个单词字符之间的 "//" 合并为 "/"
            var temp = value.replace("(\\w)(//)(\\w)".toRegex(), "$1/$3")
            Log.i("WebviewUtils", "onpenWebView\ttemp=$temp")
            params.add("url" to temp)  //檢驗一下
        }
        // params must be passed by name because it follows the defaulted flags and uri, which stay
        // FLAG_ACTIVITY_NEW_TASK and null.
        launchAction(context, AppConstants.WEBVIEW_ACTION, params = *params.toTypedArray())
    }

    fun openWebPage(
        context: Context,
        url: String?,
        vararg args: Pair<String, Any>
    ) {
        Log.i("WebviewUtils", "onpenWebView\turl=$url")
        if (url == null) {
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        var value = url.trim()
        val params = mutableListOf<Pair<String, Any>>()
        params.addAll(args)

        if (!TextUtils.isEmpty(value)) {
            if (!value.startsWith("http") && !value.contains("://")) {
                value = AppConfig.getH5BaseUrl() + value
            }

            // 将两个单词字符之间的 "//" 合并为 "/"
            var temp = value.replace("(\\w)(//)(\\w)".toRegex(), "$1/$3")
            Log.i("WebviewUtils", "onpenWebView\ttemp=$temp")
            params.add("url" to temp)  //檢驗一下
            // Unlike openUrl, the normalised url is also sent as the "web_url" extra by
            // launchWebPage.
            value = temp
        }
        // Launches with the trimmed, resolved url and the extras collected above.
        launchWebPage(context, "com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity", value, *params.toTypedArray())
    }

    /**
     * Limiting the intent to this app's package means only its own activities can match; if none
     * does, a toast replaces the launch.
     */
    fun launchAction(context: Context,
                     action: String,
                     flags: Int = Intent.FLAG_ACTIVITY_NEW_TASK,
                     uri: Uri? = null,
                     vararg params: Pair<String, Any?>) {
        val i = Intent(action)
        val packageName = context.packageName
        i.setPackage(packageName)
        i.flags = flags
        i.data = uri
        putIntentArguments(i, *params)
        if (canResolve(context, i)) {
            context.startActivity(i)
        } else {
            Toast.makeText(context, "无法打开页面", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlike launchAction, this starts the activity without first checking canResolve.
     */
    fun launchWebPage(context: Context, action: String, url: String, vararg params: Pair<String, Any?>) {
        val intent = Intent(action)
        intent.setAction(action)
        intent.setPackage(context.packageName)
        intent.putExtra("web_url", url)
        putIntentArguments(intent, *params)
        context.startActivity(intent)
    }

    /**
     * Treats a null or empty result from queryIntentActivities as unresolvable.
     */
    fun canResolve(context: Context, intent: Intent): Boolean {
        val components: List<ResolveInfo>? = context.packageManager.queryIntentActivities(intent, 0)
        return if (components == null || components.isEmpty()) false else true
    }

    fun putIntentArguments(intent: Intent, vararg params: Pair<String, Any?>) {
        for ((key, value) in params) {
            Log.i("WebviewUtils", "fillIntentArguments\t$key = $value")
            // Branches are tried in order, so a String matches the CharSequence branch first, and
            // any type not listed throws instead of being dropped.
            when (value) {
                // A null value is cast to Serializable so that one putExtra overload is chosen and
                // a null extra is stored.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Array<*> -> when {
                    value.isArrayOf<CharSequence>() -> intent.putExtra(key, value)
                    value.isArrayOf<String>() -> intent.putExtra(key, value)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(key, value)
                    else -> throw Exception(
                        "Intent extra $key has wrong type ${value.javaClass.name}"
                    )
                }
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                else -> throw Exception("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
    }


}
