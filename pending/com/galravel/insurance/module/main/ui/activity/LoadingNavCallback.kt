package com.galravel.insurance.module.main.ui.activity

/**
 * Both overrides are empty, so this callback ignores every navigation event.
 */
class LoadingNavCallback internal constructor() : f.a.a.a.d.b.b() {
    override fun a(postcard: f.a.a.a.d.a) {
    }

    override fun b(postcard: f.a.a.a.d.a) {
    }

}
