package com.ixsavo.app.ui.activity

import android.widget.TextView
import com.ixsavo.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A PC's detail page names the PC in its toolbar, undimmed while the PC is online. */
@RunWith(RobolectricTestRunner::class)
class RemoteDeviceDetailToolbarTest {
    @Test
    fun toolbarShowsThePcsName() {
        val opened = DevicePage.open(R.id.desktop_cover)
        val name = opened.detail.findViewById<TextView>(R.id.pc_name)
        assertEquals(opened.pc.alias, name.text.toString())
        assertEquals(1.0f, name.alpha)
    }
}
