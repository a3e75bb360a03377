package f.h.a.b;

import android.view.View;

import m.f_2;

public final class a {

    /**
     * View 的点击 observable
     */
    public static f_2<Void> a(View view) {
        // Checked here so a null view fails at creation, not later on subscribe.
        f.h.a.a.a.a(view, "view == null");

        return f_2.create(new b(view));
    }


}
