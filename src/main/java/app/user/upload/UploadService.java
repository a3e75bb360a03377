/*
 * Retrofit endpoints for profile uploads. The leading slash makes each path absolute, replacing
 * any path in the base URL, and the bodies are free-form maps.
 */
package app.user.upload;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.user.bean.UploadBackInfo;

import java.util.Map;

import retrofit2.http.POST;

public interface UploadService {
	//修改用户头像
	@POST("/api/app/saveOrUpdateAgent")
	retrofit2.Call<BaseResponse> saveOrUpdateAgent(@retrofit2.http.Body Map<String,Object> body);

	//传送文件
	@POST("/api/app/uploadBase64File")
	retrofit2.Call<BaseResponse<UploadBackInfo>> uploadBase64File(@retrofit2.http.Body Map<String,Object> body);
}
