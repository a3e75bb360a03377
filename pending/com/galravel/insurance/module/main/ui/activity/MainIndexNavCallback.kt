package com.galravel.insurance.module.main.ui.activity

/**
 * Passed when opening the main index; both overrides are empty, so callbacks do nothing.
 */
class MainIndexNavCallback internal constructor() : f.a.a.a.d.b.b() {
    override fun a(postcard: f.a.a.a.d.a) {
    }

    override fun b(postcard: f.a.a.a.d.a) {
    }

}
