package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

import app.guard.GuideInterceptor;
import app.guard.LoginInterceptor;
import app.sign.impl.SignServiceImpl;

/**
 * Interceptors by priority, lowest first: a new version re-enters the app before anything else,
 * a user without a token logs in next, and only a logged-in user is held back until signing ends.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        // Keys are priorities, and lower ones run first. Each key must be unique, so two
        // interceptors can't share one.
        interceptors.put(1, GuideInterceptor.class);
        interceptors.put(2, LoginInterceptor.class);
        // SignServiceImpl from app.sign.impl, not the impl2 class of the route tables.
        interceptors.put(3, SignServiceImpl.class);
    }
}
