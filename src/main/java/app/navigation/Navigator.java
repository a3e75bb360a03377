/*
 * ARouter provider holding a single route set aside by the interceptors, which goBack replays.
 */
package app.navigation;

import android.content.Context;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface Navigator extends IProvider {

    void setCurrentRoute(com.alibaba.android.arouter.facade.Postcard card);

    boolean goBack(Context context, NavigationCallback callback);

    com.alibaba.android.arouter.facade.Postcard getCurrentRoute();


    final class NavigatorHelper {

        /**
         * Clears the stored card's tag and replays it with the given context and callback, so it
         * passes through the interceptors again. It then forgets the card, so a second call
         * returns false.
         */
        public static boolean dispatchBack(Navigator navigator, Context context, NavigationCallback callback) {

            com.alibaba.android.arouter.facade.Postcard currentRoute = navigator.getCurrentRoute();
            if (null != currentRoute) {
                currentRoute.setTag((Object) null);
                currentRoute.navigation(context, callback);
                navigator.setCurrentRoute(null);
                return true;
            }

            return false;
        }
    }
}
