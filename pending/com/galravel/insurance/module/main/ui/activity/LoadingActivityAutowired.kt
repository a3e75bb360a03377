package com.galravel.insurance.module.main.ui.activity

import app.navigation.Navigator
import f.a.a.a.d.e.f_2
import f.a.a.a.d.f.h_2

/**
 * Fills the target's Navigator from the "/main/intentService" route. The cast is nullable, so the
 * field may stay null.
 */
public class `LoadingActivity$$ARouter$$Autowired` : h_2 {
    private var serializationService : f_2? = null

    public override fun inject(obj: Any?) {
        serializationService = f.a.a.a.e.a.b().a(f_2::class.java)
        val target = obj as LoadingActivity

        target.intentService = f.a.a.a.e.a.b().a("/main/intentService").t() as Navigator?
    }

}
