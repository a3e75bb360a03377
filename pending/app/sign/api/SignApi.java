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

import l.r.m_2;
import l.r.r;

/**
 * 证接口
 */
public interface SignApi {

	//企业列表
	@m_2("queryAgencyList")
	l.b<BaseResponse<List<Agency>>> queryAgencyList();

	//获取推荐人信息
	@m_2("queryAgentByMobile")
	l.b<BaseResponse<AgentInfo>> queryAgentByMobile(@l.r.a AppInviterRequestBody appInviterRequestBody);

	/**
	 * Paths without a leading "/" resolve against the client's base URL.
	 */
	@m_2("signApply/jobCreditAuthen")
	l.b<BaseResponse<JobCreditAuthResult>> jobCreditAuth(@l.r.a CreditAuthRequestBody body);

	//提交并返回是否有从业证的结果
	@m_2("signApply/confirmAuthenResult")
	l.b<BaseResponse<Object>> confirmAuthenResult(@r("hasPracticeCert") boolean hasPracticeCert);

	//根据配置表code查询配置页面信息
	@m_2("queryPageConfig")
	l.b<BaseResponse<PageConfigResult>> queryPageConfig(@l.r.a PageConfigRequestBody body);

	//发起人脸识别
	@m_2("faceOcr/faceAuth")
	l.b<BaseResponse<FaceAuth>> faceAuth(@l.r.a FaceAuthRequestBody body);

	//查询人脸识别结果
	@m_2("faceOcr/queryFaceAuthResult")
	l.b<BaseResponse<FaceAuthResult>> queryFaceAuthResult(@l.r.a FaceAuthResultRequestBody body);

	//保存签证信息(填写信息时)
	@m_2("signApply/saveSignApplyInfo")
	l.b<BaseResponse<ExamInfo>> saveSignApplyInfo(@l.r.a SignApplyInfoRequestBody body);

	@m_2("signApply/saveIdentityInfo")
	l.b<BaseResponse<String>> saveIdentityInfo(@l.r.a IndentityInfoRequestBody identityInfoRequestBody);
	/**
	 * Unlike UploadApiImpl, this body is a typed request object rather than a map, so format and
	 * type are set by the caller.
	 */
	@m_2("uploadBase64File")
	l.b<BaseResponse<UploadBackInfo>> uploadBase64File(@l.r.a UploadFileRequestBody uploadFileRequestBody);
	//查询签证各种审核结果
	@m_2("signApply/querySignApplyProgress")
	l.b<BaseResponse<SignResult>> querySignProgress();

	//重新发起签证
	@m_2("signApply/reSignApply")
	l.b<BaseResponse<Integer>> reSignApply();

	/**
	 * agentId and hasPracticeCert are sent as query parameters, not in the body.
	 */
	@m_2("queryAgentInfo")
	l.b<BaseResponse<AgentInfo>> queryAgentInfo(@r("agentId") String agentId);

	/**
	 * Form-encoded request, so imageType and ossKey go as form fields.
	 */
	@l.r.e_2
	@m_2("ocrByFile")
	l.b<BaseResponse<OcrResult>> ocrByFile(@l.r.c("imageType") String imageType, @l.r.c("ossKey") String ossKey);

	/**
	 * The type groups are sent as a JSON array in the body.
	 */
	@m_2("queryDictInfo")
	l.b<BaseResponse<List<Dict>>> queryDictInfo(@l.r.a List<String> body);

	//启动展业
	@m_2("signApply/startExhibition")
	l.b<BaseResponse<String>> startExhibition();
}
