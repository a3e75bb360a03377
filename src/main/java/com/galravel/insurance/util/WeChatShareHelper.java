/*
 * Shares files, images and web pages to WeChat through the WeChat open SDK, using one static
 * helper instance. Each getInstance call rebinds that instance to the given Context and registers
 * a fresh API object, so later shares use the most recent caller's Context. Every share method
 * wraps its content in an SDK media object and passes it to sendMessage. sendMessage checks that
 * WeChat is installed, fills in the optional title, description and thumbnail, and submits the
 * request. Thumbnails are shrunk by Base64Utils, cropped to a square and encoded as JPEG bytes.
 */
package com.galravel.insurance.util;

import android.content.Context;

import com.minofen.anlanbao.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minofen.appbasemodule.utils.ZaLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeChatShareHelper {
    private IWXAPI api;
    private Context context;
    private static WeChatShareHelper instance;

    /**
     * Creates the instance lazily. On every call the previous API object is unregistered before
     * initApi builds a new one for the new Context, so only one registration is live at a time.
     */
    public static WeChatShareHelper getInstance(Context context) {
        if (null == instance) {
            instance = new WeChatShareHelper();
        }
        if (null != instance.api) {
            instance.api.unregisterApp();
        }
        instance.context = context;
        instance.initApi();
        return instance;
    }

    private void initApi() {
        // The same app id as WXEntryActivity, so WeChat's answer reaches that activity.
        String appId = context.getString(R.string.WEIXIN_APP_ID);
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    /**
     * Always sends to WXSceneSession, with no thumbnail or description. A null or empty title
     * falls back to the file name, so "/sdcard/a/report.pdf" gives "report.pdf".
     */
    public boolean shareFile(String filePath, String title) {
        WXFileObject fileObject = new WXFileObject(filePath);
        File file = new File(filePath);
        return sendMessage(fileObject, TextUtils.isEmpty(title) ? file.getName() : title, null, null, SendMessageToWX.Req.WXSceneSession);
    }

    public boolean shareImage(Bitmap bitmap, int scene) {
        // The same bitmap is both the shared image and, through sendMediaObject, the source for
        // the thumbnail.
        WXImageObject imageObject = new WXImageObject(bitmap);
        return sendMediaObject(imageObject, bitmap, scene);
    }

    public boolean shareWebpage(String shareUrl, String title, String shareType, Bitmap thumbnail, String description, int scene) {
        ZaLog.debug("wxshare", "shareUrl: " + shareUrl);
        // Scenes 0 and 1 open a page named by shareType plus "_wechat" or "_moment". A title of
        // "车险" also opens the car insurance page with the same suffix. Any other scene opens
        // nothing. For these two scenes title must be non-null, because equals is called on it.
        if (scene == 0) {
            PageNavigator.openPage(context, shareType + "_wechat");
            if (title.equals("车险")) {
                PageNavigator.openPage(context, PageNavigator.carInsurancePage + "_wechat");
            }
        }

        if (scene == 1) {
            PageNavigator.openPage(context, shareType + "_moment");
            if (title.equals("车险")) {
                PageNavigator.openPage(context, PageNavigator.carInsurancePage + "_moment");
            }
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        return sendMessage(webpageObject, title, thumbnail, description, scene);
    }

    private boolean sendMediaObject(WXMediaMessage.IMediaObject mediaObject, Bitmap thumbnail, int scene) {
        return sendMessage(mediaObject, null, thumbnail, null, scene);
    }

    /**
     * WXTextObject      文本消息
     * WXImageObject     图片消息
     * WXMusicObject     音乐消息
     * WXVideoObject     视频消息
     * WXWebpageObject   网页消息
     * WXLocationObject  地址消息
     * WXFileObject      文件消息
     */
    private boolean sendMessage(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description,
                                int scene) {
        // Returns before building anything, so no thumbnail work is done when WeChat is absent.
        if (!isWeChatInstalled()) {
            Toast.makeText(context, "没有检测到微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        // A null title, description or thumbnail leaves that message field at its default.
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }
        if (thumb != null) {
            msg.thumbData = toThumbnailBytes(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds identifies this request. Two requests made in the same
        // millisecond would carry the same value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    private boolean isWeChatInstalled() {
        final boolean isInstalled = api.isWXAppInstalled();
        return isInstalled;
    }

    /**
     * 将图片压缩后转成缩略图字节数组
     */
    protected byte[] toThumbnailBytes(Bitmap bmp) {
        // The compressed copy is not recycled by toBytes, because needRecycle is false.
        Bitmap mBitmap50 = Base64Utils.compressBitmap(bmp, 100);
        return toBytes(mBitmap50, false);
    }

    /**
     * 将bitmap裁成正方形后转成字节数组
     *
     * @param bmp         要转换的图片
     * @param needRecycle 是否需要释放
     */
    private byte[] toBytes(Bitmap bmp, boolean needRecycle) {
        Bitmap rectBitmap;
        int width;
        int height;
        // Crops to the top-left square whose side is the shorter dimension. For example, a 300x200
        // bitmap yields the 200x200 region from (0,0) to (200,200).
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            height = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            height = bmp.getHeight();
        }
        // RGB_565 keeps no alpha channel, which JPEG cannot store anyway.
        rectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(rectBitmap);
        Rect rect = new Rect(0, 0, width, height);
        Rect rect2 = new Rect(0, 0, width, height);
        canvas.drawBitmap(bmp, rect, rect2, null);
        if (needRecycle) {
            bmp.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100. The square bitmap is recycled at once, since only the bytes
        // are returned.
        rectBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        rectBitmap.recycle();
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so any exception from it is ignored.
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

}
