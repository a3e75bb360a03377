/*
 * Shows a WebView's fullscreen custom view by wrapping it in a black, full-size container attached
 * to the activity's decor view, and later removes it. showCustomView saves the current requested
 * orientation and applies the one passed in; onHideCustomView removes the container and restores
 * that saved orientation, so the two calls are used in pairs.
 */
package app.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class FullScreenHelper(private val activity: Activity): FullscreenVideoListener {
    private var customViewContainer: FrameLayout? = null
     private var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override fun showCustomView(
        view: View,
        orientation: Int,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        // Only one container exists at a time, so a second request is declined by telling its
        // callback that the view is already hidden.
        if (customViewContainer != null) {
            callback?.onCustomViewHidden()
            return
        }
        savedOrientation = activity.requestedOrientation
        activity.requestedOrientation = orientation
        val decorView = activity.window.decorView as FrameLayout
        customViewContainer = FrameLayout(activity).apply {
            setBackground(ColorDrawable(Color.BLACK))
        }
        customViewContainer?.addView(view)
        decorView.addView(customViewContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        (customViewContainer?.parent as? ViewGroup)?.removeView(customViewContainer)
        customViewContainer?.removeAllViews()
        customViewContainer = null
        activity.requestedOrientation = savedOrientation
    }
}
