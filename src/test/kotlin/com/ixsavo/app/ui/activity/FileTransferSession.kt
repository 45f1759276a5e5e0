package com.ixsavo.app.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.sync.RoomServicePlugin
import app.controller.RemoteDeviceSession
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.dialog.DuplicatedFileDialog
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.app.ui.fragment.file.PickedDocuments
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager
import standin.api.RemoteDevice
import standin.streamer.RemotePc

/**
 * Test steps shared by the file-transfer tests: signed in, with one online PC, its page opened
 * ([DevicePage]), the file transfer page opened from it by a tap on its file-transfer action, and
 * its session connected.
 */
object FileTransferSession {
    class Opened(val pc: RemoteDevice, val screen: ActivityController<FileTransferActivity>, val session: RemoteDeviceSession) {
        val activity: FileTransferActivity get() = screen.get()
    }

    fun open(): Opened {
        // The app's log goes to the test output, where a failing step can be followed.
        org.robolectric.shadows.ShadowLog.stream = System.out
        val pcPage = DevicePage.open(R.id.display_button)
        val pc = pcPage.pc
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        SignIn.waitFor("the PC's session") { rooms.getDevice(pc.deviceId) != null }
        val screen = Robolectric.buildActivity(FileTransferActivity::class.java, tapFileTransfer(pcPage)).setup()
        SignIn.idle()
        val session = rooms.getDevice(pc.deviceId)!!
        return Opened(pc, screen, session)
    }

    /** Taps the file-transfer action of the PC page; returns the intent of the page it opens. */
    fun tapFileTransfer(pcPage: DevicePage.Opened): Intent {
        pcPage.detail.findViewById<View>(R.id.display_button).performClick()
        var started: Intent? = null
        SignIn.waitFor("the file transfer page to open") {
            started = shadowOf(pcPage.detail).nextStartedActivity
            started != null
        }
        return started!!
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

    /** The user leaves the transfer page with Back; the system then destroys it. */
    fun leave(opened: Opened) {
        opened.activity.onBackPressedDispatcher.onBackPressed()
        SignIn.idle()
        opened.screen.pause().stop().destroy()
        SignIn.idle()
    }

    /** Taps the transfer page's "Files" entry and picks [uris] in the document picker it opens. */
    fun pickDocuments(opened: Opened, uris: List<Uri>) {
        opened.activity.findViewById<View>(R.id.button1).performClick()
        var request: Intent? = null
        SignIn.waitFor("the document picker") {
            request = shadowOf(opened.activity).peekNextStartedActivityForResult()?.intent
            request != null
        }
        val clip = ClipData.newRawUri("", uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(opened.activity).receiveResult(request, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /**
     * A name clash: the PC's disk [disk] holds Default/holiday.jpg, the user opens the transfer page and
     * picks a holiday.jpg of their own; gives the page and the dialog that asks about the name.
     */
    fun nameClash(disk: File): Pair<FileTransferFragment, DuplicatedFileDialog> {
        File(disk, "Default").mkdirs()
        File(disk, "Default/holiday.jpg").writeText("the PC's own photo")
        RemotePc.disk = disk
        val opened = open()
        val page = transferPage(opened)
        pickDocuments(opened, listOf(pick(opened, "holiday.jpg", ByteArray(50_000) { it.toByte() })))
        var dialog: DuplicatedFileDialog? = null
        SignIn.waitFor("the name clash dialog", { page.viewModel.duplicateSummaryFlow.value }) {
            dialog = page.childFragmentManager.findFragmentByTag("dialog_duplicate_file") as DuplicatedFileDialog?
            dialog?.isResumed == true && dialog?.duplicateInfo != null
        }
        return page to dialog!!
    }

    /** [view] and the views under it, in drawing order. */
    fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    /** The views under [view] of type [T], in drawing order. */
    inline fun <reified T : View> views(view: View): List<T> = allViews(view).filterIsInstance<T>()

    /** The texts the user sees under [view]. */
    fun shownTexts(view: View): List<String> = views<TextView>(view).filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }
}
