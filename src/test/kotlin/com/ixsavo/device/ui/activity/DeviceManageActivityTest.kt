package com.ixsavo.device.ui.activity

import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.app.ui.activity.FileTransferSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.Participant
import standin.api.StandInApi

/**
 * Job 20: the devices button of the home Devices tab (shown while no PC is listed) opens the
 * management list, which loads every PC bound by then under its group's label; PCs bound while it
 * shows join their groups (in use, online, offline); tapping a PC opens its info page.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManageActivityTest {
    @Test
    fun devicesButtonListsEveryPcByGroupAndOpensOne() {
        val (manage, pcs) = DevicePage.manageList()
        val list = manage.findViewById<android.view.View>(R.id.device_list)
        fun labels() = FileTransferSession.views<TextView>(list).filter { it.id == R.id.text_view_8 && it.isShown }.map { it.text.toString() }
        assertEquals(listOf("Online 2"), labels())

        // One PC in use from another phone, then one that is off, get bound.
        val studio = StandInApi.state.bindPc(SignIn.userId(), "Studio PC")
        studio.participants += Participant("c-other", "phone-other", "Other phone", 2, System.currentTimeMillis() / 1000 - 60)
        SignIn.waitFor("Studio PC listed") { DevicePage.row(manage, "Studio PC") != null }
        StandInApi.state.bindPc(SignIn.userId(), "Old PC", online = false)
        SignIn.waitFor("the three groups", { labels() }) { labels() == listOf("In use 1", "Online 2", "Offline 1") }

        DevicePage.row(manage, "Laptop")!!.performClick()
        val info = DevicePage.next(manage, DeviceManageDetailActivity::class.java)
        assertEquals(pcs[1].deviceId, info.intent.getStringExtra("my_device"))
    }
}
