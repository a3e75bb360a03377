/*
 * Runs a check where the user enters a name and an ID number, ticks an agreement box and submits.
 * Text and check-box listeners decide whether the button is enabled. Submitting shows a progress
 * dialog, validates the name and calls jobCreditAuth on the guard. An empty credit list goes
 * straight to a success dialog that starts signing at the IDENTIFY stage; any credit entries are
 * first shown for the user to choose, and errors end in an alert.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.registry.ServiceLocator
import app.sign.service.SignService
import app.databinding2.SignPageBindingImpl
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.CreditInfo
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationSubmitActivity.Companion.ActionSpan
import com.galravel.insurance.module.user.bean.UserProfile
import com.galravel.insurance.net.listener.HttpResponseListener
import com.galravel.insurance.util.IdCardValidator as CertValidator
import com.galravel.insurance.widget.dialog.AuthSuccessDialog
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.utils.ZaLog
import kotlinx.android.synthetic.main.activity_qualification_certification.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QualificationCertificationActivity : AppCompatActivityBase(), TextWatcher {

    /**
     * ARouter's inject in onCreate fills this field; while it is null, the sign calls in
     * authSuccess do nothing.
     */
    @JvmField
    var signService: SignService? = null

    /**
     * The getter always returns true, and assignments are ignored.
     */
    override var enableBack: Boolean
        get() = true
        set(value) {}

    /**
     * onCreate binds this; requestConfig does nothing with its result while this is null.
     */
    private var dataBinding: SignPageBindingImpl? = null


    /**
     * Enabled only when all three hold: the trimmed name passes NameValidator, the trimmed number
     * passes the ID validator, and the agreement box is checked.
     */
    private fun updateButtonState() {
        val name = nameTextView.text.toString().trim()
        val idNumber = certTextView.text.toString().trim()
        button.isEnabled =
            NameValidator.isValidName(name) && CertValidator.isValid(idNumber)
                    && readCheck.isChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(this, R.layout.activity_qualification_certification, null)
        setContentView(view)
        dataBinding = DataBindingUtil.bind(view)
        // This must run before any click, so that signService is already set when the success
        // callback uses it.
        ARouter.getInstance().inject(this)

        button.setOnClickListener {
            val name = nameTextView.text.toString().trim()
            val idNumber = certTextView.text.toString().trim()
            jobCreditAuthen(name, idNumber)
        }
        // The block given to the base class calls logout, which leaves for the main page or the
        // login page.
        this@QualificationCertificationActivity.setDisplayHomeAsUpEnabled(true) {
            this@QualificationCertificationActivity.logout()
        }

        nameTextView.addTextChangedListener(this)
        certTextView.addTextChangedListener(this)
        readCheck.setOnCheckedChangeListener { _, _ -> updateButtonState() }
        requestConfig()
        book.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * runCatching swallows failures from the query, which leaves the binding as it was.
     */
    private fun requestConfig() {
        launch {
            runCatching {
                val guard = ServiceLocator.getInstance().guard
                guard.queryPageConfigByType("10")
            }.onSuccess { c ->
                dataBinding?.let {
                    it.pageConfig = c.getPageConfig()
                    it.spannable = c.getPageConfig()?.declare.parseDeclareText { index, text ->
                        val i = c.getPageConfig()?.files?.indexOfFirst { it.contains(text) }?.takeIf { it >= 0 } ?: index
                        c.getPageConfig()?.fileList?.getOrNull(i)?.also { pdfContent ->
                            ARouter.getInstance()
                                .build("/main/previewPDF")
                                .greenChannel()
                                .withString("ppt_content_str", pdfContent)
                                .withString("ppt_title", text)
                                .navigation()
                        } ?: Toast.makeText(this@QualificationCertificationActivity, "PDF文件错误", Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }
    }

    fun jobCreditAuthen(name: String, certNo: String) {
        // The progress dialog stays up until authSuccess or handlerFailure runs, which on the
        // credit path waits for the user's choice.
        showDialog()
        launch {
            runCatching {
                // This throws inside runCatching, so an invalid name reaches handlerFailure with
                // its message, and jobCreditAuth is never called.
                checkName(name)
                ServiceLocator.getInstance().guard.jobCreditAuth(
                    certNo,
                    name
                )
            }.onSuccess {
                handleAuthResult(it)
            }.onFailure {
                handlerFailure(it)
            }
        }
    }

    @Throws(Exception::class)
    private fun checkName(name: String) {
        if (NameValidator.isValidName(name).not()) throw Exception("姓名只能为中文或英文")
    }

    private fun handleAuthResult(result: JobCreditAuthResult?) {
        val list = result?.jobCreditList
        // A null result, a null list and an empty list all count as success.
        if (list.isNullOrEmpty())
            authSuccess()
        else
            showCreditDialog(list, result.agentCompany)
    }

    /**
     * The success dialog is shown on mainScope's context, and its callback sets the IDENTIFY stage
     * before sign. confirmAuthenResult(true) runs in the same GlobalScope coroutine, and any error
     * from it is only printed.
     */
    private fun authSuccess() {
        dismissDialog()
        GlobalScope.launch {
            withContext(mainScope.coroutineContext) {
                AuthSuccessDialog.show(supportFragmentManager, "认证成功") {
                    signService?.setStage(SignStage.IDENTIFY)
                    signService?.sign(this@QualificationCertificationActivity)
                }
            }
            try {
                ServiceLocator.getInstance().guard.confirmAuthenResult(true)
                ZaLog.info("TAG", "confirmAuthenResult success")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun handlerFailure(t: Throwable) {
        // Posted to mainScope so that the dialogs change on that context, whichever thread the
        // failure arrives on.
        mainScope.launch {
            dismissDialog()
            showAlertDialog("认证失败", t.message) { it.dismiss() }
        }
    }

    /**
     * Confirm ends as a failure whose message ends with agentCompany, and cancel goes on to
     * success.
     */
    private fun showCreditDialog(list: List<CreditInfo>, agentCompany: String?) {
        val dialog = AuthConfirmDialog()
        dialog.setCreditInfos(list)
        dialog.onConfirm = {
            handlerFailure(Exception("因您已入职其他公司，无法申请签约" + agentCompany))
        }
        dialog.onCancel = {
            authSuccess()
        }
        dialog.show(supportFragmentManager, "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Both input fields share this watcher, so an edit in either one rechecks the button.
     */
    override fun afterTextChanged(s: Editable?) {
        updateButtonState()
    }

    // Back navigation: opens the main page on success, the login page on error.
    private fun logout() {
        val api = ServiceLocator.getInstance()
        api.navigator.logout(object : HttpResponseListener<String>() {
            override fun onSuccess(response: String) {
                ARouter.getInstance().build("/main/index").navigation()
                finish()
            }

            override fun onError(code: Int, message: String?) {
                ARouter.getInstance().build("/main/login").navigation()
                finish()
            }
        })

    }


    // Turns every "[label]()" marker into a clickable span; the listener gets the marker's index and label.
    fun String?.parseDeclareText(listener: (position: Int, text: String) -> Unit): Spannable? {
        if (this == null) return null
        // The non-greedy group keeps "[A]() [B]()" as two separate matches, and empty brackets
        // never match.
        val pattern = "\\[(.+?)\\]\\(\\)"
        val regex = Regex(pattern)
        var textIndex = 0
        val legend_text_color = Color.parseColor("#343434")
        val legend_action_color = resources.getColor(R.color.colorAccent)
        val ssb = SpannableStringBuilder()
        val actionSet: MutableList<() -> Unit> = arrayListOf()

        val spans = regex.findAll(this).toList()
        // For "Read [A]() and [B]().", the loop appends "Read " in the text color and "A" as an
        // ActionSpan, which sets textIndex to 10. It then appends " and " and "B", which sets
        // textIndex to 20, and the tail "." is appended after the loop. A click on "B" calls
        // listener(1, "B").
        spans.forEachIndexed { index, result ->
            actionSet.add {
                Log.i("IdentitySubmitActivity", "index = $index\ttext = ${result.groupValues[1]}")
            }
            result.range.let {
                if (textIndex < it.first) {
                    ssb.append(
                        this.substring(textIndex, it.first),
                        ForegroundColorSpan(legend_text_color),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                result.groupValues[1].let { text ->
                    val span = ActionSpan(legend_action_color) {
                        listener(index, text)
                    }
                    Log.i("IdentitySubmitActivity", "span\t$span")
                    ssb.append(text, span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // it.last is inclusive, so adding 1 moves past the closing parenthesis.
                textIndex = it.last + 1
            }
        }
        if (textIndex < this.length) {
            ssb.append(
                this.substring(textIndex),
                ForegroundColorSpan(legend_text_color),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }


        // Each collected action runs once after parsing and only logs its marker's index and
        // label.
        actionSet.forEach {
            it()
        }
        return ssb
    }

}
