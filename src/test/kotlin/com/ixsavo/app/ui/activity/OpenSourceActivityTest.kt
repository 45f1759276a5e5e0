/*
 * Starts the open-source licence screen once the licence is agreed. It then gathers the texts of
 * all live compositions until one of them names both OkHttp and Apache License 2.0, and finally
 * checks that the screen's title string is among those texts.
 */
package com.ixsavo.app.ui.activity

import android.content.Intent
import app.state.Composition
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Open-source licences: the screen shows its title and the bundled licence list (asset licenses.txt). */
@RunWith(RobolectricTestRunner::class)
class OpenSourceActivityTest {
    @Test
    fun showsTheBundledLicenceList() {
        SignIn.agreeLicence()
        val app = RuntimeEnvironment.getApplication()
        SignIn.start(OpenSourceActivity::class.java, Intent(app, OpenSourceActivity::class.java))

        // This is rebuilt on each call, so every poll reads the compositions as they stand at that
        // moment.
        fun texts() = Composition.live.flatMap { it.texts() }
        SignIn.waitFor("the licence list", { texts() }) { texts().any { "OkHttp" in it && "Apache License 2.0" in it } }
        assertTrue(texts().toString(), texts().contains(app.getString(R.string.open_source_title)))
    }
}
