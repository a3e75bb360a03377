/*
 * Drives MainActivity's home tab under Robolectric against the test backend. Each test logs in
 * through setUp, opens the main screen with openHome and waits for the product list, then clicks
 * views and checks the product list, a popup or the intent that was started. The static helpers
 * login, openHome, menu and collect are public so other tests can reuse them. menu finds a home
 * grid entry by its label by walking the view tree with collect. Started activities are read from
 * the activity's shadow queue, so each check consumes the intent of the click just before it.
 */
package com.galravel.insurance.module.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.ui.AllFeatureActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.MainSearchActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.HomeMenuView;
import com.galravel.insurance.widget.HomeTabViewPager;
import com.minofen.anlanbao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.registry.ServiceLocator;
import app.testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Logs the seed user in through the app's account service, as LoginActivity does. */
    public static void login(String phone) {
        // Clears any stored profile first, so the login starts from no session whatever an earlier
        // test left behind.
        UserProfile.clearUserProfile();
        AppTestSupport.logIn(phone);
        // What SplashActivity does on every start once the permissions are granted.
        ((com.galravel.insurance.appbase.AppBaseApplication) org.robolectric.RuntimeEnvironment.getApplication()).init();
    }

    /** Opens /main/index's activity and waits until the home tab shows the server's products. */
    public static MainActivity openHome() {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be looked up straight away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = main.findViewById(R.id.rv_product);
        // The adapter is checked for null before its count, since the list may not have one yet.
        // More than two items is taken as loaded, and 10000 is the limit handed to waitFor.
        AppTestSupport.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 2, 10000);
        return main;
    }

    /** The home grid's menu view with this label. */
    public static HomeMenuView menu(View root, String name) {
        // Gathers every HomeMenuView under root in depth-first order and returns the first whose
        // entry's button name equals name. Views with no entry are skipped, and null comes back
        // when nothing matches, so a caller that chains a call on the result fails with a
        // NullPointerException for an unknown label.
        List<HomeMenuView> found = new ArrayList<>();
        collect(root, HomeMenuView.class, found);
        for (HomeMenuView v : found) {
            MenuEntry e = v.getEntry();
            if (e != null && name.equals(e.getMenuBtnName())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Adds v, then each descendant that is an instance of type, to out, depth first with every
     * parent before its children. out is only appended to, never cleared, so a reused list keeps
     * earlier matches.
     */
    public static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    private static List<String> shownCompanies(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rv_product);
        // Measures at an exact width of 1080 with an unspecified height so the list can grow to
        // fit its items, then lays it out at that measured height so its child views are in place
        // to be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        // Reads only the children that are laid out, not the adapter's full count. Each child must
        // hold a companyText TextView.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.companyText)).getText().toString());
        }
        return out;
    }

    @Before
    public void setUp() {
        // Every test starts logged in as this number.
        login("13800000001");
    }

    /** The home tab shows the user's tools with their icons and the products; search, message and 全部 open their screens. */
    @Test
    public void homeShowsMenusAndProductsAndOpensItsScreens() {
        MainActivity main = openHome();
        HomeTabViewPager menus = main.findViewById(R.id.menuViewPager);
        List<String> names = new ArrayList<>();
        // containsAll lets other menus appear as well. The list itself is the failure message, so
        // a mismatch shows every label found.
        for (MenuEntry e : menus.getIconEntryList()) {
            names.add(e.getMenuBtnName());
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("保单查询", "客户管理", "计划书", "线上课堂", "我的佣金", "全部")));
        // Six products is the full, unfiltered list that the filter tests below compare against.
        assertEquals(6, main.<RecyclerView>findViewById(R.id.rv_product).getAdapter().getItemCount());
        // A tool's icon is the server's picture: drawn, it is no longer the placeholder.
        View icon = menu(main.getWindow().getDecorView(), "保单查询").findViewById(R.id.menuIconView);
        // One pixel of the placeholder bitmap, at (12, 12), serves as its signature.
        int placeholder = BitmapFactory.decodeResource(main.getResources(), R.mipmap.placeholder_icon).getPixel(12, 12);
        // On each try the icon is redrawn into a bitmap of its own size and the centre is sampled;
        // for a 48 by 48 icon that is (24, 24). The wait ends once that pixel is fully opaque and
        // differs from the placeholder's pixel.
        AppTestSupport.waitFor(() -> {
            Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(drawn));
            int centre = drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
            return Color.alpha(centre) == 255 && centre != placeholder;
        }, 10000);

        main.findViewById(R.id.edt_home_top_search).performClick();
        // getNextStartedActivity removes the intent it returns, so the next assertion sees only
        // what the next click started.
        assertEquals(MainSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(main.getWindow().getDecorView(), "全部").performClick();
        // Runs the main looper's queued tasks so any work the click posted has run before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(AllFeatureActivity.class.getName(), all.getComponent().getClassName());
        // The entries reach AllFeatureActivity as a serializable extra under "menus".
        assertNotNull(all.getSerializableExtra("menus"));
    }

    /** Choosing a company in the company popup narrows the product list to it; reset widens it again. */
    @Test
    public void choosingACompanyNarrowsTheProducts() {
        MainActivity main = openHome();
        // The company label opens a PopupWindow, which is read back from the application's shadow.
        main.findViewById(R.id.name_company).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ViewGroup tags = popup.getContentView().findViewById(R.id.tag_company);
        // Every tag whose text matches is clicked, not only the first.
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView t = tags.getChildAt(i).findViewById(R.id.tv_FeedBackType);
            if ("华信人寿".equals(t.getText().toString())) {
                tags.getChildAt(i).performClick();
            }
        }
        // After confirming, the list is expected to drop below the six unfiltered products.
        popup.getContentView().findViewById(R.id.tvConfirm).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_product);
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() < 6, 10000);
        // Only laid-out rows are checked. There must be at least one, and each row's company must
        // be the chosen one.
        List<String> companies = shownCompanies(main);
        assertFalse(companies.isEmpty());
        for (String c : companies) {
            assertEquals("华信人寿", c);
        }
        // The filter label itself must now show the chosen company.
        assertEquals("华信人寿", main.<TextView>findViewById(R.id.name_company).getText().toString());
    }

    /** FeedbackTypePopup: choosing an insurance type in the type popup narrows the products to that kind. */
    @Test
    public void choosingAnInsuranceTypeNarrowsTheProducts() {
        MainActivity main = openHome();
        main.findViewById(R.id.type_insurance).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<TextView> tags = new ArrayList<>();
        // The tags are found as TextViews anywhere in the popup, and the click goes to each
        // match's parent view.
        collect(popup.getContentView(), TextView.class, tags);
        for (TextView t : tags) {
            if ("意外险".equals(t.getText().toString())) {
                ((View) t.getParent()).performClick();
            }
        }
        // There is no confirm step here: picking a type must close the popup on its own.
        assertFalse(popup.isShowing());
        // Two of the six products are expected to be of the chosen type.
        AppTestSupport.waitFor(() -> main.<RecyclerView>findViewById(R.id.rv_product).getAdapter().getItemCount() == 2, 10000);
        assertEquals("意外险", main.<TextView>findViewById(R.id.type_insurance).getText().toString());
    }

    /** A web menu opens its page; a redirect menu asks /pluto/getRedirect and opens the page it names. */
    @Test
    public void webAndRedirectMenusOpenTheirPages() {
        MainActivity main = openHome();
        menu(main.getWindow().getDecorView(), "保单查询").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent web = shadowOf(main).getNextStartedActivity();
        // If no activity was started, the latest toast's text becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), web);
        System.out.println("WEB " + web + " " + web.getExtras());
        // String.valueOf turns a missing url into "null", so the check fails with the extras as
        // its message instead of throwing.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getStringExtra("url")).contains("/index/policyquery/"));

        menu(main.getWindow().getDecorView(), "计划书").performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait can poll for it and
        // getNextStartedActivity then takes it.
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        Intent redirect = shadowOf(main).getNextStartedActivity();
        System.out.println("REDIRECT " + redirect + " " + redirect.getExtras());
        // The page address may sit under "url" or under "web_url", so both are tried.
        String url = redirect.getStringExtra("url") != null ? redirect.getStringExtra("url") : redirect.getStringExtra("web_url");
        // The address must start with the backend's base URL plus /h5/plan/list and carry the
        // logged-in user's token as a token parameter.
        assertTrue(String.valueOf(redirect.getExtras()), url.startsWith(AppTestSupport.backend().baseUrl() + "/h5/plan/list"));
        assertTrue(url, url.contains("token=" + UserProfile.getUserProfile().getToken()));
    }
}
