package com.galravel.insurance.module.sign.ui.activity

import app.sign.service.SignService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.sign.entry.IndentityInfoRequestBody

// What ARouter's annotation processor would write for the @Autowired fields (it does not read
// Kotlin sources): the "object" extra is JSON from withObject, read back through the
// SerializationService; the sign service comes from its route.
class `FaceAuthActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // Null when no SerializationService is registered; identityInfo is then set to null
        // whenever the extra is present.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FaceAuthActivity
        val json = substitute.intent.getStringExtra("object")
        // With no "object" extra, identityInfo keeps the value it already had.
        if (json != null) {
            substitute.identityInfo =
                serializationService?.parseObject(json, IndentityInfoRequestBody::class.java)
        }
        // Null when nothing serves "/sign/service"; a provider of another type throws
        // ClassCastException.
        substitute.signService = ARouter.getInstance().build("/sign/service").navigation() as SignService?
    }
}
