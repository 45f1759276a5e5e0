package com.ixsavo.app.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.device3.DevicePlugin
import app.sync.RoomServicePlugin
import app.controller.StreamerController2
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.app.ui.fragment.file.PickedDocuments
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager
import standin.api.RemoteDevice
import standin.api.StandInApi

/**
 * Test steps shared by the file-transfer tests: signed in, with one online PC in the device list
 * (loaded as the home tab loads it), the file transfer page opened for that PC as its device page
 * opens it, and its session connected.
 */
object FileTransferSession {
    class Opened(val pc: RemoteDevice, val activity: FileTransferActivity, val session: StreamerController2)

    fun open(alias: String = "Office PC"): Opened {
        // The app's log goes to the test output, where a failing step can be followed.
        org.robolectric.shadows.ShadowLog.stream = System.out
        val user = SignIn.signIn().let { SignIn.userId() }
        val devices = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        // The login syncs the device list itself; its answer (without the PC) must not land after ours.
        SignIn.waitFor("the login's device list") { devices.deviceState.myDevices.value != null }
        val pc = StandInApi.state.bindPc(user, alias)
        devices.syncMyDevices()
        SignIn.waitFor("the device list") { devices.deviceState.myDevices.value.orEmpty().any { it.deviceId == pc.deviceId } }
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        SignIn.waitFor("the PC's session") { rooms.getDevice(pc.deviceId) != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), FileTransferActivity::class.java).putExtra("device_id", pc.deviceId)
        val activity = SignIn.start(FileTransferActivity::class.java, intent)
        val session = rooms.getDevice(pc.deviceId)!!
        return Opened(pc, activity, session)
    }

    fun waitConnected(opened: Opened) =
        SignIn.waitFor("the session to connect", { opened.session.connectionState.value }) {
            opened.session.connected.value == true && opened.session.roomConfig.fileTransferFtp >= 1
        }

    /** The transfer page of the opened session, once the session is connected. */
    fun transferPage(opened: Opened): FileTransferFragment {
        waitConnected(opened)
        val host = opened.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        return host.childFragmentManager.fragments.filterIsInstance<FileTransferFragment>().first()
    }

    /** What the document picker hands back to the page: a content uri of a phone file [name] holding [bytes]. */
    fun pick(opened: Opened, name: String, bytes: ByteArray): Uri {
        Robolectric.setupContentProvider(PickedDocuments::class.java, PickedDocuments.AUTHORITY)
        val file = File(opened.activity.cacheDir, name).apply { writeBytes(bytes) }
        val picked = Uri.parse("content://${PickedDocuments.AUTHORITY}/$name")
        shadowOf(opened.activity.application.contentResolver).registerInputStreamSupplier(picked) { file.inputStream() }
        return picked
    }
}
