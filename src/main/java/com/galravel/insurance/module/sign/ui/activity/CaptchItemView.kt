/*
 * A form item that sends an SMS verification code to the phone number typed into a sibling item,
 * then runs a 60-second countdown on its send button. A click finds the sibling whose config key
 * matches this item's depend value and checks that item's text with that item's checker. If the
 * check passes, it disables the button and requests the code through the navigator. Success starts
 * the countdown, which re-enables the button at its end; an error re-enables it at once and shows
 * the message.
 */
package com.galravel.insurance.module.sign.ui.activity

import com.minofen.anlanbao.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.registry.ServiceLocator
import com.galravel.insurance.net.listener.HttpResponseListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaptchItemView(context: Context, itemConfig: ItemConfig) : AbsItemView(context, itemConfig) {

    init {
        requireViewById<View>(R.id.divider).visibility = View.VISIBLE
        val textView = requireViewById<TextView>(R.id.submitCaptch)
        textView.visibility = View.VISIBLE
        dataBinding?.enabled = true
        // Each click looks the sibling up again, so the phone number is read as it stands at that
        // moment.
        textView.setOnClickListener {
            val phoneView = findSiblingItemView()
            if (phoneView != null) {
                val num = phoneView.dataBinding?.text
                val phone = num as? String
                sendSms(phone, phoneView.itemConfig)
            } else {
                Toast.makeText(context, "找不到依赖录入项", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A new MainScope coroutine runs on the main thread, so it can update the label between
     * suspending delays.
     */
    private fun countDown() {
        MainScope().launch {
            Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show()
            repeat(60) {
                requireViewById<TextView>(R.id.submitCaptch).text = "${60 - it}秒"
                delay(1000)
                // Iteration 0 shows "60秒" and iteration 59 shows "1秒"; one second after that last
                // label the button is enabled again and its text reset.
                if (it == 59) {
                    requireViewById<TextView>(R.id.submitCaptch).isEnabled = true
                    requireViewById<TextView>(R.id.submitCaptch).text = "发送验证码"
                }
            }
        }
    }

    /**
     * The first child of the same parent whose config key equals this item's depend value wins.
     * The cast assumes the view is attached to a ViewGroup when clicked.
     */
    private fun findSiblingItemView(): AbsItemView? {
        val vg = parent as ViewGroup
        vg.apply {
            for (i in 0 until childCount) {
                val target = getChildAt(i)
                if (target is AbsItemView && target.itemConfig?.key == itemConfig?.depend) {
                    return target
                }
            }
        }
        return null
    }

    private fun sendSms(phone: String?, config: ItemConfig?) {

        // The phone item's own checker decides validity; if that item has no config or checker,
        // AlwaysValidator is used instead.
        val validator = config?.checker ?: StringValidator.Validators.AlwaysValidator.INSTANCE

        if (!validator(phone)) {
            Toast.makeText(context, config?.tips, Toast.LENGTH_SHORT).show()
            return
        }

        // Disabling before the request blocks repeat taps while it is pending.
        requireViewById<TextView>(R.id.submitCaptch).isEnabled = false
        showLoadingDialog()
        ServiceLocator.getInstance().navigator.sendSmsCode(phone, "4",
            object : HttpResponseListener<String>() {
                override fun onSuccess(t: String?) {
                    hideLoadingDialog()
                    countDown()
                }

                override fun onError(code: Int, message: String?) {
                    // Hiding the dialog, re-enabling the button and showing the toast are moved
                    // onto the main thread.
                    MainScope().launch {
                        hideLoadingDialog()
                        requireViewById<TextView>(R.id.submitCaptch).isEnabled = true
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
