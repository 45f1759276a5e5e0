package com.ixsavo.device.ui.activity

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.device.SelvaLorViewModel
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.DevicePage
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/** A server that answers the pin save with 204 (no content): the save counts as done and the picker closes. */
@RunWith(RobolectricTestRunner::class)
class DeviceAppPinNoContentTest {
    @Test
    fun aPinSaveAnsweredWithNoContentClosesThePicker() {
        val opened = DevicePage.open(R.id.desktop_cover)
        // The server is a private static field of StandInApi, so it is read by reflection with a
        // null receiver.
        val server = StandInApi::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null) as MockWebServer
        val api = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = api.dispatch(request).let {
                if (request.method == "POST" && request.path!!.startsWith("/api/v1/app/pin/")) MockResponse().setResponseCode(204) else it
            }
        }
        SignIn.waitFor("the add tile") { DevicePage.row(opened.detail, "Add app", R.id.recyclerView) != null }
        DevicePage.row(opened.detail, "Add app", R.id.recyclerView)!!.performClick()
        val picker = DevicePage.next(opened.detail, DeviceAppPickerActivity::class.java)
        val model = ViewModelProvider(picker)[SelvaLorViewModel::class.java]
        // Saving before the two pinned apps have loaded would send a different pin list, so the
        // tap waits for them.
        SignIn.waitFor("the pinned apps") { model.checkedLazy.value.value?.size == 2 }
        picker.binding.toolbar.findViewById<TextView>(R.id.right_action).performClick()
        SignIn.waitFor("the picker to close") { picker.isFinishing }
    }
}
