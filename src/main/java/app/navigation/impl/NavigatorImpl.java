/*
 * Navigator backed by one plain field: setCurrentRoute overwrites it and null clears it. goBack
 * hands off to NavigatorHelper.dispatchBack, which reads the field and then clears it.
 */
package app.navigation.impl;

import android.content.Context;

import app.navigation.Navigator;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

public final class NavigatorImpl implements Navigator {
    /**
     * Not synchronized; a newer interrupted route replaces an older one.
     */
    private com.alibaba.android.arouter.facade.Postcard currentRoute;

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean goBack(Context context, NavigationCallback callback) {
        return NavigatorHelper.dispatchBack(this, context, callback);
    }

    @Override
    public com.alibaba.android.arouter.facade.Postcard getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public void setCurrentRoute(com.alibaba.android.arouter.facade.Postcard card) {
        this.currentRoute = card;
    }
}
