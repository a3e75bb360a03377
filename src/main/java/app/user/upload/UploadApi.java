/*
 * Callback-style upload operations for a head image and a base64 file, each reporting through an
 * HttpResponseListener.
 */
package app.user.upload;

import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;

public interface UploadApi {
    void uploadHeadImage(String imageUrl, HttpResponseListener listener);
    void uploadBase64File(String fileBase64, HttpResponseListener<UploadBackInfo> listener);
}
