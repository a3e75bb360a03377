package app.navigation;

import android.content.Context;

import f.a.a.a.d.b.c;
import f.a.a.a.d.f.d_2;

public interface Navigator extends d_2 {

    void setCurrentRoute(f.a.a.a.d.a card);

    boolean goBack(Context context, c callback);

    f.a.a.a.d.a getCurrentRoute();


    final class NavigatorHelper {

        public static boolean dispatchBack(Navigator navigator, Context context, c callback) {

            f.a.a.a.d.a currentRoute = navigator.getCurrentRoute();
            if (null != currentRoute) {
                currentRoute.a((Object) null);
                currentRoute.a(context, callback);
                navigator.setCurrentRoute(null);
                return true;
            }

            return false;
        }
    }
}
