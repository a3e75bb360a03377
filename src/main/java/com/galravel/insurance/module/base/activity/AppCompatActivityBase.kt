/*
 * Base activity that wraps each subclass layout in a shared frame from activity_appcompat_base,
 * holding a toolbar, title text, divider, progress bar and content container. onCreate must run
 * first: it installs that frame and the toolbar, styles the status bar and routes the navigation
 * button to onBackPressed. The setContentView overloads chain into the last one, which adds the
 * view to contentContainer. Toasts and progress-bar changes are launched on mainScope, while the
 * activity's own scope runs on Dispatchers.Default and is cancelled in onDestroy.
 */
package com.galravel.insurance.module.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.galravel.insurance.util.ExitUtils
import com.galravel.insurance.widget.dialog.AlertDialogFragment
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.utils.StatusBarUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.activity_appcompat_base.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AppCompatActivityBase : AppCompatActivity(), CoroutineScope {
    /**
     * When false, back presses go to handleBackPress and need a second press within two seconds to
     * exit.
     */
    open var enableBack = true

    private var dialogShowing = false
    private var backPressJob: Job? = null
    private var backPressCallback: (() -> Unit)? = null
    private val uiScope = CoroutineScope(Dispatchers.Default)

    override val coroutineContext: CoroutineContext
        get() = uiScope.coroutineContext

    val mainScope: CoroutineScope = MainScope()

    private fun handleBackPress() {
        if (backPressJob == null) {
            // Runs in the activity's own scope; the toast itself is posted through mainScope.
            // Example: a press at 0 s shows the toast, and a second press at 1.5 s exits; a press
            // at 2.5 s finds the job cleared and shows the toast again.
            backPressJob = launch {
                showToast(getString(R.string.onkeydown_quit))
                delay(2000)
                backPressJob = null
            }
        } else {
            ExitUtils.exitApp(this)
        }
    }

    fun showAlertDialog(
        title: String? = "",
        message: String? = "",
        button: String = "关闭",
        positiveText: String? = null,
        listener: ((DialogFragment) -> Unit)? = null
    ) {
        // With a positiveText a second button shows it; either button closes the dialog unless a
        // listener is given for the first one.
        AlertDialogFragment.FACTORY.show(
            supportFragmentManager,
            title,
            message,
            button,
            listener,
            positiveText,
            null
        )
    }

    /**
     * 隐藏加载的进度条
     */
    fun dismissDialog() {
        // A dismiss without a prior showDialog does nothing; the flag changes at once, while the
        // visibility change runs later on the main thread.
        if (dialogShowing) {
            mainScope.launch {
                progressbar.visibility = View.GONE
            }
            dialogShowing = false
        }
    }

    override fun onBackPressed() {
        if (enableBack) {
            // A set callback returns Unit, which is non-null, so super is skipped; only a null
            // callback falls through to the default handling.
            backPressCallback?.invoke() ?: super.onBackPressed()
        } else {
            handleBackPress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls super directly because the overrides below add views into contentContainer, which
        // does not exist until this layout is inflated.
        super.setContentView(R.layout.activity_appcompat_base)
        setSupportActionBar(toolBar)
        supportActionBar?.setTitle("")
        StatusBarUtils.setStatusBarColor(this, 0)
        StatusBarUtils.setLightStatusBar(this, true)
        StatusBarUtils.setTranslucentStatus(this, true)
        // Passing no callback here clears any earlier one.
        setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        // Cancels uiScope, including a pending backPressJob.
        cancel()
        super.onDestroy()
    }

    override fun setContentView(layoutResId: Int) {
        setContentView(View.inflate(this, layoutResId, null))
    }

    fun setDisplayHomeAsUpEnabled(enabled: Boolean, callback: (() -> Unit)? = null) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
        // Each call replaces the previous callback, and null restores the default back handling.
        backPressCallback = callback
        toolBar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun setTitle(title: CharSequence?) {
        titleTextView.text = title
    }

    /**
     * 显示加载的进度条
     */
    fun showDialog() {
        mainScope.launch {
            progressbar.visibility = View.VISIBLE
        }
        dialogShowing = true
    }

    fun showTitle(visible: Boolean) {
        toolBar.visibility = if (visible) View.VISIBLE else View.GONE
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showToast(message: String?) {
        message?.let {
            mainScope.launch {
                Toast.makeText(this@AppCompatActivityBase, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun setTitle(resId: Int) {
        titleTextView.text = getString(resId)
    }

    fun showToast(resId: Int) {
        mainScope.launch {
            Toast.makeText(this@AppCompatActivityBase, resId, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setContentView(view: View) {
        // Views without params fill the container in both directions.
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        contentContainer.addView(view, params)
    }
}
