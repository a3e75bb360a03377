/*
 * Declares the Retrofit endpoints of the signing flow; each returns a Call whose body is a
 * BaseResponse wrapping a typed payload. The paths have no leading slash, so Retrofit resolves
 * them against the full base URL path. Most send a JSON body; confirmAuthenResult and
 * queryAgentInfo send a query parameter, and ocrByFile posts a form.
 */
package app.sign.api;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.sign.entry.Agency;
import com.galravel.insurance.module.sign.entry.AgentInfo;
import com.galravel.insurance.module.sign.entry.AppInviterRequestBody;
import com.galravel.insurance.module.sign.entry.CreditAuthRequestBody;
import com.galravel.insurance.module.sign.entry.Dict;
import com.galravel.insurance.module.sign.entry.ExamInfo;
import com.galravel.insurance.module.sign.entry.FaceAuth;
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody;
import com.galravel.insurance.module.sign.entry.FaceAuthResult;
import com.galravel.insurance.module.sign.entry.FaceAuthResultRequestBody;
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult;
import com.galravel.insurance.module.sign.entry.OcrResult;
import com.galravel.insurance.module.sign.entry.PageConfigRequestBody;
import com.galravel.insurance.module.sign.entry.PageConfigResult;
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.sign.entry.UploadFileRequestBody;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 证接口
 */
public interface SignApi {

	//企业列表
	@POST("queryAgencyList")
	retrofit2.Call<BaseResponse<List<Agency>>> queryAgencyList();

	//获取推荐人信息
	@POST("queryAgentByMobile")
	retrofit2.Call<BaseResponse<AgentInfo>> queryAgentByMobile(@retrofit2.http.Body AppInviterRequestBody appInviterRequestBody);

	/**
	 * Posts the credit-auth request body and returns a JobCreditAuthResult payload.
	 */
	@POST("signApply/jobCreditAuthen")
	retrofit2.Call<BaseResponse<JobCreditAuthResult>> jobCreditAuth(@retrofit2.http.Body CreditAuthRequestBody body);

	//提交并返回是否有从业证的结果
	@POST("signApply/confirmAuthenResult")
	retrofit2.Call<BaseResponse<Object>> confirmAuthenResult(@Query("hasPracticeCert") boolean hasPracticeCert);

	//根据配置表code查询配置页面信息
	@POST("queryPageConfig")
	retrofit2.Call<BaseResponse<PageConfigResult>> queryPageConfig(@retrofit2.http.Body PageConfigRequestBody body);

	//发起人脸识别
	@POST("faceOcr/faceAuth")
	retrofit2.Call<BaseResponse<FaceAuth>> faceAuth(@retrofit2.http.Body FaceAuthRequestBody body);

	//查询人脸识别结果
	@POST("faceOcr/queryFaceAuthResult")
	retrofit2.Call<BaseResponse<FaceAuthResult>> queryFaceAuthResult(@retrofit2.http.Body FaceAuthResultRequestBody body);

	//保存签证信息(填写信息时)
	@POST("signApply/saveSignApplyInfo")
	retrofit2.Call<BaseResponse<ExamInfo>> saveSignApplyInfo(@retrofit2.http.Body SignApplyInfoRequestBody body);

	/**
	 * Saves identity details from the request body; the payload of the reply is a String.
	 */
	@POST("signApply/saveIdentityInfo")
	retrofit2.Call<BaseResponse<String>> saveIdentityInfo(@retrofit2.http.Body IndentityInfoRequestBody identityInfoRequestBody);
	/**
	 * Uploads a base64-encoded file in the JSON body and returns the stored file's info as
	 * UploadBackInfo.
	 */
	@POST("uploadBase64File")
	retrofit2.Call<BaseResponse<UploadBackInfo>> uploadBase64File(@retrofit2.http.Body UploadFileRequestBody uploadFileRequestBody);
	//查询签证各种审核结果
	@POST("signApply/querySignApplyProgress")
	retrofit2.Call<BaseResponse<SignResult>> querySignProgress();

	//重新发起签证
	@POST("signApply/reSignApply")
	retrofit2.Call<BaseResponse<Integer>> reSignApply();

	/**
	 * agentId goes as a query parameter on the POST URL, not in the body.
	 */
	@POST("queryAgentInfo")
	retrofit2.Call<BaseResponse<AgentInfo>> queryAgentInfo(@Query("agentId") String agentId);

	/**
	 * FormUrlEncoded makes Retrofit send imageType and ossKey as form fields, and it requires at
	 * least one Field parameter on the method.
	 */
	@retrofit2.http.FormUrlEncoded
	@POST("ocrByFile")
	retrofit2.Call<BaseResponse<OcrResult>> ocrByFile(@retrofit2.http.Field("imageType") String imageType, @retrofit2.http.Field("ossKey") String ossKey);

	/**
	 * The list of strings is serialized as a JSON array body; the reply is a list of Dict entries.
	 */
	@POST("queryDictInfo")
	retrofit2.Call<BaseResponse<List<Dict>>> queryDictInfo(@retrofit2.http.Body List<String> body);

	//启动展业
	@POST("signApply/startExhibition")
	retrofit2.Call<BaseResponse<String>> startExhibition();
}
