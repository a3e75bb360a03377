package app.fullscreen;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Mirrors WebChromeClient's custom-view callbacks so a host can show and dismiss fullscreen web
 * video.
 */
public interface FullscreenVideoListener {
    /**
     * 播放全屏视频
     * @param view 播放的Video视图
     * @param requestedOrientation 视频的方向
     * @param callback 回调
     */
    void showCustomView(View view, int requestedOrientation,
                        WebChromeClient.CustomViewCallback callback);

    /**
     * 关闭全屏视频
     */
    void onHideCustomView();
}
