package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The app's route groups, in the form ARouter's compiler writes (the tree has no generated one). */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // A group left out here can't be routed to, since ARouter loads a group's table only
        // through this map.
        routes.put("main", ARouter$$Group$$main.class);
        routes.put("sign", ARouter$$Group$$sign.class);
        routes.put("service", ARouter$$Group$$service.class);
    }
}
