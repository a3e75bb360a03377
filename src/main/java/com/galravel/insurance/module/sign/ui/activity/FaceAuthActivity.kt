/*
 * Runs a face-authentication step. Tapping the button requests a face-auth session through the
 * service locator's guard and opens the returned URL on the "/main/web" route. A result arriving
 * later through onNewIntent either shows a success dialog or a failure toast. Confirming the
 * dialog moves the sign service to the FILLININFO stage and calls sign again. The identity data
 * and sign service come from ARouter injection in onCreate, so both stay null until that call.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.registry.ServiceLocator
import app.sign.service.SignService
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.widget.dialog.AuthSuccessDialog
import com.minofen.anlanbao.R
import kotlinx.android.synthetic.main.activity_face_auth_layout.*
import kotlinx.coroutines.launch

class FaceAuthActivity : AppCompatActivityBase() {
    /**
     * Filled from the route extra named "object"; stays null if the caller supplied none.
     */
    @Autowired(name = "object")
    @JvmField
    internal var identityInfo: IndentityInfoRequestBody? = null
    @Autowired(name = "/sign/service")
    @JvmField
    internal var signService: SignService? = null

    /**
     * Set from each successful face-auth response.
     */
    var serialNo:String? = null

    companion object{
        /**
         * Sent as the callbackUrl of the face-auth request.
         */
        const val FACE_AUTH_CALLBACK = "https://www.identity.example/faceAuth"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("FaceAuthActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setTitle("身份校验")
        setContentView(R.layout.activity_face_auth_layout)
        // Injection happens before the click listener exists, so startFaceAuth never runs before
        // identityInfo and signService are set.
        ARouter.getInstance().inject(this@FaceAuthActivity)

        faceAuthButton.setOnClickListener {
            startFaceAuth()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("FaceAuthActivity", "onDestroy")
    }

    /**
     * Only a "data" bundle triggers handling; its "passed" string goes through toBoolean, so
     * "true" in any case passes, while "false", "yes" or a missing key show the failure toast.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("FaceAuthActivity", "onNewIntent\tdata = ${intent}")
        intent?.getBundleExtra("data")?.let {
            val result = it.getString("passed")
            if (result != null && result.toBoolean()) {
                handleBackPress()
            }else{
                Toast.makeText(this@FaceAuthActivity, "身份校验未通过", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleBackPress() {
        // The stage is set before sign so signing continues at FILLININFO; both run only inside
        // the dialog's callback.
        AuthSuccessDialog.show(supportFragmentManager, "审核成功") {
            signService?.setStage(SignStage.FILLININFO)
            signService?.sign(this@FaceAuthActivity)

        }
    }

    private fun startFaceAuth() {
        showDialog()
        launch {
            // runCatching routes any exception from the request to onFailure, and both branches
            // dismiss the dialog opened above.
            runCatching {
                ServiceLocator.getInstance().guard.faceAuth(FaceAuthRequestBody(identityInfo?.name?:"张三", identityInfo?.certNo?:"000000199001010000",
                    callbackUrl = FACE_AUTH_CALLBACK))
            }.onSuccess {
                dismissDialog()
                serialNo = it.serialNo
                val postcard = ARouter.getInstance().build("/main/web")
                postcard.withString("url", it.originalUrl)
                // greenChannel makes this navigation skip ARouter interceptors.
                postcard.greenChannel()
                postcard.navigation(this@FaceAuthActivity)
            }.onFailure {
                dismissDialog()
                it.printStackTrace()
                mainScope.launch {
                    Toast.makeText(this@FaceAuthActivity, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

}
