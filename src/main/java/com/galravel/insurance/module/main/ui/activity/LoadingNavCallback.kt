/*
 * Navigation callback whose onArrival and onInterrupt are empty; LoadingActivity uses it on its
 * fetch-error navigation paths.
 */
package com.galravel.insurance.module.main.ui.activity

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class LoadingNavCallback internal constructor() : NavCallback() {
    override fun onArrival(postcard: Postcard) {
    }

    override fun onInterrupt(postcard: Postcard) {
    }

}
