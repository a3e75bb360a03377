/*
 * Forwards a camera preview frame to a Handler as a Message that carries the raw frame bytes and
 * the resolution read from the shared CameraConfigurationManager. The handler is used once: after
 * one frame is sent the field is cleared, and later frames are only logged.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class PreviewFrameCallback implements Camera.PreviewCallback {
    private final CameraConfigurationManager configManager;
    private Handler handler;
    private static final String TAG= PreviewFrameCallback.class.getSimpleName();
    private int message;

    public PreviewFrameCallback(CameraConfigurationManager configManager){
        this.configManager=configManager;
    }
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution=configManager.getCameraResolution();
        // Reads the field into a local so that the null check and the send use the same handler.
        Handler handler=this.handler;
        if(cameraResolution!=null&&handler!=null){
            // The what code is the message field, arg1 and arg2 are the resolution width and
            // height, and obj is the frame byte array.
            Message message=handler.obtainMessage(this.message,cameraResolution.x,cameraResolution.y,data);
            message.sendToTarget();
            // Clearing the handler means at most one frame is delivered per handler assignment.
            this.handler=null;
        }else{
            Log.d(TAG,"Got preview callback, but no handler or resolution available");
        }
    }
}
