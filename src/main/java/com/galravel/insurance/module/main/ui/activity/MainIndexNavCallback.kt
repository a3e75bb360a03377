/*
 * Navigation callback with empty onArrival and onInterrupt, passed by
 * LoadingActivity.clearFragments when opening the main index.
 */
package com.galravel.insurance.module.main.ui.activity

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class MainIndexNavCallback internal constructor() : NavCallback() {
    override fun onArrival(postcard: Postcard) {
    }

    override fun onInterrupt(postcard: Postcard) {
    }

}
