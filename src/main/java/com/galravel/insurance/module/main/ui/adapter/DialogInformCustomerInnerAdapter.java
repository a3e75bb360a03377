/*
 * Fills item_dialog_insurance_succeed_inner rows with the title and message of each PolicyInfo
 * content entry. DialogInformCustomerOuterAdapter creates one of these for each section, using
 * that section's content list.
 */
package com.galravel.insurance.module.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.webview.PolicyInfo;

import java.util.List;

public class DialogInformCustomerInnerAdapter extends BaseQuickAdapter<PolicyInfo.DetailBean.ContentBean, BaseViewHolder> {

    public DialogInformCustomerInnerAdapter(List<PolicyInfo.DetailBean.ContentBean> data) {
        super(R.layout.item_dialog_insurance_succeed_inner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyInfo.DetailBean.ContentBean item) {
        helper.setText(R.id.tv_insurance_title_inner, item.getTitle());
        helper.setText(R.id.tv_insurance_msg, item.getMsg());
    }
}
