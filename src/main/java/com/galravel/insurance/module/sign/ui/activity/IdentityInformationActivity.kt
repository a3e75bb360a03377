/*
 * Walks the user through identity verification: each ID card photo picked here is uploaded and run
 * through OCR to fill one shared IndentityInfoRequestBody, which is then saved and used to request
 * face authentication. The front and back OCR runs write different fields of identityInfo, and the
 * submit button and name field only unlock once it reports itself non-empty. After the save
 * succeeds, startFaceAuth stores the name and cert number in UserProfile and opens the returned
 * URL in the web page. onNewIntent reads a "data" bundle whose "passed" and "serialNo" values
 * decide whether the sign stage moves on.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.base.activity.AppCompatActivityBase
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignStage
import com.galravel.insurance.module.user.bean.UserProfile
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.minofen.anlanbao.R
import app.databinding2.AbstractIdentityInfoBinding
import app.registry.ServiceLocator
import app.sign.api.SignException
import app.sign.service.SignService
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdentityInformationActivity : AppCompatActivityBase() {

    /**
     * Filled by ARouter.inject in onCreate; every use goes through ?. so a missing provider skips
     * the stage updates and sign call.
     */
    @JvmField
    @Autowired(name = "/sign/service")
    var signService: SignService? = null


    override var enableBack: Boolean
        get() = true
        set(value) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(this, R.layout.activity_identity_information, null)
        setContentView(view)
        title = "身份信息"
        databinding = DataBindingUtil.bind(view)
        databinding?.identityNumber = packageName
        databinding?.requestBody = IndentityInfoRequestBody()
        // REQ_FRONT and REQ_BACK tag the picker result so onActivityResult knows which card side
        // the image belongs to.
        requireViewById<ImageView>(R.id.identityFrontButton).setOnClickListener {
            ImagePicker.chooisePicture(this, REQ_FRONT, false, false)
        }
        requireViewById<ImageView>(R.id.identityBackButton).setOnClickListener {
            ImagePicker.chooisePicture(this, REQ_BACK, false, false)
        }
        requireViewById<Button>(R.id.button).setOnClickListener { submit() }
        ARouter.getInstance().inject(this)

        // Stays disabled until ocrImageBase64 has filled identityInfo enough for isNotEmpty, then
        // it becomes editable.
        databinding?.nameField?.inputField?.isEnabled = false
        databinding?.nameField?.inputField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the bound requestBody, which after a successful OCR is the same object as
                // identityInfo, so edits in the name field are checked against it.
                requireViewById<Button>(R.id.button).isEnabled =
                    databinding?.requestBody?.isNotEmpty() ?: false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    var databinding: AbstractIdentityInfoBinding? = null

    /**
     * Shared state: the OCR coroutines write into it piece by piece, and submit, saveIdentityInfo
     * and startFaceAuth read it.
     */
    var identityInfo: IndentityInfoRequestBody = IndentityInfoRequestBody()

    private fun submit() {
        if (!identityInfo.isNotEmpty()) {
            Toast.makeText(this, "请上传身份证正、反面", Toast.LENGTH_SHORT).show()
            return
        }
        saveIdentityInfo()
    }

    private fun saveIdentityInfo() {
        showDialog()
        launch {
            try {
                // Only the copy sent to the server gets the mapped sex, so identityInfo keeps the
                // OCR text; for example "女" becomes "FEMALE", while null or any other value
                // becomes "UNKNOWN".
                ServiceLocator.getInstance().getGuard().saveIdentityInfo(
                    identityInfo.copy(
                        sex = when (identityInfo.sex) {
                            "男" -> "MALE"
                            "女" -> "FEMALE"
                            else -> "UNKNOWN"
                        }
                    )
                )
            } catch (e: Throwable) {
                // showError closes the dialog, and returning here keeps the stage unchanged and
                // face authentication from starting.
                return@launch showError(e)
            }
            dismissDialog()
            // 更新签约状态
            signService?.setStage(SignStage.FACEDEAL)
            // 开始人脸认证
            startFaceAuth()
        }
    }

    private fun startFaceAuth() {
        signService?.setStage(SignStage.FACEDEAL)

        showDialog()

        launch {
            // On failure the dialog is closed and the message is toasted through mainScope, and no
            // profile is saved and no navigation happens.
            val body = try {
                ServiceLocator.getInstance().getGuard().faceAuth(
                    FaceAuthRequestBody(
                        userName = identityInfo.name,
                        certiNo = identityInfo.certNo,
                        callbackUrl = FACE_AUTH_CALLBACK
                    )
                )
            } catch (e: Throwable) {
                dismissDialog()
                e.printStackTrace()
                mainScope.launch {
                    Toast.makeText(
                        this@IdentityInformationActivity,
                        e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }
            dismissDialog()

            // The profile gets the name and cert number only after the face-auth request succeeds,
            // just before the web page opens.
            val profile = UserProfile.getUserProfile()
            profile.certiNo = identityInfo.certNo
            profile.userName = identityInfo.name
            UserProfile.saveUserProfile(profile)

            // greenChannel skips ARouter interceptors for this route, and the web page is given
            // body.originalUrl to load.
            ARouter.getInstance().build("/main/web").run {
                withString("url", body.originalUrl)
                greenChannel()
                navigation(this@IdentityInformationActivity)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Front pictures map to side "1" and back pictures to "0", and any other request code
        // gives null, so no OCR runs; for example, a pick under 3003 shows the image in
        // identify_image_front and then starts OCR with side "1".
        val side = when (requestCode) {
            REQ_FRONT -> {
                (data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as? List<ImageItem>)?.firstOrNull()
                    ?.let { image ->
                        requireViewById<SimpleDraweeView>(R.id.identify_image_front)?.load(File(image.path))
                    }
                "1"
            }
            REQ_BACK -> {
                (data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as? List<ImageItem>)?.firstOrNull()
                    ?.let { image ->
                        requireViewById<SimpleDraweeView>(R.id.identify_image_back)?.load(File(image.path))
                    }
                "0"
            }
            else -> {
                null
            }
        }

        (data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as? List<ImageItem>)?.firstOrNull()
            ?.also { image ->
                side?.takeIf { it.isNotEmpty() }?.also { ocrImageBase64(image.path, it) }
            }

    }

    override fun onNewIntent(data: Intent?) {
        super.onNewIntent(data)
        Log.i(TAG, "onNewIntent\tdata = $data")
        data?.getBundleExtra("data")?.also { extra ->
            val passed = extra.getString("passed")?.toBoolean() ?: false
            val serialNo = extra.getString("serialNo")
            if (passed) {
                // The stage moves to FILLININFO and sign runs before the result is queried, and
                // that query only logs what it gets back.
                handleBackPress()
                updateSignStatus(serialNo)
            } else {
                showAuditFailure("刷脸认证失败")
            }
        }
    }

    private fun handleBackPress() {
        // 审核成功，更新投保状态触发跳转至下一步
        showToast("审核成功，请继续进行资质认证")
        signService?.setStage(SignStage.FILLININFO)
        signService?.sign(this)
    }

    private fun updateSignStatus(serialNo: String?) {
        // GlobalScope keeps the query running apart from this activity; errors are only printed.
        GlobalScope.launch {
            try {
                val response = ServiceLocator.getInstance().getGuard().queryFaceAuthResult(serialNo)
                Log.i(TAG, response.toString())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun showAuditFailure(reason: String) {
        showToast("审核失败，请重试")
    }

    private fun ocrImageBase64(filename: String, side: String) {
        showDialog()
        launch {
            try {
                // The upload returns an ossKey and url; OCR runs on the ossKey with the same side
                // code, and the url becomes the stored certificate image link.
                val uploadFileResult =
                    ServiceLocator.getInstance().getGuard().uploadFile(filename, side)
                val ocrData = uploadFileResult.let {
                    ServiceLocator.getInstance().getGuard().ocrByFile(it.ossKey, side)
                }
                val ocrResult = ocrData?.idcardOcrRespVO

                dismissDialog()

                // When OCR reports a side that differs from the one requested, such as a back
                // photo picked as the front (OCR "0", requested "1"), this throws before any field
                // of identityInfo is written.
                if (ocrResult?.side != null && ocrResult.side != side) throw SignException(
                    0,
                    "身份证正反面不匹配"
                )
                // The front side supplies name, number, address, birthday, nation and sex, while
                // the back side supplies only the expiry date and its image url.
                if (side == "1") {
                    identityInfo.name = ocrResult?.name
                    identityInfo.certNo = ocrResult?.identityCode
                    identityInfo.certPositiveUrl = uploadFileResult.url
                    identityInfo.address = ocrResult?.address
                    identityInfo.birthday = ocrResult?.birthday
                    identityInfo.nation = ocrResult?.nation
                    identityInfo.sex = ocrResult?.sex

                    withContext(mainScope.coroutineContext) {
                        requireViewById<TextView>(R.id.identityFrontText).text = ""
                    }
                } else if (side == "0") {
                    identityInfo.certExpiryDate = ocrResult?.validPeriodEnd
                    identityInfo.certBackUrl = uploadFileResult.url

                    withContext(mainScope.coroutineContext) {
                        requireViewById<TextView>(R.id.identityBackText).text = ""
                    }
                }
                withContext(mainScope.coroutineContext) {
                    // Once both sides have filled identityInfo, binding it as requestBody shows
                    // the OCR values in the form and unlocks the name field for correction.
                    if (identityInfo.isNotEmpty()) {
                        databinding?.requestBody = identityInfo
                        databinding?.certTypeField?.text = "身份证"
                        databinding?.nameField?.inputField?.isFocusable = true
                        databinding?.nameField?.inputField?.isEnabled = true
                    }
                    requireViewById<Button>(R.id.button).isEnabled =
                        identityInfo.isNotEmpty()
                }
            } catch (e: Exception) {
                // Any failure in upload, OCR or the side check ends here with a re-upload prompt,
                // and identityInfo keeps whatever was written earlier.
                dismissDialog()
                showAlertDialog(
                    message = "身份证识别失败，请参考拍摄示例重新上传",
                    positiveText = "重新上传"
                )
                e.printStackTrace()
            }
        }
    }

    private fun showError(e: Throwable) {
        dismissDialog()
        // Error code 800131 gets a dialog offering re-upload, and every other error only shows its
        // message as a toast.
        if (e is SignException && e.errorCode == 800131) {
            showAlertDialog(message = e.message, positiveText = "重新上传")
        } else {
            showToast(e.message)
        }
    }

    /**
     * Fresco views take a URI, so the picked file path is turned into a file URI first.
     */
    private fun SimpleDraweeView.load(image: File) =
        setImageURI(UriUtil.getUriForFile(image))

    companion object {
        const val TAG = "IdentityInformationActivity"
        // These two codes must differ from each other and from other requests so onActivityResult
        // can route each picker result.
        const val REQ_FRONT = 3003
        const val REQ_BACK = 3004

        // Passed to faceAuth as callbackUrl with the user's name and certificate number.
        const val FACE_AUTH_CALLBACK = "https://www.identity.example/faceAuth"
    }

}
