/*
 * Injector that fills LoadingActivity.intentService from the "/main/intentService" route. It casts
 * its argument to LoadingActivity, so any other type throws, and a null navigation result leaves
 * the field null.
 */
package com.galravel.insurance.module.main.ui.activity

import app.navigation.Navigator
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `LoadingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService? = null

    public override fun inject(obj: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = obj as LoadingActivity

        target.intentService = ARouter.getInstance().build("/main/intentService").navigation() as Navigator?
    }

}
