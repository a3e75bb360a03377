/*
 * Builds an Observable that emits null on each click of the given view, after rejecting a null
 * view up front.
 */
package f.h.a.b;

import android.view.View;

import rx.Observable;

public final class a {

    /**
     * View 的点击 observable
     */
    public static Observable<Void> a(View view) {
        com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(view, "view == null");

        return Observable.create(new b(view));
    }


}
