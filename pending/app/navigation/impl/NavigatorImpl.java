package app.navigation.impl;

import android.content.Context;

import app.navigation.Navigator;

import f.a.a.a.d.b.c;

public final class NavigatorImpl implements Navigator {
    private f.a.a.a.d.a currentRoute;

    @Override
    public void a(Context context) {

    }

    @Override
    public boolean goBack(Context context, c callback) {
        return NavigatorHelper.dispatchBack(this, context, callback);
    }

    @Override
    public f.a.a.a.d.a getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public void setCurrentRoute(f.a.a.a.d.a card) {
        this.currentRoute = card;
    }
}
