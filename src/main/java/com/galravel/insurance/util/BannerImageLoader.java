/*
 * Builds image views and fills them: one a() creates a SimpleDraweeView, and the other parses the
 * given String into a Uri and sets it on the view.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public class BannerImageLoader extends com.youth.banner.g.a {
    /**
     * 加载图片
     * @param uri 图片地址
     * @param view 显示图片的View
     */
    @Override
    public void a(Context context, Object uri, ImageView view) {
        view.setImageURI(Uri.parse((String) uri));
    }

    /**
     * 创建ImageView
     */
    @Override
    public ImageView a(Context context, Object data) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        return view;
    }
}
