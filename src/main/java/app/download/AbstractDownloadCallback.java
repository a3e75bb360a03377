/*
 * Adds empty progress and completion hooks to DownloadCallback, overridable as needed.
 */
package app.download;

/**
 * Description: 下载回调
 */

public abstract class AbstractDownloadCallback implements DownloadCallback {

    public void onProgress(int progress) {
    }

    public void onComplete(int id, String filePath) {
    }
}
