/*
 * Maps each service interface's fully qualified name to its provider's route, so ARouter can find
 * a provider by interface type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import app.navigation.impl.NavigatorImpl;
import app.sign.impl2.GsonJsonConverter;
import app.sign.impl2.SignServiceImpl;

/** Providers by the interface they are looked up with. */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Each entry's path and group repeat the route of the same class in its group table, so a
        // lookup by path and one by interface name describe the same provider.
        providers.put("app.sign.service.SignService", RouteMeta.build(RouteType.PROVIDER, SignServiceImpl.class, "/sign/service", "sign", -1, Integer.MIN_VALUE));
        providers.put("app.navigation.Navigator", RouteMeta.build(RouteType.PROVIDER, NavigatorImpl.class, "/main/intentService", "main", -1, Integer.MIN_VALUE));
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, GsonJsonConverter.class, "/service/json", "service", -1, Integer.MIN_VALUE));
    }
}
