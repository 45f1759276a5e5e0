package com.ixsavo.device.ui.activity

import android.view.View
import android.view.ViewGroup
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.app.ui.activity.MainActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/**
 * Job 20: the devices button of the home Devices tab (shown while no PC is listed) opens the
 * management list, which loads every PC bound by then; tapping a PC opens its info page.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManageActivityTest {
    @Test
    fun devicesButtonListsEveryPcAndOpensOne() {
        val main = DevicePage.start(MainActivity::class.java, SignIn.signIn())
        // The tab holds two such buttons; the one shown is the empty state's.
        fun button(view: View = main.window.decorView): View? = when {
            view.id == R.id.btn_devices && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it)) }
            else -> null
        }
        SignIn.waitFor("the devices button") { button() != null }
        // The user binds the PCs (from the PCs themselves) while the button is tapped.
        val pcs = listOf("Office PC", "Laptop").map { StandInApi.state.bindPc(SignIn.userId(), it) }
        button()!!.performClick()

        val manage = DevicePage.next(main, DeviceManageActivity::class.java)
        val list = manage.findViewById<RecyclerView>(R.id.device_list)
        SignIn.waitFor("every PC listed") { list.adapter?.itemCount == pcs.size && list.childCount > 0 }
        list.getChildAt(0).performClick()
        val info = DevicePage.next(manage, DeviceManageDetailActivity::class.java)
        assertTrue(info.intent.getStringExtra("my_device") in pcs.map { it.deviceId })
    }
}
