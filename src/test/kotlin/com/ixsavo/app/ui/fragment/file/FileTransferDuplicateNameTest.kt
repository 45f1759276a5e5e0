package com.ixsavo.app.ui.fragment.file

import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.FileTransferSession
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
        // The page asks what to do with the name the PC already has.
        val (page, dialog) = FileTransferSession.nameClash(disk)
        assertEquals("holiday.jpg", dialog.duplicateInfo!!.taskName)

        dialog.binding.skip.performClick()
        SignIn.waitFor("the skipped task to go", { page.viewModel.transferTasksView.value }) {
            page.viewModel.duplicateSummaryFlow.value == null && page.viewModel.transferTasksView.value.isNullOrEmpty()
        }
        assertEquals("the PC's own photo", File(disk, "Default/holiday.jpg").readText())
    }
}
