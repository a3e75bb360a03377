/*
 * Glide transformation that crops the source to a centred square and paints it as a circle,
 * ignoring the requested output size. The square's side is the smaller source dimension minus half
 * of borderWidth. A border circle is drawn only when borderPaint is set; this class assigns
 * neither field, so as shown the border step is skipped.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {
    private float borderWidth;
    private Paint borderPaint;

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    public String getId() {
        // Every instance returns the same id.
        return GlideCircleTransform.class.getName();
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return this.circleCrop(pool, toTransform);
    }

    //根据参数来裁剪出需要的部分，将图片裁剪成圆形即可
    private Bitmap circleCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        } // 取 height 与 width 之中的小值
        // A 400x300 source with borderWidth 0 gives size 300, x 50 and y 0.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);
        //将 source 的中心与 target 的中心对齐
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // 裁剪
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Reuses a pooled size-by-size bitmap when the pool has one, otherwise allocates a new
        // one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        //生成圆形头像
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //设置整个画面着色器
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);  //设置抗锯齿
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        //绘制边框
        if (borderPaint != null) {
            // The border radius is inset from the edge by half of borderWidth.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }
}
