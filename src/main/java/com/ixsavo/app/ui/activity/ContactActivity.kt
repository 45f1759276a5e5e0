package com.ixsavo.app.ui.activity

import android.os.Bundle
import app.core.BaseActivity
import app.mapping.LambdaDispatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.app.R
import N0.e_2

@Route(path = "/app/ContactActivity")
class ContactActivity : BaseActivity() {
    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun getScreenName(): String {
        return ""
    }

    override fun finish() {
        // Applied after super.finish so the bottom slide replaces the default close animation.
        super.finish()
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out)
    }

    override fun isOrientationLocked(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content comes from this call; there is no layout binding or setContentView.
        c.e_2.a(this, e_2(1608375081, LambdaDispatcher(6, this), true))
    }

}
