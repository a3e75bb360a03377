/*
 * Downsamples a list of image files and writes each one as a JPEG inside an AsyncTask, then hands
 * the new paths to the callback. compress starts a CompressTask. doInBackground calls
 * decodeSampledBitmap and then saveBitmap for each path in order, so the results keep the input
 * order, and onPostExecute passes the list to the callback on the UI thread.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageCompressor {

    public interface CompressCallback {
        void onCompressed(List<String> imagePaths);
    }

    /**
     * Each call starts a new task; AsyncTask requires execute() to be called on the UI thread.
     */
    public void compress(Context context, List<String> paths, CompressCallback callback) {
        new CompressTask(context, paths, callback).execute();
    }

    class CompressTask extends AsyncTask<Void, Integer, Integer> {
        private List<String> paths;
        private CompressCallback callback;
        /**
         * Filled only in doInBackground and read in onPostExecute, after the background work has
         * ended.
         */
        private List<String> imagePaths = new ArrayList<>();

        CompressTask(Context context, List<String> paths, CompressCallback callback) {
            this.paths = paths;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            // 任务未执行前的操作,UI线程
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // 处理较为耗时的操作，基本操作都放在这里,非UI线程
            for (int i = 0; i < paths.size(); i++) {
                Bitmap bitmap = decodeSampledBitmap(paths.get(i));
                // Each input adds exactly one entry, whatever saveBitmap returns, so the list has
                // as many entries as paths.
                String path = saveBitmap(bitmap, i);
                imagePaths.add(path);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // 任务执行时的更新操作
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // 执行任务结束后的操作，UI线程
            callback.onCompressed(imagePaths);
        }
    }

    /**
     * @param path 要解析的图片
     */
    public static Bitmap decodeSampledBitmap(String path) {
        //设置 inJustDecodeBounds 为 true 后，decodeFile 并不分配空间，但可计算出原始图片的长度和宽度
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int maxWidth = 720;
        int maxHeight = 1280;
        int inSampleSize = 1;

        options.inJustDecodeBounds = false;
        // 横图按宽度、竖图按高度计算压缩比例
        if (width >= height && width > maxWidth) {
            // A 3000x2000 landscape image gives 3000/720 truncated to 4; a 1000x3000 portrait
            // image takes the next branch and gives 3000/1280 truncated to 2.
            inSampleSize = (int) ((float) width / (float) maxWidth);
        }

        if (width < height && height > maxHeight) {
            // outHeight is the same value as height.
            inSampleSize = (int) ((float) options.outHeight / (float) maxHeight);
        }
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }


    public static String saveBitmap(Bitmap b, int i) {
        File rootDir = new File(app.storage.StorageDirs.getImageDir());
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        String path = null;
        try {
            // The name is the formatted current time, a hyphen and the index i, so images saved in
            // the same second differ only by index.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            path = rootDir.getPath() + "/" + time + "-" + i + ".jpg";

            FileOutputStream fos = new FileOutputStream(path);
            // JPEG at quality 90.
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
