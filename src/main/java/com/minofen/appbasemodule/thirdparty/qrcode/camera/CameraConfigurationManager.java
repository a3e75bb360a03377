/*
 * Holds the camera resolution as a Point and returns that same instance to callers, such as
 * PreviewFrameCallback.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.camera;

import android.content.Context;
import android.graphics.Point;

/**
 * 用来获取相机分辨率
 */
public final class CameraConfigurationManager {

    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }
}
