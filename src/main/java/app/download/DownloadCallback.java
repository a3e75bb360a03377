/*
 * Result listener for a download: the saved file path, or the failure.
 */
package app.download;

/**
 * Description: 下载回调
 */
public interface DownloadCallback {

    void onSuccess(String filePath);

    void onError(Exception exception);
}
