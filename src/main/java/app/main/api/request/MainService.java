/*
 * Declares the Retrofit HTTP endpoints behind MainModelImpl, each returning a Call whose response
 * body is a BaseResponse wrapping the payload type. Paths without a leading slash resolve relative
 * to the base URL's path. Paths that start with a slash replace that path and keep only the host,
 * so the two groups can land under different prefixes. Nothing runs here; MainModelImpl enqueues
 * each Call it obtains.
 */
package app.main.api.request;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.AppMainRequestBody;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.EntryList;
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
import com.galravel.insurance.module.user.bean.UserBaseInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MainService {


    /**
     * This method and fetchUserInfo are POST requests that declare no body parameter.
     */
    @POST("loginLoadPage")
    retrofit2.Call<BaseResponse<List<LoadingPageResponse>>> fetchLoadingPages();


    @POST("queryAppIndex")
    retrofit2.Call<BaseResponse<AppMainEntry>> fetchAppMain(@Body AppMainRequestBody body);


    @GET("queryAppIconGroupByCategory")
    retrofit2.Call<BaseResponse<List<MenuWrap>>> fetchMenus();


    /**
     * Retrofit substitutes and URL-encodes appFlag into the path, and a null value makes it throw
     * when the call is built.
     */
    @GET("/pluto/app/setting/contact/{appFlag}")
    retrofit2.Call<BaseResponse<ContactUs>> fetchContactUs(@Path("appFlag")String appFlag);


    @POST("queryProductInsureList")
    retrofit2.Call<BaseResponse<List<InsuranceCompany>>> fetchHotCompanies(@Body QueryHotCompany body);


    /**
     * The queryProdList endpoint is declared twice, with different body and response types, and
     * each declaration is a separate call definition, so the reply is converted into whichever
     * response type the invoked method names.
     */
    @POST("queryProdList")
    retrofit2.Call<BaseResponse<ProductListBean>> fetchProductList(@Body QueryProductListRequest body);


    @POST("queryProdList")
    retrofit2.Call<BaseResponse<ProductListBeanResponse>> fetchProductListBean(@Body QueryProductListRequestBean body);



    @POST("queryAllProduct")
    retrofit2.Call<BaseResponse<List<SearchAllProductBean>>> searchAllProducts(@Body SearchAllProductRequest body);


    @GET("/pluto/app/setting/FAQList/{appFlag}")
    retrofit2.Call<BaseResponse<List<CommonQuestion>>> fetchCommonQuestions(@Path("appFlag")String appFlag);


    /**
     * The list is the entire body rather than a field inside a wrapper object.
     */
    @POST("updateUserAppIconAccount")
    retrofit2.Call<BaseResponse<Boolean>> updateMenu(@Body List<UpdateMenuEntry> body);


    @POST("/pluto/opinion/save")
    retrofit2.Call<BaseResponse<String>> submitFeedback(@Body Map<String,Object> body);


    @POST("/api/app/queryMinePage")
    retrofit2.Call<BaseResponse<UserBaseInfo>> fetchUserInfo();

    @POST("queryHotSearch")
    retrofit2.Call<BaseResponse<List<SearchHotProduct>>> searchHotProducts(@Body SearchAllProductRequest body);

    /**
     * The redirect value goes in the query string, and Retrofit omits the parameter when the
     * argument is null.
     */
    @GET("/pluto/getRedirect")
    retrofit2.Call<BaseResponse<RedirectEntry>> fetchRedirect(@Query("redirect")String url);



    /**
     * The map body carries whatever keys the caller put in; MainModelImpl sends it empty.
     */
    @POST("notifyManager/getUnReadMessageNums")
    retrofit2.Call<BaseResponse<Integer>> fetchUnreadMessageCount(@Body Map<String,Object> body);

    @POST("notifyManager/listNotifyInfo")
    retrofit2.Call<BaseResponse<EntryList<MessageEntry>>> fetchMessageDetail(@Body MessageDetailRequestBody body);
    @POST("notifyManager/listNotifyMajorCategoryInfo")
    retrofit2.Call<BaseResponse<List<MessageEntry>>> fetchMessages(@Body MessageRequestBody body);

    @POST("notifyManager/deleteBatchNotifyMessageByNotifyIds")
    retrofit2.Call<BaseResponse<String>> deleteMessageDetail(@Body DeleteMessageDetailRequestBody body);


    @POST("notifyManager/deleteBatchNotifyMessageByMajorCategory")
    retrofit2.Call<BaseResponse<String>> deleteMessages(@Body DeleteMessageRequestBody body);


    @POST("notifyManager/addAgentNotifyRelation")
    retrofit2.Call<BaseResponse<String>> addAgentRelation(@Body MessageOptRequestBody body);



    /**
     * As with submitFeedback, the field names for this map body are chosen in MainModelImpl, not
     * in a request class.
     */
    @POST("app/index/pageconfig/icon/edit")
    retrofit2.Call<BaseResponse<String>> updateMenuIcons(@Body Map<String,Object> params);



}
