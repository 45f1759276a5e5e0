package com.ixsavo.app.ui.fragment.file

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.FileTransferSession
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.streamer.RemotePc

/** Job 46: a file picked on the transfer page is uploaded to the PC, all of its bytes. */
@RunWith(RobolectricTestRunner::class)
class FileTransferFragmentTest {
    @After
    fun noDisk() {
        RemotePc.disk = null
    }

    @Test
    fun aPickedFileIsSentToThePc() {
        val disk = Files.createTempDirectory("pc-disk").toFile()
        RemotePc.disk = disk
        val opened = FileTransferSession.open()
        val page = FileTransferSession.transferPage(opened)
        val bytes = ByteArray(300_000) { (it * 31 % 251).toByte() }
        val picked = FileTransferSession.pick(opened, "holiday.jpg", bytes)
        page.viewModel.sendFiles(listOf(picked))
        SignIn.waitFor("the upload", { disk.walkTopDown().toList() }) {
            disk.walkTopDown().any { it.name == "holiday.jpg" && it.length() == bytes.size.toLong() }
        }
        assertArrayEquals(bytes, disk.walkTopDown().first { it.name == "holiday.jpg" }.readBytes())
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
