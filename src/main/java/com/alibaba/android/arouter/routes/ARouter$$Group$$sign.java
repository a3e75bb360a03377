/*
 * Fills ARouter's route map for group "sign" with the sign service as a provider and four activity
 * routes. Each entry is keyed by the path it records, and all are in group "sign", so that
 * ARouter$$Root$$app's entry for "sign" leads here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationActivity;
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationSubmitActivity;
import com.galravel.insurance.module.sign.ui.activity.QualificationCertificationActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;

import java.util.Map;

import app.sign.impl2.SignServiceImpl;

/** Routes of group "sign". */
public class ARouter$$Group$$sign implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The same path and class appear under app.sign.service.SignService in
        // ARouter$$Providers$$app, so a lookup by path, as MainActivity's logout does, and a
        // lookup by interface reach the same provider.
        atlas.put("/sign/service", RouteMeta.build(RouteType.PROVIDER, SignServiceImpl.class, "/sign/service", "sign", -1, Integer.MIN_VALUE));
        atlas.put("/sign/certification", RouteMeta.build(RouteType.ACTIVITY, QualificationCertificationActivity.class, "/sign/certification", "sign", -1, Integer.MIN_VALUE));
        atlas.put("/sign/identity", RouteMeta.build(RouteType.ACTIVITY, IdentityInformationActivity.class, "/sign/identity", "sign", -1, Integer.MIN_VALUE));
        atlas.put("/sign/signInformation", RouteMeta.build(RouteType.ACTIVITY, IdentityInformationSubmitActivity.class, "/sign/signInformation", "sign", -1, Integer.MIN_VALUE));
        atlas.put("/sign/result", RouteMeta.build(RouteType.ACTIVITY, SignResultActivity.class, "/sign/result", "sign", -1, Integer.MIN_VALUE));
    }
}
