package com.ixsavo.app.ui.fragment.file

import android.os.Environment
import androidx.navigation.fragment.NavHostFragment
import app.filetransfer.File as FileRow
import app.serial.FileType
import app.transfer.FileTransferAction
import app.transfer3.DownloadPaths
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.FileTransferSession
import java.nio.file.Files
import navigation.NavigateHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import standin.streamer.RemotePc

/** Job 47: the PC's folders are browsed from the transfer page, and a ticked file is downloaded to Downloads. */
@RunWith(RobolectricTestRunner::class)
class RemoteExplorerFragmentTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    @Test
    fun browsingThePcAndDownloadingAFile() {
        val disk = Files.createTempDirectory("pc-disk").toFile()
        java.io.File(disk, "Documents").mkdirs()
        java.io.File(disk, "Documents/report.txt").writeText("quarterly numbers\n".repeat(20_000))
        java.io.File(disk, "Documents/notes.txt").writeText("call Bob")
        RemotePc.disk = disk
        // The phone's storage: mounted, with room to spare.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000)
        val opened = FileTransferSession.open()
        val page = FileTransferSession.transferPage(opened)
        val host = opened.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()

        // The "files on the PC" entry of the transfer page opens its top folder.
        FileTransferAction(page, 3).invoke()
        val top = waitForExplorer(host, null)
        SignIn.waitFor("the top folder", { top.viewModel.items.value }) { top.viewModel.items.value.any { it is FileRow } }
        val documents = top.viewModel.items.value.filterIsInstance<FileRow>().single()
        assertEquals("Documents", documents.name)

        // A tap on the folder opens it.
        NavigateHandler(1, top).invoke(top.viewModel.items.value.indexOf(documents), documents.path, documents.name, FileType.DIRECTORY, false)
        val folder = waitForExplorer(host, top)
        SignIn.waitFor("the folder", { folder.viewModel.items.value }) { folder.viewModel.items.value.size == 2 }
        val rows = folder.viewModel.items.value.filterIsInstance<FileRow>()
        assertEquals(listOf("notes.txt", "report.txt"), rows.map { it.name }.sorted())

        // Tick the report, then download.
        val report = rows.first { it.name == "report.txt" }
        NavigateHandler(1, folder).invoke(folder.viewModel.items.value.indexOf(report), report.path, report.name, report.fileType, false)
        SignIn.waitFor("the tick") { folder.viewModel.items.value.filterIsInstance<FileRow>().any { it.name == "report.txt" && it.selectState == true } }
        folder.binding!!.downloadBtn.performClick()

        val target = DownloadPaths.targetFile(opened.pc.alias, "report.txt")
        SignIn.waitFor("the download", { DownloadPaths.downloadsDir.walkTopDown().toList() }) {
            target.isFile && target.length() == java.io.File(disk, "Documents/report.txt").length()
        }
        assertEquals(java.io.File(disk, "Documents/report.txt").readText(), target.readText())
    }

    private fun waitForExplorer(host: NavHostFragment, not: RemoteExplorerFragment?): RemoteExplorerFragment {
        var found: RemoteExplorerFragment? = null
        SignIn.waitFor("the explorer page") {
            found = host.childFragmentManager.fragments.filterIsInstance<RemoteExplorerFragment>().lastOrNull { it !== not && it.binding != null }
            found != null
        }
        return found!!
    }
}
