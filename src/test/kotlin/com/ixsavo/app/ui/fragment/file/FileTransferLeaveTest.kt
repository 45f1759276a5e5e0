package com.ixsavo.app.ui.fragment.file

import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.FileTransferSession
import java.nio.file.Files
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.streamer.RemotePc

/**
 * Job 46, leaving: the user goes Back while a file still goes up; the page closes (its view model
 * dismisses a loading dialog it never showed) and a toast tells the user.
 */
@RunWith(RobolectricTestRunner::class)
class FileTransferLeaveTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    @Test
    fun leavingThePageWhileAFileGoesUpTellsTheUser() {
        val disk = Files.createTempDirectory("pc-disk").toFile()
        RemotePc.disk = disk
        val opened = FileTransferSession.open()
        FileTransferSession.transferPage(opened)
        val big = ByteArray(40_000_000) { (it % 251).toByte() }
        FileTransferSession.pickDocuments(opened, listOf(FileTransferSession.pick(opened, "big.bin", big)))
        SignIn.waitFor("the upload to start") { disk.walkTopDown().any { it.name == "big.bin" } }
        FileTransferSession.leave(opened)
        fun toastText() = ShadowToast.getLatestToast()?.view?.let { FileTransferSession.views<TextView>(it) }.orEmpty().joinToString { it.text }
        SignIn.waitFor("the toast", { toastText() }) { toastText().contains("Files keep transferring in the background") }
    }
}
