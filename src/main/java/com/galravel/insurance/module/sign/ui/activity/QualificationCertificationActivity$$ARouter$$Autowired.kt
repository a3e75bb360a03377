/*
 * Fills fields of a QualificationCertificationActivity for ARouter. inject first looks up the
 * serialization service, then sets the target's signService to whatever is routed at
 * "/sign/service", which may be null.
 */
package com.galravel.insurance.module.sign.ui.activity

import app.sign.service.SignService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Found by ARouter through its class name; injects the sign service into the activity.
class `QualificationCertificationActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (`object` as QualificationCertificationActivity).signService = ARouter.getInstance().build("/sign/service").navigation() as SignService?
    }
}
