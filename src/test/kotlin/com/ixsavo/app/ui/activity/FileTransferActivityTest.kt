package com.ixsavo.app.ui.activity

import androidx.navigation.fragment.NavHostFragment
import app.protocol.ConnectType
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The PC page's file-transfer action opens the file transfer page of that PC, which joins
 * the PC's room and connects a file-transfer session to it.
 */
@RunWith(RobolectricTestRunner::class)
class FileTransferActivityTest {
    @Test
    fun theFileTransferActionConnectsAFileTransferSession() {
        val opened = FileTransferSession.open()
        FileTransferSession.waitConnected(opened)

        assertEquals(ConnectType.CT_FILETRANSFER, opened.session.connectOptions?.connectType)
        // The server's room of the PC holds this phone now.
        assertEquals(1, opened.pc.participants.size)
        val host = opened.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        assertTrue(host.childFragmentManager.fragments.any { it is FileTransferFragment })
    }

}
