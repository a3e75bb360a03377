/*
 * Binds PolicyInfo.DetailBean sections, each with a title, a more/less toggle row and a nested
 * list of its content entries shown by DialogInformCustomerInnerAdapter. InsuranceViewHolder finds
 * the nested RecyclerView once, and every bind gives it a new layout manager and adapter. Clicks
 * on ll_InformCustomer_More go to the host through the child-click listener. On the next bind, the
 * toggle's label and arrow follow the item's isSpreaded flag.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.util.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.webview.PolicyInfo;

public class DialogInformCustomerOuterAdapter extends BaseQuickAdapter<PolicyInfo.DetailBean, DialogInformCustomerOuterAdapter.InsuranceViewHolder> {

    @Override
    protected void convert(final DialogInformCustomerOuterAdapter.InsuranceViewHolder helper, PolicyInfo.DetailBean item) {
        helper.setText(R.id.tv_insurance_title_outer, item.getTitle());
        // The status label appears only on the first section.
        helper.setVisible(R.id.tv_InformCustomer_status, helper.getAdapterPosition() == 0);
        // The more row is made visible when the item has spread content.
        if (item.getNeedSpreadContent() != null) {
            helper.getView(R.id.ll_InformCustomer_More).setVisibility(View.VISIBLE);
        }
        // Collapsed items show 查看更多 with a down arrow, and expanded items show 全部收起 with an up
        // arrow.
        if (item.isSpreaded() == false) {
            helper.setText(R.id.tv_InformCustomer_More, "查看更多");
            helper.setImageDrawable(R.id.iv_InformCustomer_More, mContext.getResources().getDrawable(R.mipmap.downarrow));
        } else {
            helper.setText(R.id.tv_InformCustomer_More, "全部收起");
            helper.setImageDrawable(R.id.iv_InformCustomer_More, mContext.getResources().getDrawable(R.mipmap.uparrow));
        }

        helper.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(helper.getRecyclerView().getContext()));
        helper.getRecyclerView().setAdapter(new DialogInformCustomerInnerAdapter(item.getContent()));
        helper.addOnClickListener(R.id.ll_InformCustomer_More);
    }

    /**
     * Passes layout id 0 to the base class. The constructor is protected, so only this package or
     * a subclass can create the adapter.
     */
    protected DialogInformCustomerOuterAdapter() {
        super(0);
    }

    /**
     * Finds rv_dialog_insurance_inner once, so convert can reach the nested list directly.
     */
    public static class InsuranceViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;

        public InsuranceViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_dialog_insurance_inner);
        }


        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }


}
