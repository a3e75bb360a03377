/*
 * Fills ARouter's route map for group "main" with five activity routes and one provider route.
 * Each entry is keyed by the same path it records, and all are in group "main", which
 * ARouter$$Root$$app maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.SplashActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;

import java.util.Map;

import app.navigation.impl.NavigatorImpl;

/** Routes of group "main". /main/guide re-enters the app from its splash screen after an update. */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each path's first segment must be "main" and equal the group argument, or a lookup by
        // path won't reach this table; the last two arguments are the same for every entry.
        atlas.put("/main/index", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/index", "main", -1, Integer.MIN_VALUE));
        atlas.put("/main/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/login", "main", -1, Integer.MIN_VALUE));
        atlas.put("/main/web", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/main/web", "main", -1, Integer.MIN_VALUE));
        atlas.put("/main/previewPDF", RouteMeta.build(RouteType.ACTIVITY, PDFActivity.class, "/main/previewPDF", "main", -1, Integer.MIN_VALUE));
        atlas.put("/main/guide", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/guide", "main", -1, Integer.MIN_VALUE));
        // This entry is a provider, not an activity, so navigating to it yields a NavigatorImpl
        // instance; ARouter$$Providers$$app lists it under the same path and group.
        atlas.put("/main/intentService", RouteMeta.build(RouteType.PROVIDER, NavigatorImpl.class, "/main/intentService", "main", -1, Integer.MIN_VALUE));
    }
}
