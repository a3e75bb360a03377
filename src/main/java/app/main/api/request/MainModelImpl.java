/*
 * Implements MainModel on top of ApiClient, whose inherited service field is the MainService used
 * for every request. Each method builds the matching Retrofit call, sometimes assembling a body
 * first, and passes the caller's listener to enqueue. The request therefore runs asynchronously,
 * and its result or failure reaches that listener rather than a return value. The class holds no
 * fields of its own beyond what ApiClient provides.
 */
package app.main.api.request;

import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.AppMainRequestBody;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.EntryList;
import com.galravel.insurance.module.main.bean.FeedBackParam;
import com.galravel.insurance.module.main.bean.InsuranceCompany;
import com.galravel.insurance.module.main.bean.LoadingPageResponse;
import com.galravel.insurance.module.main.bean.MenuWrap;
import com.galravel.insurance.module.main.bean.MessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.MessageOptRequestBody;
import com.galravel.insurance.module.main.bean.MessageRequestBody;
import com.galravel.insurance.module.main.bean.ProductListBean;
import com.galravel.insurance.module.main.bean.ProductListBeanResponse;
import com.galravel.insurance.module.main.bean.QueryHotCompany;
import com.galravel.insurance.module.main.bean.QueryProductListRequest;
import com.galravel.insurance.module.main.bean.QueryProductListRequestBean;
import com.galravel.insurance.module.main.bean.RedirectEntry;
import com.galravel.insurance.module.main.bean.SearchAllProductBean;
import com.galravel.insurance.module.main.bean.SearchAllProductRequest;
import com.galravel.insurance.module.main.bean.SearchHotProduct;
import com.galravel.insurance.module.main.bean.UpdateMenuEntry;
import com.galravel.insurance.module.main.bean.UpdateMenuList;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;

