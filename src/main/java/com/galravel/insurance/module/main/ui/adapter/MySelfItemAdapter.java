/*
 * Binds nested MySelfJavaBean option entries by writing each entry's name into tv_Myself_Name. The
 * caller picks the row layout, which is expected to contain that view.
 */
package com.galravel.insurance.module.main.ui.adapter;

import com.galravel.insurance.module.main.bean.MySelfJavaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minofen.anlanbao.R;

import java.util.List;

public class MySelfItemAdapter extends BaseQuickAdapter<MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean, BaseViewHolder> {


    public MySelfItemAdapter(List<MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean> data,int item_layout) {
        super(item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean item) {
        helper.setText(R.id.tv_Myself_Name,item.getName());
    }
}
