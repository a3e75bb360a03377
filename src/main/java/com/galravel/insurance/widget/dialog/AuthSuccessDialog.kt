/*
 * Shows a small dialog with a message and closes it after a two-second delay. The dialog is
 * transparent, not dimmed, not cancelable and 90dp square. The companion show sets the text and
 * dismiss callback before showing, because onViewCreated copies the stored text into the layout's
 * textView once. When the dialog is dismissed, the callback passed to show runs after the base
 * dismissal.
 */
package com.galravel.insurance.widget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galravel.insurance.util.ResourceUtils
import com.minofen.anlanbao.R
import kotlinx.android.synthetic.main.dialog_auth_success.view.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AuthSuccessDialog : DialogFragment() {

    /**
     * Invoked from onDismiss; when null, nothing extra runs.
     */
    private var onDismissListener: (() -> Unit)? = null
    private var text: String? = null

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_auth_success, container, false)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        this.onDismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied in onStart, once the dialog window exists; both sides are
        // 90dp converted to pixels.
        dialog?.window?.setDimAmount(0f)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ResourceUtils.dp2px(context, 90f),
            ResourceUtils.dp2px(context, 90f)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.textView.text = this.text
        // Closes itself after two seconds
        GlobalScope.launch {
            delay(2000)
            // Dismissed on the main thread; after the screen has saved its state, dismissing still
            // goes through instead of throwing.
            activity?.runOnUiThread { dismissAllowingStateLoss() }
        }
    }

    /**
     * Must be called before the view is created, since later calls do not update the displayed
     * text.
     */
    fun setMessageText(text: String?) {
        this.text = text
    }

    companion object {
        fun show(fragmentManager: FragmentManager, text: String?, back: (() -> Unit)?) {
            AuthSuccessDialog()
                .apply {
                    setMessageText(text)
                    setOnDismissListener(back)
                    // The message text doubles as the fragment tag, with "auth_success" used when
                    // the text is null.
                    show(fragmentManager, text ?: "auth_success")
                }
        }
    }
}
