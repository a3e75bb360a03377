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

import l.r.a;
import l.r.f_2;
import l.r.m_2;
import l.r.q;
import l.r.r;

/**
 * Paths without a leading slash are relative names; those starting with a slash are absolute
 * paths.
 */
public interface MainService {


    @m_2("loginLoadPage")
    l.b<BaseResponse<List<LoadingPageResponse>>> fetchLoadingPages();


    @m_2("queryAppIndex")
    l.b<BaseResponse<AppMainEntry>> fetchAppMain(@a AppMainRequestBody body);


    @f_2("queryAppIconGroupByCategory")
    l.b<BaseResponse<List<MenuWrap>>> fetchMenus();


    /**
     * The appFlag argument fills the {appFlag} placeholder; the placeholder and the annotation
     * name must stay identical.
     */
    @f_2("/pluto/app/setting/contact/{appFlag}")
    l.b<BaseResponse<ContactUs>> fetchContactUs(@q("appFlag")String appFlag);


    @m_2("queryProductInsureList")
    l.b<BaseResponse<List<InsuranceCompany>>> fetchHotCompanies(@a QueryHotCompany body);


    /**
     * Shares the queryProdList path with fetchProductListBean; only the body and response types
     * differ.
     */
    @m_2("queryProdList")
    l.b<BaseResponse<ProductListBean>> fetchProductList(@a QueryProductListRequest body);


    @m_2("queryProdList")
    l.b<BaseResponse<ProductListBeanResponse>> fetchProductListBean(@a QueryProductListRequestBean body);



    @m_2("queryAllProduct")
    l.b<BaseResponse<List<SearchAllProductBean>>> searchAllProducts(@a SearchAllProductRequest body);


    /**
     * Same appFlag placeholder rule as fetchContactUs.
     */
    @f_2("/pluto/app/setting/FAQList/{appFlag}")
    l.b<BaseResponse<List<CommonQuestion>>> fetchCommonQuestions(@q("appFlag")String appFlag);


    /**
     * The body is a bare list of entries, not a wrapper object.
     */
    @m_2("updateUserAppIconAccount")
    l.b<BaseResponse<Boolean>> updateMenu(@a List<UpdateMenuEntry> body);


    /**
     * Takes a free-form map body, so this interface checks no field names; MainModelImpl decides
     * the keys.
     */
    @m_2("/pluto/opinion/save")
    l.b<BaseResponse<String>> submitFeedback(@a Map<String,Object> body);


    @m_2("/api/app/queryMinePage")
    l.b<BaseResponse<UserBaseInfo>> fetchUserInfo();

    @m_2("queryHotSearch")
    l.b<BaseResponse<List<SearchHotProduct>>> searchHotProducts(@a SearchAllProductRequest body);

    /**
     * The url travels under the name redirect, not in the path.
     */
    @f_2("/pluto/getRedirect")
    l.b<BaseResponse<RedirectEntry>> fetchRedirect(@r("redirect")String url);



    /**
     * Declared with a map body even though the only caller sends it empty.
     */
    @m_2("notifyManager/getUnReadMessageNums")
    l.b<BaseResponse<Integer>> fetchUnreadMessageCount(@a Map<String,Object> body);

    /**
     * Returns an EntryList of entries, while fetchMessages returns a plain List; the two response
     * shapes are not interchangeable.
     */
    @m_2("notifyManager/listNotifyInfo")
    l.b<BaseResponse<EntryList<MessageEntry>>> fetchMessageDetail(@a MessageDetailRequestBody body);
    @m_2("notifyManager/listNotifyMajorCategoryInfo")
    l.b<BaseResponse<List<MessageEntry>>> fetchMessages(@a MessageRequestBody body);

    /**
     * Deletes by notify ids, while deleteMessages deletes by major category.
     */
    @m_2("notifyManager/deleteBatchNotifyMessageByNotifyIds")
    l.b<BaseResponse<String>> deleteMessageDetail(@a DeleteMessageDetailRequestBody body);


    @m_2("notifyManager/deleteBatchNotifyMessageByMajorCategory")
    l.b<BaseResponse<String>> deleteMessages(@a DeleteMessageRequestBody body);


    @m_2("notifyManager/addAgentNotifyRelation")
    l.b<BaseResponse<String>> addAgentRelation(@a MessageOptRequestBody body);



    /**
     * Receives the iconIds and userId map built in saveMenuIcons.
     */
    @m_2("app/index/pageconfig/icon/edit")
    l.b<BaseResponse<String>> updateMenuIcons(@a Map<String,Object> params);



}
