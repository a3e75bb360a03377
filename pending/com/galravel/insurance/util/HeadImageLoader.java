package com.galravel.insurance.util;

import android.widget.ImageView;

import com.minofen.anlanbao.R;

public class HeadImageLoader {

  /**
   * Loads the avatar through Glide with a circle transform, using the default head icon for both
   * the placeholder and the error image.
   */
  public static void loadCircleHead(ImageView imageView, String url) {
    com.bumptech.glide.a request = com.bumptech.glide.e_2.c(imageView.getContext()).a(url);
    request.b_4(R.mipmap.icon_mine_user_head);
    request.b(new com.bumptech.glide.k.g_2[]{new GlideCircleTransform(imageView.getContext())});
    request.a_7(R.mipmap.icon_mine_user_head);
    request.a(imageView);
  }
}
