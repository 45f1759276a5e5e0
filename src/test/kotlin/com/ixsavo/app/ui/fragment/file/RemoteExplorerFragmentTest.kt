package com.ixsavo.app.ui.fragment.file

import android.os.Environment
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.filetransfer.File as FileRow
import app.transfer3.DownloadPaths
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.FileTransferSession
import java.nio.file.Files
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import standin.streamer.RemotePc

/**
 * From the transfer page's "Files on the PC" entry the user opens a folder of the PC, sees
 * its files with the dates they changed, ticks two and downloads them to Downloads, then closes
 * the folders and is back on the transfer page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class RemoteExplorerFragmentTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    /** Taps the row of the list under [root] that shows [text]. */
    private fun tapRow(root: View, text: String) {
        var row: View = FileTransferSession.views<TextView>(root).first { it.isShown && it.text.toString() == text }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    @Test
    fun browsingThePcAndDownloadingTwoFiles() {
        val disk = Files.createTempDirectory("pc-disk").toFile()
        java.io.File(disk, "Documents").mkdirs()
        java.io.File(disk, "Documents/report.txt").writeText("quarterly numbers\n".repeat(20_000))
        java.io.File(disk, "Documents/notes.txt").writeText("call Bob")
        RemotePc.disk = disk
        // The phone's storage: mounted, with room to spare.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000)
        val opened = FileTransferSession.open()
        FileTransferSession.transferPage(opened)
        val host = opened.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()

        // The "files on the PC" entry of the transfer page opens its top folder.
        opened.activity.findViewById<View>(R.id.share_tips_ok).performClick()
        val top = waitForExplorer(host, null)
        SignIn.waitFor("the top folder", { FileTransferSession.shownTexts(top.requireView()) }) {
            "Documents" in FileTransferSession.shownTexts(top.requireView())
        }

        // A tap on the folder opens it: its two files, each with the day it changed (today).
        tapRow(top.requireView(), "Documents")
        val folder = waitForExplorer(host, top)
        val today = DateFormat.getDateFormat(opened.activity).format(Date())
        SignIn.waitFor("the folder", { FileTransferSession.shownTexts(folder.requireView()) }) {
            FileTransferSession.shownTexts(folder.requireView()).containsAll(listOf("notes.txt", "report.txt"))
        }
        val dates = FileTransferSession.shownTexts(folder.requireView()).filter { today in it }
        assertEquals(2, dates.size)

        // Tick both, then download.
        tapRow(folder.requireView(), "report.txt")
        tapRow(folder.requireView(), "notes.txt")
        SignIn.waitFor("the ticks") { folder.viewModel.items.value.filterIsInstance<FileRow>().count { it.selectState == true } == 2 }
        folder.binding!!.downloadBtn.performClick()

        for (name in listOf("report.txt", "notes.txt")) {
            val target = DownloadPaths.targetFile(opened.pc.alias, name)
            SignIn.waitFor("the download of $name", { DownloadPaths.downloadsDir.walkTopDown().toList() }) {
                target.isFile && target.length() == java.io.File(disk, "Documents/$name").length()
            }
            assertEquals(java.io.File(disk, "Documents/$name").readText(), target.readText())
        }

        // The download went back to the transfer page. The user opens the folder again, then the
        // close button leaves the PC's folders, back to the transfer page.
        SignIn.waitFor("the transfer page") { host.childFragmentManager.fragments.none { it is RemoteExplorerFragment } }
        opened.activity.findViewById<View>(R.id.share_tips_ok).performClick()
        val topAgain = waitForExplorer(host, null)
        SignIn.waitFor("the top folder") { "Documents" in FileTransferSession.shownTexts(topAgain.requireView()) }
        tapRow(topAgain.requireView(), "Documents")
        waitForExplorer(host, topAgain).binding!!.close.performClick()
        SignIn.waitFor("the transfer page", { host.navController.currentDestination }) {
            host.navController.currentDestination?.id == R.id.file_transfer_page &&
                host.childFragmentManager.fragments.none { it is RemoteExplorerFragment }
        }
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
