/*
 * Lets the user pick one image, either from the camera or from the gallery. A launching action can
 * skip the chooser and open either source directly. When the crop extra is set, the chosen image
 * goes through the system crop activity before being returned. The camera and crop targets,
 * photoPath and cropPath, are fixed in onCreate and kept across recreation, so results from
 * external activities still point at the right files. Request codes route onActivityResult. Any
 * non-OK result finishes without a result. Otherwise setResultAndFinish re-saves the final image
 * and returns its path along with the caller's type extra.
 */
package com.galravel.insurance.module.main.ui.activity.image;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import app.storage.StorageDirs;

import com.galravel.insurance.appbase.AppConstants;
import com.galravel.insurance.util.Base64Utils;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.CommonUtils;
import com.minofen.appbasemodule.utils.ZaLog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 选择图片，单选
 */
public class ImageSelectActivity extends ActivityBase implements View.OnClickListener {

    private static final String TAG = ImageSelectActivity.class.getSimpleName();
    /**
     * Result extra holding the saved image path.
     */
    public static final String RETURN_DATA_FILE = "file";
    /**
     * Same key that onCreate reads with a literal, so the caller's type value is echoed back
     * unchanged.
     */
    public static final String KEY_TYPE = "type";
    /**
     * Boolean launch extra; when absent, cropping is off.
     */
    public static final String KEY_NEED_CROP = "crop";
    /**
     * selectPhotos and takePhotos pass the literals 101 and 100, which must stay equal to these
     * codes.
     */
    public static final int RESULT_CAMERA_ONLY = 100;// 拍照获取照片
    public static final int RESULT_SELECT_PHOTO = 101;// 选择照片
    public static final int RESULT_CAMERA_CROP_PATH_RESULT = 102;// 裁剪图片
    /**
     * Where the camera writes its picture; it comes from the "path" extra or a timestamped name in
     * the image cache folder.
     */
    private String photoPath;
    /**
     * Where the crop activity writes its output; it is a timestamped file in the public Pictures
     * folder.
     */
    private String cropPath;
    private String pickType;

