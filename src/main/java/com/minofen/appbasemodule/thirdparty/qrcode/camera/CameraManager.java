/*
 * Creates one CameraConfigurationManager from the given Context and hands it to a new
 * PreviewFrameCallback, which reads the resolution from it.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.camera;

import android.content.Context;

/**
 * 用来管理相机相关事件
 */
public class CameraManager {
    private final CameraConfigurationManager configManager;
    public CameraManager(Context context){
        this.configManager = new CameraConfigurationManager(context);
        new PreviewFrameCallback(configManager);
    }
}
