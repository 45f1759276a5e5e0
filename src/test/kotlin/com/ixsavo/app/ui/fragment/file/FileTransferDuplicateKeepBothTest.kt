/*
 * Sets up a name clash on a temporary folder, taps the dialog's "Keep both" text and waits until
 * RemotePc.receivedNames holds holiday.jpg under some key. RemotePc.disk is cleared after each
 * test.
 */
package com.ixsavo.app.ui.fragment.file

import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.FileTransferSession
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
        val (_, dialog) = FileTransferSession.nameClash(Files.createTempDirectory("pc-disk").toFile())

        FileTransferSession.views<TextView>(dialog.binding.root).single { it.text == "Keep both" }.performClick()
        SignIn.waitFor("the file to reach the PC", { RemotePc.receivedNames }) {
            // receivedNames is read under a lock on itself, since it is filled while this wait
            // polls.
            synchronized(RemotePc.receivedNames) { RemotePc.receivedNames.values.any { "holiday.jpg" in it } }
        }
    }
}
