package com.ixsavo.app.ui.fragment.home

import androidx.fragment.app.FragmentActivity
import app.device.model.MyDevice
import app.home.callbacks.ObnoDexTab
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi
import standin.api.addCloudPc

/** Job 50: the cloud PC tab's Devices page lists the user's cloud PCs from the server. */
@RunWith(RobolectricTestRunner::class)
class HomeObnoDexFragmentTest {
    @Test
    fun theDevicesPageListsTheUsersCloudPcs() {
        SignIn.signIn()
        val cpc = StandInApi.state.addCloudPc(SignIn.userId(), 7)
        StandInApi.state.bindPc(SignIn.userId(), "Office PC")
        val home = HomeObnoDexFragmentHost.open()
        val devices = (home.tabFragments.value as Map<*, *>)[ObnoDexTab.Devices] as ObnoDexDevicesFragment

        SignIn.waitFor("the cloud PC in the list", { devices.deviceAdapter.content }) {
            devices.deviceAdapter.content.isNotEmpty()
        }
        assertEquals(listOf(cpc.deviceId), devices.deviceAdapter.content.map { (it as MyDevice).deviceId })
    }
}

/** Hosts the cloud PC tab in a plain activity with the app's theme, resumed so its content is built. */
object HomeObnoDexFragmentHost {
    fun open(): HomeObnoDexFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        val fragment = HomeObnoDexFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.start().resume().visible()
        SignIn.idle()
        return fragment
    }
}
