package com.ixsavo.device.ui.activity

import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 20: the devices button of the home Devices tab (shown while no PC is listed) opens the
 * management list, which loads every PC bound by then; tapping a PC opens its info page.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManageActivityTest {
    @Test
    fun devicesButtonListsEveryPcAndOpensOne() {
        val (manage, pcs) = DevicePage.manageList()
        val list = manage.findViewById<RecyclerView>(R.id.device_list)
        list.getChildAt(0).performClick()
        val info = DevicePage.next(manage, DeviceManageDetailActivity::class.java)
        assertTrue(info.intent.getStringExtra("my_device") in pcs.map { it.deviceId })
    }
}
