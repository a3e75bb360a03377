/*
 * Keeps the three tab fragments in an array indexed by the TAB_ constants and tagged by TAGS, and
 * reuses any that the FragmentManager restored, so recreation shows the same instances and adds no
 * second copies. onCreate and onNewIntent both run handleLogout first, then hand the intent's
 * extras to the fragments as arguments, then call setSelectPage. setSelectPage is the one place
 * that adds, shows and hides fragments and records selectedIndex. Key events go to the shown
 * fragment, permission results to every added fragment, and getSign is a static helper that uses
 * none of this state.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.module.main.ui.fragment.HomeFragment;
import com.galravel.insurance.module.main.ui.fragment.MySelfFragment;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.BaseFragment;
import com.minofen.appbasemodule.utils.ZaLog;

import app.main.api.MainApiMarker;
import app.registry.ServiceLocator;
import app.sign.service.SignService;
import app.user.login.service.AuthRepository;

import java.security.MessageDigest;

/**
 * The main screen (/main/index): three tabs, home (0), products (1, a web page) and the personal
 * centre (2), switched by show/hide under a bottom bar. Extras of the intent that opens it (or
 * arrives later) go to the tab fragments as arguments: "index" selects a tab, "sign"/"remark"
 * drive HomeFragment's sign dialog, "logout" ends the session and opens the login screen,
 * "param" (a path) is the page the product tab loads.
 * Route /main/index is declared in the route table ARouter$$Group$$main.
 */
