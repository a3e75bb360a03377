/*
 * Turns a layout resource id and an inflated root view into the matching binding object, and turns
 * a layout tag string back into its layout id. getDataBinder first maps the R.layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 18. It then checks that the root view's
 * tag equals the expected "layout/<name>_0" string before building the binding, and yields null
 * for layouts it does not know. getLayoutId answers the reverse question from the LayoutTags
 * table, and collectDependencies returns two further mappers as this one's dependencies. The two
 * tables and the switch must list the same 18 layouts with the same tag strings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding2.AuthItemBinding;
import app.databinding2.ContactUsBinding;
import app.databinding2.CustomerBinding;
import app.databinding2.HomeBindingImpl;
import app.databinding2.HomeFragmentBindingImpl;
import app.databinding2.HomeGoodsBindingImpl;
import app.databinding2.IdentityInfoBinding;
import app.databinding2.ImageTextItemBinding;
import app.databinding2.AgentInfoBindingImpl;
import app.databinding2.GoodsItemBinding;
import app.databinding2.InputFieldBinding;
import app.databinding2.MessageListBinding;
import app.databinding2.MyselfBindingImpl;
import app.databinding2.SearchAllBinding;
import app.databinding2.SignItemBindingImpl;
import app.databinding2.SignPageBindingImpl;
import app.databinding2.SignResultBindingImpl;
import app.databinding2.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 /**
  * Both lookup tables are filled once in static blocks and afterwards only read, so the class
  * keeps no per-instance state and one instance can serve every call.
  */
 public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key; the check
   * localizedLayoutId > 0 relies on 0 never being a real constant here.
   */
  private static final int LAYOUT_ACTIVITYCONTACTUS = 1;
  private static final int LAYOUT_ACTIVITYCUSTOMER = 2;
  private static final int LAYOUT_ACTIVITYIDENTITYINFORMATION = 3;
  private static final int LAYOUT_ACTIVITYMESSAGELIST = 4;
  private static final int LAYOUT_ACTIVITYPERSONINFO = 5;
  private static final int LAYOUT_ACTIVITYQUALIFICATIONCERTIFICATION = 6;
  private static final int LAYOUT_ACTIVITYSIGNRESULTLAYOUT = 7;
  private static final int LAYOUT_ACTIVITYSIGNSUBMIT = 8;
  private static final int LAYOUT_ACTIVITYWEBVIEWTOOLBAR = 9;
  private static final int LAYOUT_FRAGMENTHOMEPAGE = 10;
  private static final int LAYOUT_FRAGMENTHOMEPAGEBAOA = 11;
  private static final int LAYOUT_FRAGMENTMYSELF = 12;
  private static final int LAYOUT_FRAGMENTNEWHOME = 13;
  private static final int LAYOUT_FRAGMENTSEARCHALL = 14;
  private static final int LAYOUT_ITEMAUTHLISTVIEW = 15;
  private static final int LAYOUT_ITEMGOODSLAYOUT = 16;
  private static final int LAYOUT_ITEMIDENTIFYVIEW = 17;
  private static final int LAYOUT_ITEMIDENTITYINFO = 18;

  /**
   * Keyed by R.layout id and valued by the local constants above, sized for its 18 entries. Adding
   * a layout needs a new constant, a put here, a case in getDataBinder and a tag entry in
   * LayoutTags.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_customer, LAYOUT_ACTIVITYCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_identity_information, LAYOUT_ACTIVITYIDENTITYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_message_list, LAYOUT_ACTIVITYMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_person_info, LAYOUT_ACTIVITYPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_qualification_certification, LAYOUT_ACTIVITYQUALIFICATIONCERTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_sign_result_layout, LAYOUT_ACTIVITYSIGNRESULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_sign_submit, LAYOUT_ACTIVITYSIGNSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.activity_web_view_tool_bar, LAYOUT_ACTIVITYWEBVIEWTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.fragment_homepage_baoa, LAYOUT_FRAGMENTHOMEPAGEBAOA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.fragment_myself, LAYOUT_FRAGMENTMYSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.fragment_new_home, LAYOUT_FRAGMENTNEWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.fragment_search_all, LAYOUT_FRAGMENTSEARCHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.item_auth_list_view, LAYOUT_ITEMAUTHLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.item_goods_layout, LAYOUT_ITEMGOODSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.item_identify_view, LAYOUT_ITEMIDENTIFYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.minofen.anlanbao.R.layout.item_identity_info, LAYOUT_ITEMIDENTITYINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: the id for fragment_myself maps to 12, so the LAYOUT_FRAGMENTMYSELF case runs and,
    // with tag "layout/fragment_myself_0", returns a MyselfBindingImpl. A layout id absent from
    // the table maps to 0 and falls straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only for known layouts. A missing tag throws RuntimeException before any
      // case runs. A tag that is present but different, including one that is not a String, fails
      // equals and throws IllegalArgumentException in its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local constant has a case that either returns or throws, so no value the table can
      // yield falls through this switch. A constant added without a case would drop through to
      // return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONTACTUS: {
          // This literal must be the same key LayoutTags holds for this layout, or getLayoutId and
          // this check would disagree about the layout's tag.
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new ContactUsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMER: {
          if ("layout/activity_customer_0".equals(tag)) {
            return new CustomerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDENTITYINFORMATION: {
          if ("layout/activity_identity_information_0".equals(tag)) {
            return new IdentityInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_identity_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGELIST: {
          if ("layout/activity_message_list_0".equals(tag)) {
            return new MessageListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONINFO: {
          if ("layout/activity_person_info_0".equals(tag)) {
            return new AgentInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUALIFICATIONCERTIFICATION: {
          if ("layout/activity_qualification_certification_0".equals(tag)) {
            return new SignPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_qualification_certification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNRESULTLAYOUT: {
          if ("layout/activity_sign_result_layout_0".equals(tag)) {
            return new SignResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_result_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNSUBMIT: {
          if ("layout/activity_sign_submit_0".equals(tag)) {
            return new SignItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_submit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEWTOOLBAR: {
          if ("layout/activity_web_view_tool_bar_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_homepage_0".equals(tag)) {
            return new HomeGoodsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGEBAOA: {
          if ("layout/fragment_homepage_baoa_0".equals(tag)) {
            return new HomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage_baoa is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSELF: {
          if ("layout/fragment_myself_0".equals(tag)) {
            return new MyselfBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_myself is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWHOME: {
          if ("layout/fragment_new_home_0".equals(tag)) {
            return new HomeFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHALL: {
          if ("layout/fragment_search_all_0".equals(tag)) {
            return new SearchAllBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUTHLISTVIEW: {
          if ("layout/item_auth_list_view_0".equals(tag)) {
            return new AuthItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_auth_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODSLAYOUT: {
          if ("layout/item_goods_layout_0".equals(tag)) {
            return new GoodsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDENTIFYVIEW: {
          if ("layout/item_identify_view_0".equals(tag)) {
            return new ImageTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_identify_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIDENTITYINFO: {
          if ("layout/item_identity_info_0".equals(tag)) {
            return new InputFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_identity_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The app's bindings are looked up by layout, never by variable name.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.module.databinding.ModuleDataBinderMapper());
    return result;
  }

  /**
   * A nested holder class, so the JVM builds the tag map only when getLayoutId first reaches
   * LayoutTags with a non-null tag, not when the outer class loads.
   */
  private static class LayoutTags {
    /**
     * The inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string; its keys must be the same
     * literals getDataBinder compares against.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(18);

    static {
      tagToLayoutId.put("layout/activity_contact_us_0", com.minofen.anlanbao.R.layout.activity_contact_us);
      tagToLayoutId.put("layout/activity_customer_0", com.minofen.anlanbao.R.layout.activity_customer);
      tagToLayoutId.put("layout/activity_identity_information_0", com.minofen.anlanbao.R.layout.activity_identity_information);
      tagToLayoutId.put("layout/activity_message_list_0", com.minofen.anlanbao.R.layout.activity_message_list);
      tagToLayoutId.put("layout/activity_person_info_0", com.minofen.anlanbao.R.layout.activity_person_info);
      tagToLayoutId.put("layout/activity_qualification_certification_0", com.minofen.anlanbao.R.layout.activity_qualification_certification);
      tagToLayoutId.put("layout/activity_sign_result_layout_0", com.minofen.anlanbao.R.layout.activity_sign_result_layout);
      tagToLayoutId.put("layout/activity_sign_submit_0", com.minofen.anlanbao.R.layout.activity_sign_submit);
      tagToLayoutId.put("layout/activity_web_view_tool_bar_0", com.minofen.anlanbao.R.layout.activity_web_view_tool_bar);
      tagToLayoutId.put("layout/fragment_homepage_0", com.minofen.anlanbao.R.layout.fragment_homepage);
      tagToLayoutId.put("layout/fragment_homepage_baoa_0", com.minofen.anlanbao.R.layout.fragment_homepage_baoa);
      tagToLayoutId.put("layout/fragment_myself_0", com.minofen.anlanbao.R.layout.fragment_myself);
      tagToLayoutId.put("layout/fragment_new_home_0", com.minofen.anlanbao.R.layout.fragment_new_home);
      tagToLayoutId.put("layout/fragment_search_all_0", com.minofen.anlanbao.R.layout.fragment_search_all);
      tagToLayoutId.put("layout/item_auth_list_view_0", com.minofen.anlanbao.R.layout.item_auth_list_view);
      tagToLayoutId.put("layout/item_goods_layout_0", com.minofen.anlanbao.R.layout.item_goods_layout);
      tagToLayoutId.put("layout/item_identify_view_0", com.minofen.anlanbao.R.layout.item_identify_view);
      tagToLayoutId.put("layout/item_identity_info_0", com.minofen.anlanbao.R.layout.item_identity_info);
    }
  }
}
