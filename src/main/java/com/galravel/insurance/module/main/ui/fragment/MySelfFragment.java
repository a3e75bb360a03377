/*
 * Builds the personal-centre screen: it pushes its root view below the status bar, takes the
 * data-binding object from the base class, wires click listeners and fills a three-entry menu
 * list. refreshData fires two independent requests through the MainModel, for the unread message
 * count and the user info, and writes each result into the binding when it arrives. Data is
 * refreshed on every resume, after handleIntent, and whenever the fragment is shown again with a
 * "sign" argument of 0. Clicks open web pages, the message list, the login screen or the about
 * screen. onActivityCreated must set presenter and binding2 before anything else here touches
 * them.
 */
package com.galravel.insurance.module.main.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.main.bean.MySelfJavaBean;
import com.galravel.insurance.module.main.ui.AllFeatureActivity;
import com.galravel.insurance.module.main.ui.activity.AboutActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.main.ui.adapter.MySelfItemAdapter;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.BaseFragment;
import com.minofen.appbasemodule.utils.FullyLinearLayoutManager;
import com.minofen.appbasemodule.utils.ZaLog;

import app.databinding2.MyselfBinding;
import app.main.api.MainApiMarker;
import app.main.api.request.MainModel;
import app.registry.ServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class MySelfFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,View.OnClickListener {
    private static final String TAG = MySelfFragment.class.getSimpleName();

    /**
     * Assigned in onActivityCreated, so refreshData depends on that having run first, which the
     * fragment lifecycle ensures before onResume.
     */
    MainModel presenter;
    /**
     * The base-class binding cast to MyselfBinding; the avatar click reads the stored user info
     * back from it.
     */
    MyselfBinding binding2;
    /**
     * Looked up through the host activity's view tree, not the fragment's own view, in
     * isViewLaidOut.
     */
    RecyclerView recyclerView;

    MySelfItemAdapter itemAdapter;

    /**
     * Each call creates a fresh list and adapter. onItemClick dispatches on list position, so the
     * order of the three entries must stay as it is.
     */
    private void initMenu(){
        List<MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean> listBeans = new ArrayList<>();
        // An empty link: position 0 is handled by its own branch in onItemClick and never opens a
        // web page.
        listBeans.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("1","全部工具",""));
        listBeans.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2","常见问题","/index/qa"));
        if (AppConfig.isBrandEdition()){
            // In the brand edition the third entry has no link because onItemClick opens
            // AboutActivity for it.
            listBeans.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2","关于示例助手",""));
        }else {
            listBeans.add(new MySelfJavaBean.SaasBean.DataBean.SubjectListBean.OptionsBean.ListBean("2","关于我们","/index/about"));
        }

        // The adapter is replaced, not updated, because onHiddenChanged calls initMenu again.
        itemAdapter = new MySelfItemAdapter(listBeans,R.layout.item_myself_vertical);
        itemAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(itemAdapter);
    }


    @Override
    public void handleIntent(Intent data) {
        super.handleIntent(data);

        refreshData();
    }

    /**
     * The invite banner height is 72/375 of the screen width, multiplied before the integer
     * division. Example: 1080 px wide gives 1080*72/375 = 207.
     */
    public void isViewLaidOut() {
        recyclerView = getActivity().findViewById(R.id.rv_Myself);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        binding2.settingsButton.setOnClickListener(this);
        binding2.moneyLayout.setOnClickListener(this);
        binding2.nameText.setOnClickListener(this);
        binding2.settingsImage.setOnClickListener(this);
        // A view keeps only its last click listener, so the avatar listener set further down
        // replaces this one.
        binding2.avatarImage.setOnClickListener(this);
        binding2.inviteImage.setOnClickListener(this);
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        binding2.inviteImage.getLayoutParams().height = metric.widthPixels * 72/375 ;
        // With no user id the name text becomes a login button. Its own listener replaces the
        // fragment-wide one, opens the login screen and closes the host activity.
        if (UserProfile.getUserProfile().getUserId() == null){
            binding2.nameText.setText("立即登录");
            binding2.nameText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_btn_nologin));
            binding2.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                    getActivity().finish();
                }
            });
        }
        binding2.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user info is null until fetchUserInfo succeeds, so taps before then do
                // nothing.
                if (binding2.getUserInfo()!=null){
                    Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                    intent.putExtra("userinfo",binding2.getUserInfo());
                    startActivity(intent);
                }
            }
        });

    }

    public void refreshData() {
        //拉取未读消息数
        presenter.fetchUnreadMessageCount(new HttpResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {

                // The selected state marks unread messages: any count above zero.
                binding2.settingsButton.setSelected(data > 0);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });

        presenter.fetchUserInfo(new HttpResponseListener<UserBaseInfo>() {
            @Override
            public void onSuccess(UserBaseInfo data) {
                // Each commission figure shows "0.00" when its value is null.
                binding2.fycText.setText(data.getCommissionRatesVO().getFyc()==null?"0.00":data.getCommissionRatesVO().getFyc());
                binding2.fypText.setText(data.getCommissionRatesVO().getFyp()==null?"0.00":data.getCommissionRatesVO().getFyp());
                binding2.rfycText.setText(data.getCommissionRatesVO().getRfyc()==null?"0.00":data.getCommissionRatesVO().getRfyc());
                binding2.nlcText.setText(data.getCommissionRatesVO().getNlc()==null?"0.00":data.getCommissionRatesVO().getNlc());
                // Stored on the binding so layout expressions and the avatar click can use it.
                binding2.setUserInfo(data);

                Drawable tag_drawable;
                // Status "1" shows the verifying icon; any other status, null included, shows the
                // identified icon. Calling equals on the literal keeps a null status from
                // throwing.
                if ("1".equals(data.getUserStatus())) {

                    tag_drawable = binding2.getRoot().getResources().getDrawable(R.mipmap.icon_verificationing);
                } else if ("2".equals(data.getUserStatus())) {
                    tag_drawable = binding2.getRoot().getResources().getDrawable(R.mipmap.icon_identified);
                } else {
                    tag_drawable = binding2.getRoot().getResources().getDrawable(R.mipmap.icon_identified);
                }
                // Bounds are set to the drawable's minimum size before it becomes the background.
                tag_drawable.setBounds(0, 0, tag_drawable.getMinimumWidth(), tag_drawable.getMinimumHeight());
                binding2.verificationStatus.setBackground(tag_drawable);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast assumes the parent supplies margin-capable params. When there are none,
        // full-size params are created so the top margin can still be applied.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();

        if (marginParams == null) {
            marginParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

//        获取状态栏高度（就是顶部电池时间那一栏）
        marginParams.topMargin = activity.getStatusHeight();

        // The status-bar height becomes the root's top margin, so the content starts below the
        // status bar.
        getView().setLayoutParams(marginParams);

        presenter = ServiceLocator.getInstance().getStorage();
        binding2 = (MyselfBinding) binding;
        // The binding's first pass writes the (empty) user's name; run it before "立即登录" is set.
        binding2.executePendingBindings();
        MainApiMarker apiMarker = (MainApiMarker) getActivity();

        // Must run before initMenu, which sets an adapter on the recyclerView found here.
        isViewLaidOut();

        initMenu();
    }

    @Override
    public void onClick(View v) {
        // The money and message targets open without a login check. Every other view first goes
        // through AppConfig.needLogin.
        if(v.getId() == R.id.ll_Myself_Money){
            // 佣金
            Intent intent = new Intent(getActivity(), WebViewHasTitleActivity.class);
            intent.putExtra("web_url",AppConfig.getMoneyUrl());
            startActivity(intent);
        }else if(v.getId() == R.id.sv_Myself_Message){
            // 消息
            Intent intent = new Intent(getActivity(), MessageListActivity.class);
            startActivity(intent);
        }else {
            // When login is needed, the login screen opens and the host activity finishes.
            if (AppConfig.needLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
               getActivity().finish();
            }else {
                switch (v.getId()){
                    // Only the invite image opens a page here. Any other id passes the login check
                    // and then does nothing.
                    case R.id.inviteImageView:
                        Intent intent1 = new Intent(getActivity(), WebViewHasTitleActivity.class);
                        intent1.putExtra("web_url", AppConfig.getH5BaseUrl() + "/index/invite");
                        startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        // Hands the layout resource to the base class.
        setLayoutId(R.layout.fragment_myself);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The "sign" argument defaults to 0. Any other value stops the refresh when the fragment
        // is shown.
        int sign = 0;
        if (getArguments() != null) {
            sign = getArguments().getInt("sign", 0);
        }
        ZaLog.info(TAG, "onHiddenChanged\thidden" + hidden +"\tsign = "+ sign);
        // onResume does not run when a hidden fragment is shown again, so refresh and menu rebuild
        // happen here.
        if (!hidden && sign == 0) {
            this.refreshData();
            initMenu();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0){
            // Assumes the host is MainActivity and holds a fragment tagged "HomeFragment". Its
            // icon list is passed as the "menus" extra, and a null list shows a toast instead.
            HomeFragment homeFragment = (HomeFragment)((MainActivity)getActivity()).getSupportFragmentManager().findFragmentByTag("HomeFragment");
            if (homeFragment.homeBinding.viewPager.getIconEntryList() != null){
                Intent intent = new Intent(activity, AllFeatureActivity.class);
                Serializable map = (Serializable) homeFragment.homeBinding.viewPager.getIconEntryList();
                intent.putExtra("menus",map);
                activity.startActivity(intent);
            }else {
                Toast.makeText(activity,"暂无工具,请签约!",Toast.LENGTH_SHORT).show();
            }


        }
        // Position 0 also reaches the else branch below; its empty link stops a second screen from
        // opening.
        if (position == 2){
            if (AppConfig.isBrandEdition()){
                startActivity(new Intent(activity, AboutActivity.class));
            }else {
                Intent intent = new Intent(getActivity(), WebViewHasTitleActivity.class);
                intent.putExtra("web_url", AppConfig.getH5BaseUrl() + itemAdapter.getData().get(position).getLink());
                startActivity(intent);
            }
        }else {
            // A non-empty link is appended to the H5 base URL. Example: position 1 opens base +
            // "/index/qa".
            if (!itemAdapter.getData().get(position).getLink().equals("")) {
                Intent intent = new Intent(getActivity(), WebViewHasTitleActivity.class);
                intent.putExtra("web_url", AppConfig.getH5BaseUrl() + itemAdapter.getData().get(position).getLink());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after creation.
        this.refreshData();
    }

}
