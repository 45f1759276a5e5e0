package com.ixsavo.app.ui.fragment.file

import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.FileTransferSession
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.streamer.RemotePc

/**
 * Leaving: the user goes Back while two files still go up; the page closes (its view model
 * dismisses a loading dialog it never showed) and a toast tells the user. The files go on up in the
 * background; once both are there the summary pops up, and the session's room is let go.
 */
@RunWith(RobolectricTestRunner::class)
class FileTransferLeaveTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    @Test
    fun leavingThePageWhileFilesGoUpTellsTheUserAndTheyGoOn() {
        val disk = Files.createTempDirectory("pc-disk").toFile()
        RemotePc.disk = disk
        val opened = FileTransferSession.open()
        FileTransferSession.transferPage(opened)
        val video = ByteArray(30_000_000) { (it % 251).toByte() }
        val backup = ByteArray(30_000_000) { (it % 241).toByte() }
        FileTransferSession.pickDocuments(opened, listOf(
            FileTransferSession.pick(opened, "video.mp4", video),
            FileTransferSession.pick(opened, "backup.zip", backup),
        ))
        SignIn.waitFor("both uploads to start") { disk.walkTopDown().count { it.name == "video.mp4" || it.name == "backup.zip" } == 2 }
        FileTransferSession.leave(opened)
        fun toastText() = ShadowToast.getLatestToast()?.view?.let { FileTransferSession.views<TextView>(it) }.orEmpty().joinToString { it.text }
        SignIn.waitFor("the toast", { toastText() }) { toastText().contains("Files keep transferring in the background") }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun summary() = app.latestPopupWindow?.contentView?.let { FileTransferSession.views<TextView>(it) }.orEmpty().map { it.text.toString() }
        SignIn.waitFor("the summary", { summary() }) { "2 sent, 0 failed" in summary() }
        fun onPc(name: String) = disk.walkTopDown().first { it.name == name }.length()
        assertEquals(listOf(video.size.toLong(), backup.size.toLong()), listOf(onPc("video.mp4"), onPc("backup.zip")))
        SignIn.waitFor("the room to be let go", { opened.session.roomId.get() }) { opened.session.roomId.get() == 0L }
    }
}
