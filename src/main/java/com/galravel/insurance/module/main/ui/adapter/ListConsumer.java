/*
 * Callback that receives a list whose elements are T or any subtype of T.
 */
package com.galravel.insurance.module.main.ui.adapter;

import java.util.List;

public interface ListConsumer<T> {
    void accept(List<? extends T> list);
}
