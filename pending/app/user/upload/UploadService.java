package app.user.upload;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.Map;

import l.r.m_2;

/**
 * Paths here start with "/", unlike those in SignApi, so they do not sit under the same relative
 * base.
 */
public interface UploadService {
	//修改用户头像
	@m_2("/api/app/saveOrUpdateAgent")
	l.b<BaseResponse> saveOrUpdateAgent(@l.r.a Map<String,Object> body);

	//传送文件
	@m_2("/api/app/uploadBase64File")
	l.b<BaseResponse<UploadBackInfo>> uploadBase64File(@l.r.a Map<String,Object> body);
}
