package com.youth.banner.g;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 必须是实现序列化，不能有不可序列化的内部类。
 *
 * @param <T> 展示用的View类型
 */
public interface b<T extends View> extends Serializable {

    /**
     * 创建View
     */
    T a(Context context, Object data);

    /**
     * 绑定数据
     */
    void a(Context context, Object data, T view);
}
