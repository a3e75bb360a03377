package com.youth.banner.g;

import android.widget.ImageView;

/**
 * 必须是实现序列化，不能有不可序列化的内部类。
 */
public abstract class a implements b<ImageView> {
}
