/*
 * Runs a sign-up form screen. On creation it binds the layout, lets ARouter inject its fields and
 * fetches page config. From that config it builds the declaration text, where each [label]()
 * marker becomes a clickable span that opens a PDF preview. Submitting checks the agreement box
 * and the form, saves the entered values, sets the sign stage from the reply and hands control to
 * signService. The loading dialog is shown before each request and dismissed on failure or, for
 * config, on success.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import app.registry.ServiceLocator
import app.sign.service.SignService
import app.databinding2.SignItemBindingImpl
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignStage
import com.minofen.anlanbao.R
import kotlinx.coroutines.launch

class IdentityInformationSubmitActivity : AppCompatActivityBase() {
    companion object {
        const val TAG = "IdentitySubmitActivity"

        /**
         * A clickable span drawn in a fixed color without underline that runs its action on click.
         */
        class ActionSpan(
            private val color: Int,
            private val action: () -> Unit
            ) : ClickableSpan() {
            init {
                Log.i(TAG, "action = $action")
            }
            override fun onClick(widget: View) {
                Log.i(TAG, "onClick\taction = $action\tspan = $this")
                action()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Back is always reported as disabled, and assignments are ignored.
     */
    override var enableBack: Boolean
        get() = false
        set(value) {}

    private var dataBinding: SignItemBindingImpl? = null

    @JvmField // 供ARouter访问
    @Autowired(name = "/sign/service")
    var signService: SignService? = null

    /**
     * Bound to the layout in onCreate; submit builds its own body from the layout's values
     * instead.
     */
    private var requestBody = SignApplyInfoRequestBody()


    /**
     * Loads page config in a coroutine; on failure showError dismisses the dialog and no
     * declaration text is set.
     */
    private fun requestConfig() {
        showDialog()
        launch {
            val result = try {
                ServiceLocator.getInstance().guard.queryPageConfig("5")
            } catch (e: Throwable) {
                showError(e)
                return@launch
            }
            dismissDialog()
            dataBinding?.pageConfig = result.getPageConfig()
            dataBinding?.spannable = parseDeclareText(result.getPageConfig()?.declare) { index, text ->
                val i = result.getPageConfig()?.files?.indexOfFirst {  file -> file.contains(text) } ?: index
                val filePath = result.getPageConfig()?.fileList?.getOrNull(i)
                if (filePath != null) {
                    ARouter.getInstance().build("/main/previewPDF").run {
                        greenChannel()
                        withString("ppt_content_str", filePath)
                        withString("ppt_title", text)
                        navigation()
                    }
                } else {
                    Toast.makeText(this@IdentityInformationSubmitActivity, "PDF文件错误", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Checks run in order: agreement box, then the first empty-field hint, and only then the
     * request is sent.
     */
    private fun submit() {
        val checkBox = requireViewById<CheckBox>(R.id.readCheck)
        if (!checkBox.isChecked) {
            showToast("请阅读并同意文本")
            return
        }

        val emptyHint = requireViewById<ItemConfigLayout>(R.id.sign_item_layout).emptyHint
        if (emptyHint != null) {
            showToast(emptyHint)
            return
        }

        val value = requireViewById<ItemConfigLayout>(R.id.sign_item_layout).value
        val body = SignApplyInfoRequestBody.fromMap(value)
        showDialog()
        launch {
            val info = try {
                ServiceLocator.getInstance().guard.saveSignApplyInfo(body)
            } catch (e: Throwable) {
                dismissDialog()
                showToast(e.message)
                return@launch
            }

            // The stage must be set before sign so the flow starts at examination or certification
            // as the reply says.
            signService?.setStage(if (info.isExam) SignStage.EXAMINATION else SignStage.CERTIFICATION)
            signService?.sign(this@IdentityInformationSubmitActivity, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = View.inflate(this, R.layout.activity_sign_submit, null)
        setContentView(contentView)

        dataBinding = DataBindingUtil.bind(contentView)
        dataBinding?.bindResources(resources)
        dataBinding?.bindApplyInfo(requestBody)
        title = "信息填写"
        // Injection must happen before submit can use signService.
        ARouter.getInstance().inject(this)

        requestConfig()

        val declareTextView = requireViewById<TextView>(R.id.declareTextView)
        // Without a link movement method the ClickableSpans in the declaration do not receive
        // clicks.
        declareTextView.movementMethod = LinkMovementMethod.getInstance()

        val button = requireViewById<Button>(R.id.button)
        button.setOnClickListener { submit() }

        // The submit button is re-enabled or disabled on every form change to match the layout's
        // validity.
        requireViewById<ItemConfigLayout>(R.id.sign_item_layout).setOnChange {
            _, _ ->
            button.isEnabled = requireViewById<ItemConfigLayout>(R.id.sign_item_layout).isValid
        }

        contentView.requestFocus()
    }

    private fun showError(error: Throwable) {
        Log.i(TAG, Thread.currentThread().toString())
        dismissDialog()
        showToast(error.message)
    }


    /**
     * Example: "Read [Terms]() now" gives "Read " in dark text, "Terms" as a link with index 0,
     * then " now". Brackets need at least one character, so "[]()" stays plain text. Null input
     * returns null.
     */
    private fun parseDeclareText(declareText: String?, onLink: (index: Int, text: String) -> Unit): Spannable? {
        if (declareText == null) {
            return null
        }

        val regex = Regex("\\[(.+?)\\]\\(\\)")
        var start = 0
        val textColor = Color.parseColor("#343434")
        val accentColor = resources.getColor(R.color.colorAccent)
        val text = SpannableStringBuilder()
        // Log calls are collected and run only after the whole text is built.
        val logs = ArrayList<() -> Unit>()
        regex.findAll(declareText).forEachIndexed { index, result ->
            logs.add {
                Log.i(TAG, "index = $index\ttext = ${result.groupValues[1]}")
            }
            val range = result.range
            if (start < range.first) {
                // 没有处理过的字符
                text.append(declareText.substring(start, range.first), ForegroundColorSpan(textColor), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            val actionText = result.groupValues[1] // 匹配到的第一组
            val action = {
                onLink(index, actionText)
            }
            val action1 = ActionSpan(accentColor, action)
            Log.i(TAG, "span\t$action1")
            // Exclusive bounds keep text appended later from joining the link span.
            text.append(actionText, action1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Moves past the closing ")" so the marker syntax is dropped from the output.
            start = range.last + 1
        }
        if (start < declareText.length) {
            text.append(declareText.substring(start), ForegroundColorSpan(textColor), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        logs.forEach { it() }
        return text
    }
}
