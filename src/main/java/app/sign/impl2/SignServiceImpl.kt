/*
 * Drives the signing flow as a small state machine: a SignStatus kept in memory and mirrored to
 * PrefsCache decides which screen sign opens next. The status comes from restoreStatus (the stored
 * value), hasStage (numeric codes), setStage (a SignStage), or querySignProgress, which asks the
 * guard service from ServiceLocator while the state is UNKOWN. querySignProgress runs in a
 * GlobalScope coroutine and calls sign(null, null) itself once it has a status, so an UNKOWN state
 * takes two passes to resolve. Most branches of sign finish the calling Activity, and showGuide
 * sends the first visit of some states to the main index instead.
 */
package app.sign.impl2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.registry.ServiceLocator
import app.prefs.PrefsCache
import app.sign.api.SignException
import app.sign.service.SignService
import com.galravel.insurance.appbase.AppBaseApplication
import com.galravel.insurance.appbase.AppConfig
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.SignStage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignServiceImpl : SignService {
    /**
     * Last progress from the server, or one built by setStage; null after clear and after a
     * restart, which is why some statuses need it refetched.
     */
    private var signResult: SignResult? = null

    /**
     * In-memory state read by sign; saveStatus also writes it under "signStatue", while
     * assignments outside saveStatus change memory only.
     */
    private var status = SignStatus.UNKOWN

    /**
     * Starts true for each instance and becomes false once a guide screen has been shown or
     * refresh is called, after which sign opens the working screens directly.
     */
    private var showGuide = true

    private fun querySignProgress() {
        // The body runs on the coroutine's default dispatcher, so the sign call below runs off the
        // caller's thread and with no context.
        GlobalScope.launch {
            runCatching {
                ServiceLocator.getInstance().guard.querySignProgress()
            }.onSuccess {
                signResult = it
                // An exhibition result at SUCCESS is passed as null, which fromStage maps to
                // FINISHED; a null applyStage also gives FINISHED.
                status = SignStatus.fromStage(
                    if (it.isExhibition() && it.applyStage == SignStage.SUCCESS) null else it
                        .applyStage
                )
                // fromStage never yields UNKOWN, so this call does not come back to
                // querySignProgress through the UNKOWN branch.
                sign(null, null)
            }.exceptionOrNull().let {
                (it as? SignException)?.let {
                    // Only this error code changes state; any other failure leaves status as it
                    // was and opens no screen.
                    if (it.errorCode == 900005) {
                        // Set directly rather than through saveStatus, so this status is not
                        // persisted.
                        status = SignStatus.UNSING
                        sign(null, null)
                    }
                }
            }
        }

    }

    override fun isSignFinished(): Boolean {
        return  status == SignStatus.FINISHED
    }

    /**
     * showGuide is left as it is; only the result and the stored status are reset.
     */
    override fun clear() {
        signResult = null
        saveStatus(SignStatus.UNKOWN)
    }

    override fun restoreStatus(context: Context?) {
        val handler = Handler(Looper.getMainLooper())
        val ctx = context?.applicationContext
        try {
            //注意在signResult没赋值之前 更改status以下3种状态时需重置为Unkown 重新获取数据赋值
            status = SignStatus.valueOf(PrefsCache.instance.getValue("signStatue", "UNKOWN"))
            when (status) {
                // These three statuses rely on signResult for their message or result screen, and
                // signResult is empty after a restart; UNKOWN makes the next sign query the
                // server. The reset is not written back to PrefsCache.
                SignStatus.SUCCESS,
                SignStatus.FAILURE,
                SignStatus.CERTIFICATION -> status = SignStatus.UNKOWN
                else -> {}
            }
        } catch (e: Throwable) {

        }
    }

    override fun hasStage(sign: Int): Boolean {
        // The local status shadows the field; saveStatus stores it in the field, and the return
        // reads the field through this.status.
        val status = when (sign) {
            10000 -> SignStatus.FINISHED
            800128 -> SignStatus.SIGNING
            800129 -> SignStatus.UNSING
            800130 -> SignStatus.SIGNING
            else -> SignStatus.UNKOWN
        }
        saveStatus(status)
        // For example, hasStage(800129) saves UNSING and returns true; hasStage(5) saves UNKOWN
        // and returns false.
        return this.status != SignStatus.UNKOWN
    }

    override fun isCancellationCode(code: Int?): Boolean {
        // The sign-state codes of hasStage come with a logged-in profile: the state is recorded
        // and the login goes on. Any other code is a plain error and changes nothing.
        return when (code) {
            // These codes go through hasStage, so they overwrite the stored status as well as the
            // in-memory one.
            10000, 800128, 800129, 800130 -> hasStage(code)
            else -> false
        }
    }

    private fun saveStatus(status: SignStatus) {
        this.status = status
        PrefsCache.instance.putValue("signStatue", status.toString())
    }

    override fun setStage(stage: SignStage) {
        // Keeps the other fields of an existing result and replaces only its stage.
        signResult = signResult?.copy(applyStage = stage) ?: SignResult(applyStage = stage)
        // A non-null stage never maps to FINISHED, so this gives SUCCESS, FAILURE, CERTIFICATION
        // or SIGNING.
        val status = SignStatus.fromStage(stage)
        saveStatus(status)
    }

    private enum class SignStatus {
        UNSING,
        SIGNING,
        SUCCESS,
        FAILURE,
        UNKOWN,
        FINISHED, //签名全流程完毕
        CERTIFICATION;

        companion object {
            /**
             * A null stage means FINISHED; every stage without its own case, such as FILLININFO or
             * IMGUPLOAD, counts as SIGNING.
             */
            fun fromStage(stage: SignStage?): SignStatus {
                return stage?.let {
                    when (it) {
                        SignStage.SUCCESS -> SignStatus.SUCCESS
                        SignStage.FAILURE -> SignStatus.FAILURE
                        SignStage.CERTIFICATION -> CERTIFICATION
                        else -> SignStatus.SIGNING
                    }
                } ?: FINISHED
            }
        }
    }

    /**
     * A null context still works for the branches that start the web view, since those use the
     * application context; every branch that has a case finishes the context when it is an
     * Activity.
     */
    override fun sign(context: Context?, data: Any?) {
        Log.d("aaaaaaaaaaaaaaaaa", "sign: $signResult")
        when (status) {
            SignStatus.UNKOWN -> querySignProgress()
            SignStatus.UNSING -> {

                // The first call in this state shows the main index with sign 4; later calls go to
                // /sign/certification.
                if (showGuide) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/index").apply {
                        withInt("sign", 4)
                        withString("remark", signResult?.getMessage())
                        withString("index", "0")
                        // greenChannel makes ARouter skip its interceptors for this navigation.
                        greenChannel()
                        navigation(context)
                    }
                    if (context is Activity) context.finish()
                    showGuide = false
                } else {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/certification").apply {
                        greenChannel()
                        navigation(context)
                    }
                    if (context is Activity) context.finish()
                }


            }
            SignStatus.SIGNING -> {
                // Without a result there is no stage to route by, so the run block below fetches
                // one and comes back here.
                signResult?.let {
                    // With showGuide still true, FILLININFO opens the main index with sign 2 and
                    // IDENTIFY or FACEDEAL with sign 3, then returns; the next call at the same
                    // stage goes on to the routing below.
                    if (showGuide) {
                        when (it.applyStage) {
                            SignStage.FILLININFO -> {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/index").apply {
                                    withInt("sign", 2)
                                    withString("remark", signResult?.getMessage())
                                    withString("index", "0")
                                    greenChannel()
                                    navigation(context)
                                }
                                if (context is Activity) context.finish()
                                showGuide = false
                                return
                            }
                            SignStage.IDENTIFY, SignStage.FACEDEAL -> {
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/index").apply {
                                    withInt("sign", 3)
                                    withString("remark", signResult?.getMessage())
                                    withString("index", "0")
                                    greenChannel()
                                    navigation(context)
                                }
                                if (context is Activity) context.finish()
                                showGuide = false
                                return
                            }
                            else -> {}
                        }
                    }
                    if (it.applyStage == SignStage.IMGUPLOAD) {
                        // Started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is set: Android requires it when an Activity is
                        // started from outside an Activity.
                        val intent = Intent(
                            AppBaseApplication.getContext(),
                            WebViewHasTitleActivity::class.java
                        )
                            .putExtra(
                                "web_url",
                                AppConfig.getImgUploadUrl()
                            )
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        AppBaseApplication.getContext()
                            ?.startActivity(intent)

                        if (context is Activity) context.finish()

                        return
                    }
                    // Default target for any stage without a case below; for example, EXAMINATION
                    // becomes /main/web and IDENTIFY becomes /sign/identity.
                    var arouterPath = "/sign/certification"
                    it.applyStage?.let {
                        when (it) {
                            SignStage.FILLININFO -> arouterPath = "/sign/signInformation"
                            SignStage.IDENTIFY, SignStage.FACEDEAL -> arouterPath = "/sign/identity"
                            SignStage.EXAMINATION -> arouterPath = "/main/web"
                            else -> {}
                        }
                    }

                    // The information step is never routed through ARouter; the path only selects
                    // the web view with the information-fill URL.
                    if (arouterPath.startsWith("/sign/signInformation")) {
                        val intent = Intent(
                            AppBaseApplication.getContext(),
                            WebViewHasTitleActivity::class.java
                        )
                            .putExtra("web_url", AppConfig.getInformationFillUrl())

                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        AppBaseApplication.getContext()
                            ?.startActivity(intent)

                    } else {
                        // Data given by the caller is passed to the target screen under the key
                        // "object".
                        if (data == null) {
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build(arouterPath).apply {
                                greenChannel()
                                navigation(context)
                            }
                        } else {
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build(arouterPath).apply {
                                withObject("object", data)
                                greenChannel()
                                navigation(context)
                            }
                        }
                    }

                    if (context is Activity) context.finish()
                } ?: run {
                    querySignProgress()
                }
            }
            SignStatus.CERTIFICATION -> {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/result").apply {
                    // The result screen gets the whole SignResult, which may be null if no result
                    // has been stored.
                    withSerializable("result", signResult)
                    greenChannel()
                    navigation(context)
                }
                if (context is Activity) context.finish()
            }
            SignStatus.SUCCESS -> {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/index").apply {
                    // The main index tells these cases apart by the "sign" extra: 1 here, -1 for
                    // FAILURE, 2, 3 and 4 for the guide screens.
                    withInt("sign", 1)
                    withString("remark", signResult?.getMessage())
                    withString("index", "0")
                    greenChannel()
                    navigation(context)
                }
                if (context is Activity) context.finish()
            }
            SignStatus.FAILURE -> {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/index").apply {
                    withInt("sign", -1)
                    withString("remark", signResult?.getMessage())
                    withString("index", "0")
                    greenChannel()
                    navigation(context)
                }
                if (context is Activity) context.finish()
            }
            SignStatus.FINISHED -> {
                // Unlike the other branches, this one passes no extras and does not use
                // greenChannel, so ARouter interceptors apply.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/index").navigation(context)
                if (context is Activity) context.finish()
            }
            else -> {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/index").apply {
                    greenChannel()
                    navigation(context)
                }
                if (context is Activity) context.finish()

            }
        }
    }

    override fun refresh() {
        // Turns off the guide screens for the UNSING and SIGNING branches on this instance.
        showGuide = false
    }

    companion object
}
