package com.ixsavo.app.ui.fragment.file

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.OpenableColumns
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.FileTransferSession
import com.ixsavo.widget.dialog.MessageDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.streamer.RemotePc

/**
 * Two files picked with the transfer page's "Files" entry go up to the PC, all of their
 * bytes; the page lists them as finished with their dates and sizes beside their icons; a row slid
 * left shows its delete tile, which deletes that record once confirmed; and "Clear records", confirmed,
 * clears the list.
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
        // This PC's file transfer is an older version: the page asks once to update it, and the user answers no.
        SignIn.waitFor("the update tip") { page.childFragmentManager.findFragmentByTag("dialog_update_remote_target") != null }
        (page.childFragmentManager.findFragmentByTag("dialog_update_remote_target") as MessageDialog).binding.negativeTv.performClick()
        SignIn.waitFor("the update tip to close") { page.childFragmentManager.findFragmentByTag("dialog_update_remote_target") == null }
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

        // Each finished row shows its date and size beside its file icon, and no delete tile until it slides.
        val rows = FileTransferSession.allViews(list).filter { it.id == R.id.scroll_container && it.isShown }
        assertEquals(2, rows.size)
        for (row in rows) {
            assertTrue(row.findViewById<View>(R.id.status_text).left >= row.findViewById<View>(R.id.file_type_icon).right)
            assertFalse(row.findViewById<View>(R.id.transferred_delete_icon).getGlobalVisibleRect(Rect()))
        }
        // The user slides the photo's row left: its delete tile shows, and a tap on it deletes that record.
        val photoRow = rows.single { "holiday.jpg" in FileTransferSession.shownTexts(it) }
        swipeLeft(photoRow)
        val tile = photoRow.findViewById<View>(R.id.transferred_delete_icon)
        assertTrue(tile.getGlobalVisibleRect(Rect()))
        tile.performClick()
        SignIn.idle()
        val ask = page.childFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        assertEquals(listOf("Delete this task?", "Delete"), listOf(ask.binding.contentTv, ask.binding.positiveTv).map { it.text.toString() })
        ask.binding.positiveTv.performClick()
        SignIn.waitFor("the photo's record to go", { FileTransferSession.shownTexts(list) }) {
            "holiday.jpg" !in FileTransferSession.shownTexts(list) && "Finished (1)" in FileTransferSession.shownTexts(list)
        }

        FileTransferSession.views<TextView>(list).single { it.id == R.id.clear_record && it.isShown }.performClick()
        SignIn.idle()
        val confirm = page.childFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        confirm.binding.positiveTv.performClick()
        SignIn.waitFor("the list to clear", { FileTransferSession.shownTexts(list) }) {
            "plan.pdf" !in FileTransferSession.shownTexts(list) && "Finished (0)" in FileTransferSession.shownTexts(list)
        }
    }

    /** The user's finger slides [row] of its list to the left by half the list's width, then lifts; the screen draws each frame. */
    private fun swipeLeft(row: View) {
        val list = row.parent as RecyclerView
        val frame = Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888))
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x * list.width, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            list.draw(frame)
        }
        send(MotionEvent.ACTION_DOWN, 0.9f)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, 0.9f - 0.05f * step)
        send(MotionEvent.ACTION_UP, 0.4f)
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            list.draw(frame)
        }
        SignIn.idle()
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
