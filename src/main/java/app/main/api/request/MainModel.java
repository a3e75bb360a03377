/*
 * Declares the asynchronous operations the main module uses to reach the server, covering loading
 * pages, home data, menus, settings, products, messages, menu edits and feedback. Every method
 * returns void and delivers its outcome to the HttpResponseListener it is given, typed with the
 * payload that request yields. Callers pass only request bodies, and fixed values such as the app
 * flag, app version and user id are added by MainModelImpl.
 */
package app.main.api.request;

import com.galravel.insurance.module.main.bean.AppMainEntry;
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
import com.galravel.insurance.module.main.bean.QueryProductListRequest;
import com.galravel.insurance.module.main.bean.QueryProductListRequestBean;
import com.galravel.insurance.module.main.bean.RedirectEntry;
import com.galravel.insurance.module.main.bean.SearchAllProductBean;
import com.galravel.insurance.module.main.bean.SearchAllProductRequest;
import com.galravel.insurance.module.main.bean.SearchHotProduct;
import com.galravel.insurance.module.main.bean.UpdateMenuEntry;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.List;

public interface MainModel {

    void fetchLoadingPages(HttpResponseListener<List<LoadingPageResponse>> listener);

    void fetchAppMain(HttpResponseListener<AppMainEntry> listener);

    void fetchMenus(HttpResponseListener<List<MenuWrap>> listener);

    void fetchContactUs(HttpResponseListener<ContactUs> listener);

    void fetchHotCompanies(HttpResponseListener<List<InsuranceCompany>> listener);

    void fetchCommonQuestions(HttpResponseListener<List<CommonQuestion>> listener);

    void fetchUserInfo(HttpResponseListener<UserBaseInfo> listener);

    void fetchUnreadMessageCount(HttpResponseListener<Integer> listener);

    /**
     * The url is sent as the redirect query parameter, and the listener receives the RedirectEntry
     * the server answers with.
     */
    void fetchRedirect(String url,HttpResponseListener<RedirectEntry> listener);

    /**
     * Yields messages wrapped in EntryList, whereas fetchMessages below yields a plain list, and
     * the two use different request body types.
     */
    void fetchMessageDetail(MessageDetailRequestBody body, HttpResponseListener<EntryList<MessageEntry>> entryListHttpResponseListener);
    void fetchMessages(MessageRequestBody body, HttpResponseListener<List<MessageEntry>> listener);
    /**
     * Both product-list methods post to the same server endpoint and differ only in request and
     * response types, so pick the pair whose fields the caller needs.
     */
    void fetchProductList(QueryProductListRequest body, HttpResponseListener<ProductListBean> listener);
    void fetchProductListBean(QueryProductListRequestBean body, HttpResponseListener<ProductListBeanResponse> listener);

    /**
     * The hot and full searches share a request type but hit different endpoints and yield
     * different element types.
     */
    void searchHotProducts(SearchAllProductRequest body,HttpResponseListener<List<SearchHotProduct>> listener);
    void searchAllProducts(SearchAllProductRequest body, HttpResponseListener<List<SearchAllProductBean>> listener);


    /**
     * The list itself becomes the request body, and the Boolean reaches the listener as the server
     * returns it.
     */
    void updateMenu(List<UpdateMenuEntry> list, HttpResponseListener<Boolean> listener);

    /**
     * Only icon ids are passed in; the implementation adds the user id before sending.
     */
    void saveMenuIcons(Integer[] body,HttpResponseListener<String> listener);


    void deleteMessages(DeleteMessageRequestBody require,HttpResponseListener<String> listener);

    void deleteMessageDetail(DeleteMessageDetailRequestBody require,HttpResponseListener<String> listener);

    void addAgentRelation(MessageOptRequestBody body,HttpResponseListener<String> listener);

    /**
     * The user id sent with the feedback comes from the current user profile, not from data.
     */
    void submitFeedback(FeedBackParam data,HttpResponseListener<String> listener);
}
