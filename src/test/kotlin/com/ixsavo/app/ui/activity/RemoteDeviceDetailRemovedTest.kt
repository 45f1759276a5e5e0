package com.ixsavo.app.ui.activity

import app.sync.RoomServicePlugin
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager
import standin.api.StandInApi

/** A PC's detail page closes when the PC is unbound (the server's device_unbind push). */
@RunWith(RobolectricTestRunner::class)
class RemoteDeviceDetailRemovedTest {
    @Test
    fun anUnboundPcClosesItsPage() {
        val opened = DevicePage.open(R.id.desktop_cover)
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        // The server's pushes reach the app through its push room.
        StandInApi.onPush { _, message -> rooms.roomState.onControlledPush(message) }

        // The PC is unbound elsewhere: the server drops it and tells the user's devices.
        StandInApi.state.devices.remove(opened.pc.deviceId)
        StandInApi.state.push(opened.pc.ownerId, "device_unbind", standin.api.ApiRoutes.deviceJson(opened.pc))

        SignIn.waitFor("the PC's page to close") { opened.detail.isFinishing }
        assertTrue(opened.detail.isFinishing)
    }
}
