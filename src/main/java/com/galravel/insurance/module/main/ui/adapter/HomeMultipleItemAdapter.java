/*
 * Multi-type adapter for HomeMutilData that starts with a null data list and, in this class,
 * registers no item types and binds nothing.
 */
package com.galravel.insurance.module.main.ui.adapter;

import com.galravel.insurance.module.main.bean.HomeMutilData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeMultipleItemAdapter extends BaseMultiItemQuickAdapter<HomeMutilData,BaseViewHolder> {


    protected HomeMultipleItemAdapter() {
        super(null);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMutilData item) {
    }
}
