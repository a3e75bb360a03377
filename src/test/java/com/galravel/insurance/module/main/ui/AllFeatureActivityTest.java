/*
 * Tests the tools screen that opens from home's "全部" entry, where the common tools are edited.
 * openTools logs in, opens home, taps the entry, and builds the tools activity from the intent
 * home started. It then waits until the list holds a known tool and keeps the controller so
 * closeTools can destroy the screen after each test. tap and click sleep 1.3 s before clicking,
 * because the bus passes one event a second, and then drain the main looper. tool lays the list
 * out at a fixed width so the item views exist before it searches them by menu name.
 */
package com.galravel.insurance.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.ui.activity.ContactUsActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.fragment.HomeFragmentTest;
import com.galravel.insurance.widget.HomeTabViewPager;
import com.galravel.insurance.widget.MenuViewWapper;
import com.minofen.anlanbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.testing.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AllFeatureActivityTest {

    private MainActivity main;
    /**
     * Kept for the whole test so the After method can take the screen through pause, stop and
     * destroy.
     */
    private org.robolectric.android.controller.ActivityController<AllFeatureActivity> toolsController;

    /** Closes the tools screen, which ends its bus subscription (a live one would also take the next test's taps). */
    @org.junit.After
    public void closeTools() {
        if (toolsController != null) {
            toolsController.pause().stop().destroy();
        }
    }

    /** Home, then "全部" in its grid, then the tools screen with the categories loaded. */
    private AllFeatureActivity openTools(String phone) {
        HomeFragmentTest.login(phone);
        main = HomeFragmentTest.openHome();
        HomeFragmentTest.menu(main.getWindow().getDecorView(), "全部").performClick();
        // Drains the main looper so the start of the tools activity is recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        toolsController = Robolectric.buildActivity(AllFeatureActivity.class, intent).setup();
        AllFeatureActivity tools = toolsController.get();
        RecyclerView rv = tools.findViewById(R.id.recyclerView);
        // Waits up to 10 s, because the categories fill the list after the screen is set up.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0 && tool(tools, "联系我们") != null, 10000);
        return tools;
    }

    private static MenuViewWapper tool(AllFeatureActivity tools, String name) {
        List<MenuViewWapper> all = new ArrayList<>();
        RecyclerView rv = tools.findViewById(R.id.recyclerView);
        // Measures at an exact 1080-pixel width with unbounded height, then lays out to the
        // measured height, so rows beyond one screen are bound and collect can find them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        HomeFragmentTest.collect(rv, MenuViewWapper.class, all);
        for (MenuViewWapper w : all) {
            // Items without a menu entry are skipped; the first wrapper whose name matches is
            // returned, and null if none does.
            if (w.getMenuEntry() != null && name.equals(w.getMenuEntry().getMenuBtnName())) {
                return w;
            }
        }
        return null;
    }

    /** A tap in edit mode toggles the tool; the bus lets one event a second through. */
    private static void tap(AllFeatureActivity tools, String name) {
        // 1300 ms is just past the bus's one-second window, so taps made in a row are not dropped.
        sleep(1300);
        tool(tools, name).menuView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        sleep(1300);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (ActivityBase shows MyToast, a toast with its own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Falls back to the plain toast text when the latest toast has no custom view, or when
        // there is none.
        if (t == null || t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((android.widget.TextView) t.getView().findViewById(R.id.toastText)).getText().toString();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of discarding it.
            Thread.currentThread().interrupt();
        }
    }

    private List<String> homeMenus() {
        List<String> names = new ArrayList<>();
        // Reads the entries straight from the home pager, so the list reflects what home loaded
        // after the save.
        for (MenuEntry e : main.<HomeTabViewPager>findViewById(R.id.menuViewPager).getIconEntryList()) {
            names.add(e.getMenuBtnName());
        }
        return names;
    }

    /** Add a tool and remove one in edit mode, save; home reloads with the new set and the new native tool opens its screen. */
    @Test
    public void editedToolsAreSavedAndShownOnHome() {
        AllFeatureActivity tools = openTools("13800000004");
        click(tools.findViewById(R.id.common_tools_edit));
        assertEquals(View.VISIBLE, tools.findViewById(R.id.linear_edit).getVisibility());
        tap(tools, "联系我们");
        tap(tools, "线上课堂");
        // One tool added and one removed leaves four common tools.
        assertEquals(4, tools.getCommonMenuList().size());
        click(tools.findViewById(R.id.tv_menu_save));
        // Saving makes home reload its menu, so the test waits up to 10 s for the added tool to
        // appear there.
        AppTestSupport.waitFor(() -> homeMenus().contains("联系我们"), 10000);
        List<String> names = homeMenus();
        assertTrue(names.toString(), !names.contains("线上课堂") && names.contains("保单查询") && names.contains("全部"));

        HomeFragmentTest.menu(main.getWindow().getDecorView(), "联系我们").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent native_ = shadowOf(main).getNextStartedActivity();
        // The latest toast is the assertion message, so a tap that opened nothing shows why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), native_);
        // The tool opens through an implicit action, and resolveActivity confirms that the
        // manifest maps it to the contact screen.
        assertEquals("com.minofen.anlanbao.contactus", native_.getAction());
        assertEquals(ContactUsActivity.class.getName(),
                main.getPackageManager().resolveActivity(native_, 0).activityInfo.name);
    }

    /** No more than 7 and no fewer than 3 common tools, with the code's messages. */
    @Test
    public void commonToolsStayBetweenThreeAndSeven() {
        AllFeatureActivity tools = openTools("13800000002");
        click(tools.findViewById(R.id.common_tools_edit));
        tap(tools, "联系我们");
        tap(tools, "邀请好友");
        tap(tools, "我的佣金");
        tap(tools, "每日海报");
        // The four taps end at seven tools with the limit message, so at least one add was refused
        // rather than going past seven.
        assertEquals("最多添加7个菜单", toast());

        assertEquals(7, tools.getCommonMenuList().size());
        for (String name : new String[]{"联系我们", "邀请好友", "我的佣金", "保单查询", "客户管理"}) {
            // These taps try to take the list below three; removal stops at three and shows the
            // minimum message.
            tap(tools, name);
        }
        assertEquals("至少要添加三个常用工具哦", toast());
        assertEquals(3, tools.getCommonMenuList().size());
    }
}
