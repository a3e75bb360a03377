/*
 * Loads an image URL into an ImageView through Glide, cropped by GlideCircleTransform, showing the
 * same head icon while loading and again if the load fails.
 */
package com.galravel.insurance.util;

import android.widget.ImageView;

import com.minofen.anlanbao.R;

public class HeadImageLoader {

  public static void loadCircleHead(ImageView imageView, String url) {
    com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(imageView.getContext()).load(url);
    request.placeholder(R.mipmap.icon_mine_user_head);
    request.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new GlideCircleTransform(imageView.getContext())});
    request.error(R.mipmap.icon_mine_user_head);
    request.into(imageView);
  }
}
