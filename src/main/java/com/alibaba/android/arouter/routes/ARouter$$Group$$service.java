/*
 * Registers the one route of group "service", the provider that ARouter$$Root$$app maps to this
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import app.sign.impl2.GsonJsonConverter;

/** The JSON service ARouter uses for withObject. */
public class ARouter$$Group$$service implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // ARouter$$Providers$$app lists the same class under SerializationService with this path.
        atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, GsonJsonConverter.class, "/service/json", "service", -1, Integer.MIN_VALUE));
    }
}
