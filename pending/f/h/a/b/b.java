/*
 * Holds the subscribe logic for a view click stream. Each subscription must start on the main
 * thread. It installs a click listener that forwards clicks as null items, and it clears the
 * listener on unsubscribe.
 */
package f.h.a.b;

import android.view.View;

import rx.Observable;
import rx.Subscriber;

/**
 * View的点击 Observable
 */
final class b implements Observable.OnSubscribe<Void> {

    final View a_4;

    b(View view) {
        this.a_4 = view;
    }

    @Override
    public void call(final Subscriber<? super Void> subscriber) {

        rx.android.MainThreadSubscription.verifyMainThread();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive after unsubscription are dropped instead of being delivered.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            }
        };

        subscriber.add(new rx.android.MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                b.this.a_4.setOnClickListener(null);
            }
        });

        // This replaces any click listener already set on the view, so only the latest subscriber
        // receives clicks.
        a_4.setOnClickListener(listener);
    }
}
