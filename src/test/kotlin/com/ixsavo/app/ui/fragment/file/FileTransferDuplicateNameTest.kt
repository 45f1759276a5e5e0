package com.ixsavo.app.ui.fragment.file

import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.FileTransferSession
import com.ixsavo.app.ui.dialog.DuplicatedFileDialog
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.streamer.RemotePc

/** Name clash: a file whose name the PC already has is asked about first; skipping leaves the PC's file as it was. */
@RunWith(RobolectricTestRunner::class)
class FileTransferDuplicateNameTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    @Test
    fun aNameTakenOnThePcIsAskedAboutAndCanBeSkipped() {
        val disk = Files.createTempDirectory("pc-disk").toFile()
        File(disk, "Default").mkdirs()
        File(disk, "Default/holiday.jpg").writeText("the PC's own photo")
        RemotePc.disk = disk
        val opened = FileTransferSession.open()
        val page = FileTransferSession.transferPage(opened)
        val picked = FileTransferSession.pick(opened, "holiday.jpg", ByteArray(50_000) { it.toByte() })

        FileTransferSession.pickDocuments(opened, listOf(picked))
        // The page asks what to do with the name the PC already has.
        var dialog: DuplicatedFileDialog? = null
        SignIn.waitFor("the name clash dialog", { page.viewModel.duplicateSummaryFlow.value }) {
            dialog = page.childFragmentManager.findFragmentByTag("dialog_duplicate_file") as DuplicatedFileDialog?
            dialog?.isResumed == true && dialog?.duplicateInfo != null
        }
        assertEquals("holiday.jpg", dialog!!.duplicateInfo!!.taskName)

        dialog!!.binding.skip.performClick()
        SignIn.waitFor("the skipped task to go", { page.viewModel.transferTasksView.value }) {
            page.viewModel.duplicateSummaryFlow.value == null && page.viewModel.transferTasksView.value.isNullOrEmpty()
        }
        assertEquals("the PC's own photo", File(disk, "Default/holiday.jpg").readText())
    }
}
