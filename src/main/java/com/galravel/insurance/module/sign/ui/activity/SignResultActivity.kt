/*
 * Shows the result of a signing step and lets the user open its electronic contract. ARouter
 * injection fills signResult and isSigned from the intent. initSignResult then uses the passed
 * result, or fetches one, binds it and picks the title. The button opens the contract URL in the
 * PDF preview route. Back either finishes the screen, when the user is signed, or routes to the
 * index or login screen. The route's callback sets canFinish, and the next onPause or onStop then
 * closes this activity.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingUtil
import app.registry.ServiceLocator
import app.databinding2.SignResultBinding
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.net.listener.HttpResponseListener
import com.minofen.anlanbao.R
import com.minofen.appbasemodule.utils.ZaLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignResultActivity : AppCompatActivityBase() {
    companion object {
        const val TAG = "SignResultActivity"
    }

    /**
     * Exposed as a plain Java field under the extra name "result" so the injector class can assign
     * it.
     */
    @JvmField
    @Autowired(name = "result")
    var signResult: SignResult? = null

    @JvmField
    @Autowired
    var isSigned: Boolean = false

    var databinding: SignResultBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(this, R.layout.activity_sign_result_layout, null)
        setContentView(view)
        databinding = DataBindingUtil.bind(view)
        intent.getBooleanExtra("isSigned", false)
        // Injection must come before initSignResult, which reads both injected fields.
        ARouter.getInstance().inject(this@SignResultActivity)
        ZaLog.info(TAG, "onCreate\tisSigned = $isSigned\t$this")

        initSignResult()
        requireViewById<Button>(R.id.button).setOnClickListener {
            val url = signResult?.elecContractUrl
            if (url != null) {
                val postcard = ARouter.getInstance().build("/main/previewPDF")
                postcard.greenChannel()
                // The preview screen receives the contract URL and a fixed title under these keys.
                postcard.withString("ppt_content_str", url)
                postcard.withString("ppt_title", "电子合约")
                postcard.navigation()
            } else {
                showToast("电子合同不存在")
            }
        }
        // The back handler branches on isSigned, which is fixed once injection has run.
        setDisplayHomeAsUpEnabled(true) {
            Log.i(TAG, "onBack\tisSigned = $isSigned\t$this")
            if (isSigned) {
                finish()
            } else {
                navigateAfterLogin()
            }
        }
    }

    /**
     * The getter always returns true and the setter ignores assignments, so back stays enabled.
     */
    override var enableBack: Boolean
        get() = true
        set(value) {}

    private fun initSignResult() {
        showDialog()
        launch {
            kotlin.runCatching {
                // A result passed in the intent is used as is. Otherwise a signed user gets one
                // built from the agent query, always marked SUCCESS, and anyone else gets the
                // sign-progress query.
                signResult ?: if (isSigned) {
                    ServiceLocator.getInstance().guard.queryAgent().let {
                        SignResult(
                            it.agencyName,
                            it.agencyFullName,
                            it.agentCertNo,
                            SignStage.SUCCESS,
                            it.certNo,
                            elecContractUrl = it.elecContractUrl,
                            name = it.name
                        )
                    }
                } else {
                    ServiceLocator.getInstance().guard.querySignProgress()
                }
            }.onSuccess {
                dismissDialog()
                signResult = it
                databinding?.signResult = it
                // Title updates go through the main scope's context. For example, applyStage
                // SUCCESS gives "执业资质" and any other stage gives "认证结果".
                withContext(mainScope.coroutineContext) {
                    title = if (it.applyStage == SignStage.SUCCESS) {
                        "执业资质"
                    } else {
                        "认证结果"
                    }
                }
            }.onFailure {
                // A failure from either query only closes the dialog and shows its message,
                // leaving the binding unset.
                dismissDialog()
                showToast(it.message)
            }
        }
    }

    /**
     * Arrival and interruption both mark the activity to close, so it is not left behind whichever
     * way the navigation ends.
     */
    private val finishListener: NavCallback = object : NavCallback() {
        override fun onArrival(postcard: Postcard) {
            canFinish = true
        }

        override fun onInterrupt(postcard: Postcard) {
            canFinish = true
        }
    }

    /**
     * Stays false until a navigation started by navigateAfterLogin reports back.
     */
    var canFinish: Boolean = false

    /**
     * Both outcomes pass finishListener, so this activity ends after leaving for either the index
     * or the login screen.
     */
    private fun navigateAfterLogin() {

        val listener = object : HttpResponseListener<String?>() {
            override fun onSuccess(t: String?) {
                val nextStep = ARouter.getInstance().build("/main/index")
                nextStep.navigation(this@SignResultActivity, finishListener)
            }

            override fun onError(code: Int, message: String?) {
                val nextStep = ARouter.getInstance().build("/main/login")
                nextStep.navigation(this@SignResultActivity, finishListener)
            }
        }
        // The account service answers from its stored session: logged in goes on as a success,
        // anything else as an error.
        if (ServiceLocator.getInstance().navigator.isLoggedIn) listener.onSuccess(null) else listener.onError(-1, null)
    }

    override fun onPause() {
        super.onPause()
        // Either this or onStop finishes the activity once canFinish has been set.
        if (canFinish) {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        if (canFinish) {
            finish()
        }
    }
}
