package com.galravel.insurance.module.sign.ui.activity

import app.sign.service.SignService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// What ARouter's annotation processor would write for the @Autowired field (it does not read
// Kotlin sources): ARouter.inject(this) finds this class by name and fills in the sign service.
class `IdentityInformationActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as IdentityInformationActivity
        // The path must match the sign service's route; with no provider there, signService is set
        // to null.
        substitute.signService = ARouter.getInstance().build("/sign/service").navigation() as SignService?
    }
}
