/*
 * Copies launch extras into a SignResultActivity. The activity calls this through ARouter.inject
 * in onCreate. The "result" extra becomes signResult, and "isSigned" becomes isSigned, keeping the
 * field's current value when the extra is absent.
 */
package com.galravel.insurance.module.sign.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.sign.entry.SignResult

class `SignResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)
        // The cast throws if the target is not a SignResultActivity.
        val substitute = target as SignResultActivity
        substitute.signResult = target.getIntent().getSerializableExtra("result") as SignResult?
        substitute.isSigned = target.getIntent().getBooleanExtra("isSigned", substitute.isSigned)
    }
}
