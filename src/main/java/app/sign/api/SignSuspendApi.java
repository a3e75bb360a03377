/*
 * Declares the signing flow as suspend functions as seen from Java. Each takes a Continuation and
 * returns Object, which is either the result or COROUTINE_SUSPENDED. Several take plain values,
 * such as a certifyId, a page code, or an id card and name, instead of request bodies. A nested
 * helper applies the Kotlin default argument for queryPageConfig.
 */
package app.sign.api;

import com.galravel.insurance.module.sign.entry.AgentInfo;
import com.galravel.insurance.module.sign.entry.Dict;
import com.galravel.insurance.module.sign.entry.ExamInfo;
import com.galravel.insurance.module.sign.entry.FaceAuth;
import com.galravel.insurance.module.sign.entry.FaceAuthRequestBody;
import com.galravel.insurance.module.sign.entry.FaceAuthResult;
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody;
import com.galravel.insurance.module.sign.entry.JobCreditAuthResult;
import com.galravel.insurance.module.sign.entry.OcrResult;
import com.galravel.insurance.module.sign.entry.PageConfigResult;
import com.galravel.insurance.module.sign.entry.SignApplyInfoRequestBody;
import com.galravel.insurance.module.sign.entry.SignResult;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 证接口
 */
public interface SignSuspendApi {

	Object checkSignReady(Continuation<? super Boolean> continuation);

	Object querySignProgress(Continuation<? super SignResult> continuation);

	/* 人脸识别 */

	//发起人脸识别
	Object faceAuth(FaceAuthRequestBody faceAuthRequestBody, Continuation<? super FaceAuth> continuation);

	//查询人脸识别结果
	Object queryFaceAuthResult(String certifyId, Continuation<? super FaceAuthResult> continuation);

	/* 文件识别 */

	//上传文件
	Object uploadFile(String base64File, String uploadType, Continuation<? super UploadBackInfo> continuation);

	//ocr识别
	Object ocrByFile(String ossKey, String imageType, Continuation<? super OcrResult> continuation);

	//保存身份信息
	Object saveIdentityInfo(IndentityInfoRequestBody requestBody, Continuation<? super String> continuation);

	//保存签证信息(填写信息时)
	Object saveSignApplyInfo(SignApplyInfoRequestBody signApplyInfoRequestBody, Continuation<? super ExamInfo> continuation);

	//查询代理人
	Object queryAgent(Continuation<? super AgentInfo> continuation);

	//启动展业
	Object startExhibition(Continuation<? super String> continuation);

	Object queryAgentInfo(String agentId, Continuation<? super AgentInfo> continuation);

	Object jobCreditAuth(String idCard, String name, Continuation<? super JobCreditAuthResult> continuation);

	//根据配置表code查询配置页面信息
	Object queryPageConfig(String pageCode, Continuation<? super PageConfigResult> continuation) throws SignException;

	/**
	 * Variant of queryPageConfig keyed by a type string rather than a page code.
	 */
	Object queryPageConfigByType(String type, Continuation<? super PageConfigResult> continuation) throws SignException;

	Object confirmAuthenResult(boolean hasPracticeCert, Continuation<Object> continuation);

	/**
	 * typeGroup is an array of group names; the result is a list of Dict entries.
	 */
	Object queryDictInfo(String[] typeGroup, Continuation<? super List<Dict>> continuation);


	/**
	 * Holds the default-argument stub that Kotlin callers reach when they call queryPageConfig
	 * without a page code.
	 */
	final class SignSuspendApiDefaultImpls {
		/**
		 * Bit 0 of defaultMask marks pageCode as omitted, so it is replaced with the default; a
		 * non-null handler signals a super call, which this target rejects. Example: defaultMask 1
		 * with pageCode null calls queryPageConfig("5", continuation).
		 */
		public static Object queryPageConfig(SignSuspendApi signSuspendApi, String pageCode, Continuation continuation, int defaultMask, Object handler) throws SignException {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryPageConfig");
			}
			if ((defaultMask & 1) != 0) {
				pageCode = "5";
			}
			return signSuspendApi.queryPageConfig(pageCode, continuation);
		}
	}
}
