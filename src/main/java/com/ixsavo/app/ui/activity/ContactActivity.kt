/*
 * Contact screen at router path "/app/ContactActivity" whose whole UI is the Compose
 * ContactScreen, which is given this activity. It opts into edge-to-edge, locks orientation, turns
 * tracking off, returns an empty screen name and closes with the bottom animations.
 */
package com.ixsavo.app.ui.activity

import android.os.Bundle
import app.core.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.app.R
import androidx.activity.compose.setContent
import contact.ContactScreen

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
        super.finish()
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out)
    }

    override fun isOrientationLocked(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ContactScreen(this) }
    }

}
