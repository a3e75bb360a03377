/*
 * Saves images to the external DCIM/Camera folder and tells the media scanner about each file.
 * saveImage stores the context and URL in static fields, shows a ProgressDialog and starts a
 * thread running saveRunnable. That runnable downloads and decodes the URL, calls saveToCameraDir,
 * records a success or failure text, then messages resultHandler to dismiss the dialog and toast
 * that text. saveBitmap is a separate path that writes to a caller-chosen file and returns a
 * boolean.
 */
package com.galravel.insurance.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class ImageSaver {

    /**
     * These static fields are shared by saveImage, saveRunnable and resultHandler; a second
     * saveImage call before the first finishes overwrites them.
     */
    private static ProgressDialog progressDialog;
    private static Context appContext;

    private static String imageUrl;
    private static Bitmap imageBitmap;

    /**
     * Each run overwrites this text before the handler reads it.
     */
    private static String resultMessage = "失败";

    /**
     * Runs once per save attempt, whether it succeeded or failed, and dismisses the dialog created
     * in saveImage.
     */
    private static Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            Toast.makeText(appContext, resultMessage, Toast.LENGTH_SHORT).show();
        }
    };

    private static Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With an empty URL nothing is downloaded, and the imageBitmap left from an
                // earlier run, possibly null, is saved.
                if (!TextUtils.isEmpty(imageUrl)) {
                    URL url = new URL(imageUrl);
                    InputStream streamIn = url.openStream();
                    imageBitmap = BitmapFactory.decodeStream(streamIn);
                    streamIn.close();
                }

                // A null bitmap throws inside saveToCameraDir and is caught below as a failure.
                saveToCameraDir(imageBitmap);
                resultMessage = "图片保存成功！";
            } catch (IOException e) {
                resultMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                resultMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // Sent after both caught outcomes, so the dialog is dismissed either way.
            resultHandler.sendMessage(resultHandler.obtainMessage());
        }
    };

    /**
     * 存到系统相册
     */
    public static void saveToCameraDir(Bitmap bitmap) throws IOException {
        //保存到SD卡
        File sdCardDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!sdCardDir.exists()) {
            sdCardDir.mkdir();
        }

        //获取唯一文件名
        String imgName = UUID.randomUUID().toString() + ".jpg";

        //获取path1路径，判断SD卡是否存在
        String sdPath = Environment.getExternalStorageDirectory().getPath();
        Log.i("PictureActivity", "path1:" + sdPath);
        File file0 = new File(sdPath);

        // If the storage root is missing the method returns without writing or throwing, so
        // saveRunnable still records the success text.
        if (!file0.exists()) {
            // 路径不存在
            Log.i("PictureActivity", "path1 is not exists...");
            return;
        }

        //获取path2路径，判断DCIM/Camera目录是否存在，不存在创建
        String sdPath2 = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        Log.i("PictureActivity", "path2:" + sdPath2);
        File file2 = new File(sdPath2);

        if (!file2.exists()) {
            // 路径不存在
            Log.i("PictureActivity", "path2 is not exists...");
            // mkdir creates only the last level and needs DCIM to exist; its result is only
            // logged.
            boolean mkdirResult = file2.mkdir();
            Log.i("PictureActivity", "mkdir:" + mkdirResult);
        }

        //获取path3 完整存图路径
        String sdPath3 = sdPath2 + imgName;
        Log.i("PictureActivity", "path3:" + sdPath3);
        File file3 = new File(sdPath3);

        //保存到SD卡
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imgName);
        //noinspection resource
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

        bos.flush();
        bos.close();

        //最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        // appContext is set only by saveImage, so this method depends on saveImage having run
        // first.
        appContext.sendBroadcast(intent);
    }

    /**
     * The dialog is indeterminate and non-cancelable here; resultHandler dismisses it after
     * saveRunnable finishes.
     */
    public static void saveImage(Context context, String url) {
        appContext = context;
        imageUrl = url;

        progressDialog = ProgressDialog.show(context,"保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveRunnable).start();
    }

    /**
     * Writes the bitmap as a JPEG to path (its folders are made) and tells the media scanner;
     * returns whether the file was written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream even when compress or flush fails; a failure
        // returns false before any scan broadcast.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
        } catch (IOException e) {
            Log.e("ImageSaver", "saveBitmap failed: " + path, e);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        return true;
    }

}
