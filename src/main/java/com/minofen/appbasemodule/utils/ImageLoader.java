/*
 * Loads an image through Fresco's pipeline as a decoded Bitmap and reports success or failure to
 * the caller's callback on the UI thread.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {
    public interface ImageLoadCallback {
        void onSuccess(Bitmap bmp);

        void onFailure();
    }

    /**
     * Width and height of 0 mean no resizing, and the null means no postprocessor.
     */
    public static void loadImage(String nPhotoURL, final Context context, ImageLoadCallback callback) {
        loadImage(nPhotoURL, context, 0, 0, null, callback);
    }

    public static void loadImage(String nPhotoURL, final Context context,
                                 int width, int height,
                                 BasePostprocessor postprocessor, final ImageLoadCallback callback) {

        ResizeOptions resizeOptions = null;
        // Resizing applies only when both dimensions are nonzero; a single zero loads without
        // ResizeOptions.
        if (width != 0 && height != 0) {
            resizeOptions = new ResizeOptions(width, height);
        }

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(nPhotoURL))
                .setProgressiveRenderingEnabled(false)
                .setPostprocessor(postprocessor)
                .setResizeOptions(resizeOptions)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // UiThreadImmediateExecutorService runs the callback at once when already on the main
        // thread and otherwise posts it there. The Bitmap belongs to the pipeline's closeable
        // reference and may be released after onNewResultImpl returns, so a callback that keeps it
        // should copy it. It can be null when the decoded image is not a static bitmap.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            //成功
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                //失败
                callback.onFailure();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }


}