import app.network.ApiClient;
import app.util.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainModelImpl extends ApiClient<MainService> implements MainModel {


    @Override
    public void fetchLoadingPages(HttpResponseListener<List<LoadingPageResponse>> listener) {
        service.fetchLoadingPages().enqueue(listener);
    }

    @Override
    public void fetchAppMain(HttpResponseListener<AppMainEntry> listener) {
        // The body carries only the app's short version, read from DeviceInfo each time the method
        // runs.
        AppMainRequestBody appMainRequestBody = new AppMainRequestBody();
        appMainRequestBody.setVersion(DeviceInfo.getShortVersion());
        service.fetchAppMain(appMainRequestBody).enqueue(listener);

    }

    @Override
    public void fetchMenus(HttpResponseListener<List<MenuWrap>> listener) {
        service.fetchMenus().enqueue(listener);
    }

    @Override
    public void fetchContactUs(HttpResponseListener<ContactUs> listener) {
        // The fixed app flag fills the {appFlag} path segment, and fetchCommonQuestions passes the
        // same literal, so both settings lookups use one flag only while the two strings match.
        service.fetchContactUs("app_baoa").enqueue(listener);
    }

    @Override
    public void fetchHotCompanies(HttpResponseListener<List<InsuranceCompany>> listener) {
        // A freshly constructed QueryHotCompany is sent with whatever its constructor sets, so
        // callers cannot pass any filter.
        QueryHotCompany hotCompany = new QueryHotCompany();
        service.fetchHotCompanies(hotCompany).enqueue(listener);
    }

    @Override
    public void fetchCommonQuestions(HttpResponseListener<List<CommonQuestion>> listener) {
        service.fetchCommonQuestions("app_baoa").enqueue(listener);
    }

    @Override
    public void fetchUserInfo(HttpResponseListener<UserBaseInfo> listener) {
        service.fetchUserInfo().enqueue(listener);
    }

    @Override
    public void searchHotProducts(SearchAllProductRequest body, HttpResponseListener<List<SearchHotProduct>> listener) {
        service.searchHotProducts(body).enqueue(listener);
    }

    @Override
    public void fetchUnreadMessageCount(HttpResponseListener<Integer> listener) {
        // An empty map is sent as the body, and no user id is added here, unlike in saveMenuIcons
        // and submitFeedback.
        HashMap<String, Object> bodys = new HashMap<>();

        service.fetchUnreadMessageCount(bodys).enqueue(listener);
    }

    @Override
    public void updateMenu(List<UpdateMenuEntry> list, HttpResponseListener<Boolean> listener) {
        UpdateMenuList updateMenuList = new UpdateMenuList(list);
        // The caller's list is passed straight through as the body, matching
        // MainService.updateMenu, which takes List<UpdateMenuEntry>.
        service.updateMenu(list).enqueue(listener);
    }

    @Override
    public void fetchProductListBean(QueryProductListRequestBean bean, HttpResponseListener<ProductListBeanResponse> listener) {
        service.fetchProductListBean(bean).enqueue(listener);
    }

    @Override
    public void searchAllProducts(SearchAllProductRequest body, HttpResponseListener<List<SearchAllProductBean>> listener) {
        service.searchAllProducts(body).enqueue(listener);
    }

    @Override
    public void fetchProductList(QueryProductListRequest body, HttpResponseListener<ProductListBean> listener) {
        service.fetchProductList(body).enqueue(listener);
    }

    @Override
    public void submitFeedback(FeedBackParam data, HttpResponseListener<String> listener) {

        // Feedback is flattened into a map whose keys are the field names the endpoint receives,
        // so renaming a key changes what the server gets.
        Map<String,Object> params = new HashMap<>();

        params.put("loginName",data.getLoginName());
        params.put("opinionContent",data.getOpinionContent());
        params.put("opinionImg",data.getOpinionImg());
        params.put("opinionType",data.getOpinionType());
        params.put("userEmail",data.getUserEmail());
        // The user id is read through the static UserProfile.getUserProfile() at send time rather
        // than taken from data, so it reflects whichever profile is current when the call is made.
        params.put("userId", UserProfile.getUserProfile().getUserId());
        params.put("userTel",data.getUserTel());

        service.submitFeedback(params)
                .enqueue(listener);
    }

    @Override
    public void fetchRedirect(String url, HttpResponseListener<RedirectEntry> listener) {

        // The url goes out unmodified as the redirect query parameter, and Retrofit URL-encodes it
        // when building the request.
        service.fetchRedirect(url)
                .enqueue(listener);
    }

    @Override
    public void addAgentRelation(MessageOptRequestBody body, HttpResponseListener<String> listener) {

        service.addAgentRelation(body).enqueue(listener);
    }

    @Override
    public void fetchMessages(MessageRequestBody body, HttpResponseListener<List<MessageEntry>> listener) {
        service.fetchMessages(body).enqueue(listener);
    }

    @Override
    public void fetchMessageDetail(MessageDetailRequestBody body, HttpResponseListener<EntryList<MessageEntry>> entryListHttpResponseListener) {
        // The listener is typed for the EntryList wrapper, so it must differ from the plain-list
        // listener used by fetchMessages.
        service.fetchMessageDetail(body).enqueue(entryListHttpResponseListener);
    }

    @Override
    public void deleteMessages(DeleteMessageRequestBody body, HttpResponseListener<String> listener) {
        service.deleteMessages(body).enqueue(listener);
    }

    @Override
    public void deleteMessageDetail(DeleteMessageDetailRequestBody body, HttpResponseListener<String> listener) {
        service.deleteMessageDetail(body).enqueue(listener);
    }

    @Override
    public void saveMenuIcons(Integer[] body, HttpResponseListener<String> listener) {
        // The Integer array is stored under iconIds as the array object itself, and the user id
        // comes from the inherited getUserId2 instead of from UserProfile as in submitFeedback.
        Map<String,Object> params = new HashMap<>();
        params.put("iconIds",body);
        params.put("userId", getUserId2());
        // The service method here is updateMenuIcons, which posts to the icon edit endpoint, not
        // updateMenu's updateUserAppIconAccount endpoint.
        service.updateMenuIcons(params).enqueue(listener);
    }


}