    Uri sourceUri;
    Uri cropOutputUri;
    /**
     * On API 24 and up, a file: URI is turned into a FileProvider content URI with authority
     * package name + ".fileprovider". Below API 24, and for non-file URIs, the input comes back
     * unchanged. If URI parsing fails, it falls through and returns the original.
     */
    private Uri toContentUri(Uri uri) {
        if (uri.toString().startsWith("file:")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    return FileProvider.getUriForFile(this, this
                            .getPackageName() + ".fileprovider", new File(new URI(uri.toString())));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                return uri;
            }
        }
        return uri;

    }
    /**
     * Sends the source to the system crop activity as a content URI and asks it to write into
     * cropPath through a plain file URI. Its result arrives under code 102.
     */
    public void cropImg(Uri uri) {
        ZaLog.debug("uri = " + uri.toString());
        uri=toContentUri(uri);
        ZaLog.debug("getFileProviderUri = " + uri.toString());
        cropOutputUri = Uri.fromFile(new File(cropPath));

        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        ZaLog.error(TAG, "cropImg: " + android.os.Build.MODEL);
        ZaLog.error(TAG, "cropImg: " + android.os.Build.BRAND);
        ZaLog.error(TAG, "cropImg: " + android.os.Build.MODEL);

        // The brand match is case-sensitive; every other brand asks for a 1:1 aspect.
        if (Build.BRAND.contains("honor")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // The crop is requested at 700×700 pixels. With return-data false, the image is delivered
        // through the EXTRA_OUTPUT file and not inside the result intent.
        intent.putExtra("outputX", 700);
        intent.putExtra("outputY", 700);
        intent.putExtra("return-data", false);
        intent.putExtra("circleCrop", false);
        ZaLog.debug("getFileProviderUri = " + cropOutputUri.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        // The read grant lets the crop activity open the source content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
    }


    /**
     * Takes the gallery result's URI and sends it to cropping; data must be non-null here.
     */
    public void getImagePath(Intent data) {
        this.sourceUri = data.getData();
        cropImg(sourceUri);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from any step finishes without calling setResult, so the caller receives the
        // default RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {
            case RESULT_CAMERA_ONLY:
                // Without cropping, the camera file is returned as is; with cropping, that same
                // file becomes the crop source.
                if (!cropEnabled) {
                    setResultAndFinish(photoPath);
                } else {
                    sourceUri = Uri.fromFile(new File(photoPath));
                    cropImg(sourceUri);
                }
                break;
            case RESULT_SELECT_PHOTO:
                if (!cropEnabled) {
                    // Gallery results are content URIs, so they are resolved to a file path before
                    // being returned.
                    String path = Base64Utils.getPathFromUri(this, data.getData());

                    setResultAndFinish(path);
                } else {
                    getImagePath(data);
                }
                break;

            case RESULT_CAMERA_CROP_PATH_RESULT:
                // The result intent is ignored because the crop activity was told to write into
                // cropPath.
                setResultAndFinish(cropPath);
                break;
        }

    }

    /**
     * Set from KEY_NEED_CROP in onCreate and not saved; after recreation it is read again from the
     * launching intent.
     */
    boolean cropEnabled = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picBt) {//相册
            selectPhotos();

        } else if (id == R.id.cancelBt || id == R.id.sel_view_empty) {//取消
            finish();
        } else if (id == R.id.cameraBt) {//照相
            takePhotos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        showActionBar(false);

        // Gives the root view a translucent black backdrop at alpha 100 of 255.
        View ll_acvision = findViewById(R.id.activity_base);

        ColorDrawable dw_4 = new ColorDrawable(0xFF000000);
        dw_4.setAlpha(100);
        ll_acvision.setBackground(dw_4);
        String action = getIntent().getAction();
        cropEnabled = getIntent().getBooleanExtra(KEY_NEED_CROP, false);
        photoPath = getIntent().getStringExtra("path");
        pickType = getIntent().getStringExtra("type");

        String imgCacheFloder = StorageDirs.getImageDir();

        // A new timestamped name is generated on every creation, and saved state overrides it just
        // below.
        cropPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "crop_" + System.currentTimeMillis() + ".jpg";

        if (photoPath == null) {
            photoPath = imgCacheFloder + File.separator + "photo_" + System.currentTimeMillis() + ".jpg";
        }
        // Restoring keeps the paths that a pending camera or crop activity is writing to; fresh
        // timestamps would not match them.
        if (savedInstanceState != null) {
            cropPath = savedInstanceState.getString("cropPath", cropPath);
            photoPath = savedInstanceState.getString("photoPath", photoPath);
        }

        findViewById(R.id.picBt).setOnClickListener(this);
        findViewById(R.id.cameraBt).setOnClickListener(this);
        findViewById(R.id.cancelBt).setOnClickListener(this);
        findViewById(R.id.sel_view_empty).setOnClickListener(this);

        // The capture and gallery actions hide the chooser and launch right away, but only on
        // first creation so recreation does not relaunch. Other actions, or no action, leave the
        // chooser buttons visible.
        if (!CommonUtils.isEmpty((CharSequence) action)) {
            View v_sel_group = findViewById(R.id.sel_view_group);
            if (action.equals(AppConstants.IMAGE_SELECT_CAPTURE_ACTION)) {
                v_sel_group.setVisibility(View.GONE);
                if (savedInstanceState == null) {
                    takePhotos();
                }
            } else if (action.equals(AppConstants.IMAGE_SELECT_GALLERY_ACTION)) {
                v_sel_group.setVisibility(View.GONE);
                if (savedInstanceState == null) {
                    selectPhotos();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropPath", cropPath);
        outState.putString("photoPath", photoPath);
    }

    /**
     * Tries ACTION_GET_CONTENT first and falls back to ACTION_PICK on the MediaStore images URI
     * when no handler exists. If the fallback also fails, the error is only printed and the
     * activity stays open.
     */
    public void selectPhotos() {
        //系统选择图片
        //激活系统图库，选择一张图片
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            //设置选择类型为图片类型
            intent.setType("image/*");
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_PICK,null);
                //设置数据来源
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 101);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * The camera saves to photoPath through a content URI on newer APIs, and its result is handled
     * under code 100.
     */
    public void takePhotos() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri outputUri = Uri.fromFile(new File(photoPath));
        outputUri=toContentUri(outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(intent, 100);
    }


    /**
     * Loads the image at imagePath and saves it through Base64Utils. It returns the path that
     * saveImage gives, together with pickType, as RESULT_OK and then closes.
     */
    private void setResultAndFinish(String imagePath) {
        Log.i(TAG, "setMyResult:\t" + imagePath);

        Intent data = new Intent();
        String path = Base64Utils.saveImage(Base64Utils.loadImage(imagePath), imagePath);
        Log.i(TAG, "imagePath:" + path);
        data.putExtra(RETURN_DATA_FILE, path);
        data.putExtra(KEY_TYPE, pickType);
        setResult(RESULT_OK, data);
        finish();
    }


}
