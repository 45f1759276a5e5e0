package com.ixsavo.app.ui.fragment.file

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.text.format.DateFormat
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.FileTransferSession
import com.ixsavo.widget.dialog.MessageDialog
import java.io.File
import java.nio.file.Files
import java.util.Date
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.streamer.RemotePc

/**
 * Job 46: two files picked with the transfer page's "Files" entry go up to the PC, all of their
 * bytes; the page lists them as finished with their dates and sizes, and "Clear records",
 * confirmed, clears the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class FileTransferFragmentTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    @Test
    fun twoPickedFilesGoUpAndTheirRecordsClear() {
        val disk = Files.createTempDirectory("pc-disk").toFile()
        RemotePc.disk = disk
        val opened = FileTransferSession.open()
        val page = FileTransferSession.transferPage(opened)
        val photo = ByteArray(300_000) { (it * 31 % 251).toByte() }
        val plan = ByteArray(2_500_000) { (it * 7 % 253).toByte() }
        FileTransferSession.pickDocuments(opened, listOf(
            FileTransferSession.pick(opened, "holiday.jpg", photo),
            FileTransferSession.pick(opened, "plan.pdf", plan),
        ))
        fun onPc(name: String) = disk.walkTopDown().firstOrNull { it.name == name }
        SignIn.waitFor("the uploads", { disk.walkTopDown().toList() }) {
            onPc("holiday.jpg")?.length() == photo.size.toLong() && onPc("plan.pdf")?.length() == plan.size.toLong()
        }
        assertArrayEquals(photo, onPc("holiday.jpg")!!.readBytes())
        assertArrayEquals(plan, onPc("plan.pdf")!!.readBytes())

        // Both are listed as finished, each with today's date and its size.
        val list = page.requireView()
        val today = DateFormat.getDateFormat(opened.activity).format(Date())
        SignIn.waitFor("the finished list", { FileTransferSession.shownTexts(list) }) {
            FileTransferSession.shownTexts(list).containsAll(listOf("Finished (2)", "$today - 293KB", "$today - 2.4MB"))
        }
        assertTrue(FileTransferSession.shownTexts(list).containsAll(listOf("Transferring (0)", "holiday.jpg", "plan.pdf")))

        FileTransferSession.views<TextView>(list).single { it.id == R.id.clear_record && it.isShown }.performClick()
        SignIn.idle()
        val confirm = page.childFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        confirm.binding.positiveTv.performClick()
        SignIn.waitFor("the list to clear", { FileTransferSession.shownTexts(list) }) {
            "holiday.jpg" !in FileTransferSession.shownTexts(list) && "Finished (0)" in FileTransferSession.shownTexts(list)
        }
    }
}

/** The phone's documents as a picker hands them out: content uris of the files in the app's cache folder (their bytes are registered with the resolver). */
class PickedDocuments : ContentProvider() {
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val file = file(uri)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns).apply {
            addRow(columns.map { column ->
                when (column) {
                    OpenableColumns.DISPLAY_NAME -> file.name
                    OpenableColumns.SIZE -> file.length()
                    "mime_type" -> "image/jpeg"
                    else -> null
                }
            })
        }
    }

    override fun getType(uri: Uri) = "image/jpeg"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "test.picked.documents"
    }
}
