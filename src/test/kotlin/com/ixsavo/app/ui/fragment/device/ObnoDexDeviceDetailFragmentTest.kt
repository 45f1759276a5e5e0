package com.ixsavo.app.ui.fragment.device

import app.allavio.obnoDexBoot
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi
import standin.api.addCloudPc

/**
 * Job 53: a shut-down cloud PC tapped in the cloud PC list opens its detail page, whose boot button
 * boots it (POST boot, then boot_info until it runs).
 */
@RunWith(RobolectricTestRunner::class)
class ObnoDexDeviceDetailFragmentTest {
    @Test
    fun theBootButtonBootsTheCloudPc() {
        SignIn.signIn()
        val cpc = StandInApi.state.addCloudPc(SignIn.userId(), 7)
        val detail = CloudPcPage.open().detail()!!

        detail.desktopHeaderPresenter!!.binding.obnoDexBoot.performClick()
        SignIn.waitFor("the cloud PC to run", { cpc.cloud!!.status }) { cpc.cloud!!.status == "RUNNING" }
    }
}
