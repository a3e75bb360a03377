/*
 * Implements the uploads by putting the arguments into a JSON map and enqueuing the matching
 * UploadService call with the caller's listener.
 */
package app.user.upload;

import app.network.ApiClient;

import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.HashMap;
import java.util.Map;

public class UploadApiImpl extends ApiClient<UploadService> implements UploadApi {
	@Override
	public void uploadHeadImage(String headImage,HttpResponseListener listener) {
		Map<String,Object> map=new HashMap<>();
		map.put("headImage",headImage);

		service.saveOrUpdateAgent(map).enqueue(listener);
	}

	@Override
	public void uploadBase64File(String fileBase64,HttpResponseListener<UploadBackInfo> listener) {
		// Format and upload type are fixed, so every file sent here is tagged as jpg with type
		// "1".
		HashMap<String,Object> map=new HashMap<>();
		map.put("fileBase64",fileBase64);
		map.put("fileFormat","jpg");
		map.put("uploadType","1");

		service.uploadBase64File(map).enqueue(listener);
	}
}
