/*
 * Wraps the sign-related remote calls of the inherited `service` in suspend functions that await
 * each call and return its result, building request bodies from arguments or from the current user
 * profile. Most methods pass a single call through. A few add logic: the page-config lookups throw
 * SignException on a null result, OCR throws when no ID-card data returns, startExhibition
 * notifies a routed SignService afterwards, and queryDictInfo merges a dictionary request with the
 * agency list turned into dictionary items. The class holds no fields of its own.
 */
package app.sign.api

import app.network.ApiClient
import app.sign.service.SignService
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.sign.entry.Agency
import com.galravel.insurance.module.sign.entry.AgentInfo
import com.galravel.insurance.module.sign.entry.AppInviterRequestBody
import com.galravel.insurance.module.sign.entry.CreditAuthRequestBody
import com.galravel.insurance.module.sign.entry.Dict
import com.galravel.insurance.module.sign.entry.ExamInfo
import com.galravel.insurance.module.sign.entry.FaceAuth
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody
import com.galravel.insurance.module.sign.entry.FaceAuthResult
import com.galravel.insurance.module.sign.entry.FaceAuthResultRequestBody
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult
import com.galravel.insurance.module.sign.entry.OcrResult
import com.galravel.insurance.module.sign.entry.PageConfigRequestBody
import com.galravel.insurance.module.sign.entry.PageConfigResult
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody
import com.galravel.insurance.module.sign.entry.SignResult
import com.galravel.insurance.module.sign.entry.UploadFileRequestBody
import com.galravel.insurance.module.sign.entry.AgencyKt
import com.galravel.insurance.module.user.bean.UploadBackInfo
import com.galravel.insurance.module.user.bean.UserProfile
import java.io.File

/**
 * Every method reads `service` from ApiClient, which is parameterized with SignApi.
 */
class SignApiImpl : ApiClient<SignApi>(), SignSuspendApi {

    override suspend fun querySignProgress(): SignResult {
        return service.querySignProgress().await()
    }

    override suspend fun jobCreditAuth(idCard: String, name: String): JobCreditAuthResult {
        return service.jobCreditAuth(CreditAuthRequestBody(idCard, name)).await()
    }

    override suspend fun startExhibition(): String? {
        // The also block runs only when the awaited value is non-null, and it returns that value
        // unchanged.
        return service.startExhibition().await()?.also {
            //展业开启后通知签约服务
            val signService = ARouter.getInstance()
                .build("/sign/service")
                .navigation() as? SignService
            // If the route yields nothing castable to SignService, the safe cast gives null and
            // the notification is skipped.
            signService?.hasStage(10000)
        }
    }

    override suspend fun checkSignReady(): Boolean {
        // The call's result is discarded and failures are not caught here, so true means only that
        // the call completed.
        service.reSignApply().await()
        return true
    }

    /**
     * This is not part of SignSuspendApi; queryDictInfo uses it to build the ORGANIZATION entry.
     */
    suspend fun queryAgencies(): List<Agency> {
        return service.queryAgencyList().await()
    }

    override suspend fun saveIdentityInfo(body: IndentityInfoRequestBody): String {
        return service.saveIdentityInfo(body).await()
    }

    @Throws(SignException::class)
    override suspend fun queryPageConfigByType(type: String): PageConfigResult {
        val userProfile = UserProfile.getUserProfile()
        // The request is scoped by the tenantId of the stored user profile.
        return service.queryPageConfig(PageConfigRequestBody(type, userProfile.tenantId)).await()
            ?: let {
                throw SignException(-1, "没有查到录入配置项")
            }
    }

    override suspend fun saveSignApplyInfo(body: SignApplyInfoRequestBody): ExamInfo {
        return service.saveSignApplyInfo(body).await()
    }

    override suspend fun queryDictInfo(names: Array<String?>): List<Dict> {
        // 机构字典项单独查询，其余字典项统一查询
        val queryName = names.filter { name -> name != "ORGANIZATION" }
        val dicts = mutableListOf<Dict>()

        if (queryName.isNotEmpty()) {
            //查询字典字典项
            val remoteDictInfo = service.queryDictInfo(queryName).await()
            dicts.addAll(remoteDictInfo ?: emptyList())
        }

        // Equal sizes mean no ORGANIZATION was requested. An empty names array returns an empty
        // list with no request. Duplicate ORGANIZATION names still add a single Dict.
        if (names.size == queryName.size) {
            return dicts
        }

        // 查询机构字典项
        val agencyList = queryAgencies()
        val dictItems = agencyList.map {
            AgencyKt.toDictItem(it)
        }
        // The agency entry is appended after any other dictionaries, so it always comes last.
        dicts.add(Dict("ORGANIZATION", dictItems))
        return dicts
    }

    override suspend fun queryFaceAuthResult(bizNo: String): FaceAuthResult {
        // The caller's bizNo is sent as the body's serialNo.
        return service.queryFaceAuthResult(FaceAuthResultRequestBody(serialNo = bizNo)).await()
    }

    override suspend fun queryAgent(): AgentInfo {
        val userProfile = UserProfile.getUserProfile()
        // This looks up the agent by the logged-in user's id, while queryAgentInfo looks one up by
        // a mobile number.
        return service.queryAgentInfo(userProfile.userId).await()
    }


    @Throws(SignException::class)
    override suspend fun queryPageConfig(type: String): PageConfigResult {
        val userProfile = UserProfile.getUserProfile()
        // Same request and null handling as queryPageConfigByType.
        return service.queryPageConfig(PageConfigRequestBody(type, userProfile.tenantId)).await()
            ?: let {
                throw SignException(-1, "没有查到录入配置项")
            }
    }

    override suspend fun uploadFile(path: String, name: String): UploadBackInfo {
        val file = File(path)
        val requestFile = UploadFileRequestBody.fromFile(file, name)
        return service.uploadBase64File(requestFile).await()
    }

    override suspend fun ocrByFile(ossKey: String?, imageType: String): OcrResult? {
        // A null key throws NullPointerException here before any request is sent.
        val ocrResult = service.ocrByFile(imageType, ossKey!!).await()

        // 无结果或身份证信息为空均视为识别失败
        if (ocrResult?.idcardOcrRespVO?.isEmpty ?: true) {
            throw Exception("身份证识别失败，请重新上传")
        }


        // The value is non-null here even though the declared return type allows null.
        return ocrResult
    }

    override suspend fun faceAuth(body: FaceAuthRequestBody): FaceAuth {
        return service.faceAuth(body).await()
    }

    override suspend fun confirmAuthenResult(confirmed: Boolean): Any? {
        return service.confirmAuthenResult(confirmed).await()
    }

    override suspend fun queryAgentInfo(mobile: String): AgentInfo {
        return service.queryAgentByMobile(AppInviterRequestBody(mobile)).await()
    }

}
