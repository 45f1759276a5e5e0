package com.ixsavo.app.ui.fragment.file

import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.FileTransferSession
import com.ixsavo.app.ui.dialog.DuplicatedFileDialog
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.streamer.RemotePc

/** Name clash: the dialog's third button, "Keep both", sends the file on to the PC instead of skipping it. */
@RunWith(RobolectricTestRunner::class)
class FileTransferDuplicateKeepBothTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    @Test
    fun keepBothSendsTheFile() {
        val disk = Files.createTempDirectory("pc-disk").toFile()
        File(disk, "Default").mkdirs()
        File(disk, "Default/holiday.jpg").writeText("the PC's own photo")
        RemotePc.disk = disk
        val opened = FileTransferSession.open()
        val page = FileTransferSession.transferPage(opened)
        FileTransferSession.pickDocuments(opened, listOf(FileTransferSession.pick(opened, "holiday.jpg", ByteArray(50_000) { it.toByte() })))
        var dialog: DuplicatedFileDialog? = null
        SignIn.waitFor("the name clash dialog", { page.viewModel.duplicateSummaryFlow.value }) {
            dialog = page.childFragmentManager.findFragmentByTag("dialog_duplicate_file") as DuplicatedFileDialog?
            dialog?.isResumed == true && dialog?.duplicateInfo != null
        }

        FileTransferSession.views<TextView>(dialog!!.binding.root).single { it.text == "Keep both" }.performClick()
        SignIn.waitFor("the file to reach the PC", { RemotePc.receivedNames }) {
            synchronized(RemotePc.receivedNames) { RemotePc.receivedNames.values.any { "holiday.jpg" in it } }
        }
    }
}