public class MainActivity extends ActivityBase implements MainApiMarker, WebViewFragment.WebViewHost, View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * These indexes address fragments, TAGS and tabViews alike, so the order of all three must
     * stay the same.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_PRODUCT = 1;
    public static final int TAB_MYSELF = 2;

    /**
     * onCreate finds restored fragments by these tags, so they must match the tags setSelectPage
     * adds them with.
     */
    private static final String[] TAGS = {"HomeFragment", "ProductFragment", "MySelfFragment"};
    private static final String STATE_SELECTED = "main_selected_tab";

    private final BaseFragment[] fragments = new BaseFragment[3];
    private TextView[] tabViews;
    private View navShadow;
    /**
     * -1 means no tab has been shown yet; shownFragment then returns null.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showActionBar(false);
        showStatusBar(false);

        // Built in TAB_ order so that tabViews[i].setSelected in setSelectPage marks the matching
        // tab.
        tabViews = new TextView[]{
                findViewById(R.id.tab_home),
                findViewById(R.id.tab_product),
                findViewById(R.id.tab_myself)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        navShadow = findViewById(R.id.main_nav_shadow);

        Intent intent = getIntent();
        // On recreation savedInstanceState is non-null and the same intent was already handled, so
        // null is passed and a logout extra isn't acted on again.
        handleLogout(savedInstanceState == null ? intent : null);

        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            // After recreation the FragmentManager has already restored the added fragments;
            // without this reuse a second copy would be added under the same tag.
            Fragment existing = fm.findFragmentByTag(TAGS[i]);
            if (existing instanceof BaseFragment) {
                fragments[i] = (BaseFragment) existing;
            }
        }
        // A copy of the extras, and a further copy for each fragment, so the home and personal
        // tabs never share one Bundle.
        Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        if (fragments[TAB_HOME] == null) {
            fragments[TAB_HOME] = new HomeFragment();
            fragments[TAB_HOME].setArguments(new Bundle(args));
        }
        if (fragments[TAB_PRODUCT] == null) {
            // "param" (a page's jumpProduct path) is the product tab's "url"; without it the tab
            // shows the site's start page.
            fragments[TAB_PRODUCT] = new WebViewFragment();
            Bundle productArgs = new Bundle();
            productArgs.putBoolean("showProgress", true);
            productArgs.putString("url", intent.getStringExtra("param"));
            fragments[TAB_PRODUCT].setArguments(productArgs);
        }
        if (fragments[TAB_MYSELF] == null) {
            fragments[TAB_MYSELF] = new MySelfFragment();
            fragments[TAB_MYSELF].setArguments(new Bundle(args));
        }

        // Precedence is the intent's "index", then the saved tab, then home: a saved 2 with
        // "index"="1" selects 1.
        int index = TAB_HOME;
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(STATE_SELECTED, TAB_HOME);
        }
        index = readIndex(intent, index);
        setSelectPage(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Holds -1 if no tab was ever shown; setSelectPage then ignores it on restore.
        outState.putInt(STATE_SELECTED, selectedIndex);
    }

    /** "index" comes as a String ("0" home, "1" product, "2" me); an Int is accepted too. */
    private int readIndex(Intent intent, int fallback) {
        // Traces: "2" gives 2, " 1 " trims to 1, a Number 0 gives 0, "5" is out of range and "abc"
        // throws; both of the last two give fallback.
        if (intent == null || intent.getExtras() == null || !intent.hasExtra("index")) {
            return fallback;
        }
        Object value = intent.getExtras().get("index");
        try {
            int index = value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
            return index >= 0 && index < fragments.length ? index : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * "logout": the session is over, so the saved token and profile go and the sign state too;
     * then the login screen opens (the intent may have come without the route guard).
     */
    private void handleLogout(Intent intent) {
        if (intent != null && intent.getBooleanExtra("logout", false)) {
            ZaLog.info(TAG, "logout");
            // The account is cleared only when it holds a profile, while the saved profile and the
            // sign state are cleared in every case.
            AuthRepository account = ServiceLocator.getInstance().getNavigator();
            if (account.getUserProfile() != null) {
                account.clearToken();
            }
            UserProfile.clearUserProfile();
            // The sign provider is looked up by path; the instanceof check skips a null or
            // unexpected result.
            Object signService = ARouter.getInstance().build("/sign/service").navigation();
            if (signService instanceof SignService) {
                ((SignService) signService).clear();
            }
            // Opened with this activity as context, after all session state is gone.
            ARouter.getInstance().build("/main/login").navigation(this);
        }
    }

    /** Shows the tab at index and hides the others; the fragments hear it in onHiddenChanged. */
    public void setSelectPage(int index) {
        // An out-of-range index changes nothing, not even selectedIndex.
        if (index < 0 || index >= fragments.length) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            BaseFragment fragment = fragments[i];
            if (i == index) {
                // Fragments are added only when first shown, so an unvisited tab is not added;
                // that is why onNewIntent writes arguments to fragments that are not added.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.main_container, fragment, TAGS[i]);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitNow makes isAdded true at once, which onNewIntent, the key handlers and the
        // permission forwarding check; the state-loss variant keeps a call after
        // onSaveInstanceState from throwing.
        transaction.commitNowAllowingStateLoss();
        selectedIndex = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        // The product tab leaves the shadow as it was; its web page sets it through showNavShadow.
        if (index != TAB_PRODUCT) {
            showNavShadow(true);
        }
    }

    public int getSelectPage() {
        return selectedIndex;
    }

    /** The web page of the product tab draws its own shadow when it asks for none. */
    public void showNavShadow(Boolean show) {
        if (navShadow != null) {
            // A null request counts as show.
            navShadow.setVisibility(show == null || show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_home) {
            setSelectPage(TAB_HOME);
        } else if (id == R.id.tab_product) {
            setSelectPage(TAB_PRODUCT);
        } else if (id == R.id.tab_myself) {
            setSelectPage(TAB_MYSELF);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the activity.
        setIntent(intent);
        handleLogout(intent);
        // Added fragments handle the intent themselves, while fragments not yet added take the
        // extras as their arguments, replacing earlier ones. The product tab is left out because
        // its arguments hold "url" and "showProgress", not the raw extras.
        for (BaseFragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                fragment.handleIntent(intent);
            } else if (fragment != null && intent.getExtras() != null && fragment != fragments[TAB_PRODUCT]) {
                fragment.setArguments(new Bundle(intent.getExtras()));
            }
        }
        // A new "param" becomes the product tab's url; an added tab reloads now, while one not yet
        // added loads it on first show.
        String param = intent.getStringExtra("param");
        if (param != null) {
            fragments[TAB_PRODUCT].getArguments().putString("url", param);
            if (fragments[TAB_PRODUCT].isAdded()) {
                ((WebViewFragment) fragments[TAB_PRODUCT]).reloadPage();
            }
        }
        // The current tab is the fallback, so an intent without "index" keeps the tab the user is
        // on.
        setSelectPage(readIndex(intent, selectedIndex < 0 ? TAB_HOME : selectedIndex));
    }

    private BaseFragment shownFragment() {
        return selectedIndex >= 0 ? fragments[selectedIndex] : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment shown = shownFragment();
        // The shown fragment may consume the key first; only if it returns false does the activity
        // handle it.
        if (shown != null && shown.isAdded() && shown.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment shown = shownFragment();
        if (shown != null && shown.isAdded() && shown.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to every added fragment, not only the shown one, so a tab that asked for a
        // permission still hears the answer after the user switches away.
        for (BaseFragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * The MD5 of the package's signing certificate as upper-case hex pairs joined by ':', or ""
     * when the package or its signature can't be read.
     */
    @SuppressWarnings("deprecation")
    public static String getSign(Context context, String packageName) {
        try {
            // GET_SIGNATURES and info.signatures are deprecated APIs, hence the suppression on the
            // method.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    builder.append(':');
                }
                // The mask turns a signed byte into 0..255, so -1 prints "FF"; the 16 MD5 bytes
                // give 16 pairs joined by 15 colons.
                builder.append(String.format("%02X", digest[i] & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
