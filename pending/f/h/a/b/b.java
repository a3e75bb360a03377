package f.h.a.b;

import android.view.View;

import m.f_2;
import m.l_2;

/**
 * View的点击 Observable
 */
final class b implements f_2.a<Void> {

    final View a_4;

    b(View view) {
        this.a_4 = view;
    }

    @Override
    public void call(final l_2<? super Void> subscriber) {

        m.n.a.b();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks arriving after unsubscription are ignored.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            }
        };

        // Teardown removes the click listener so the view no longer holds the subscriber.
        subscriber.add(new m.n.a() {
            @Override
            protected void a() {
                b.this.a_4.setOnClickListener(null);
            }
        });

        // A view keeps one click listener, so a newer subscription replaces this one.
        a_4.setOnClickListener(listener);
    }
}
