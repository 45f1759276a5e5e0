package com.ixsavo.app.ui.fragment.screen

import androidx.core.view.children
import app.controls.VkWidget
import app.network2.PelraRixPlugin
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ControlLayoutHolder
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager

/**
 * With the key plan on, "Edit" in the control centre opens the key editor; there the user
 * opens the key picker, taps a key, and the key is on the editor's screen.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenVirtualKeyAddTest {
    @Test
    fun aPickedKeyShowsInTheEditor() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        val plan = ControlLayoutHolder(
            PlanId("km_3", 1L, "Empty", ModelSerializers.KeyBoard, "", null, null, PlanSource.User),
            PlanSource.User, CacheSnapshot(keys = emptyList()),
        )
        (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService.selectPlan(plan)

        val panel = ScreenSession.openControlCentre(opened)
        val editor = ScreenSession.openKeyEditor(opened, panel)
        val picker = ScreenSession.openKeyPicker(editor)
        // the picker fills the editor: its bar and title have room, and the keyboard its full height
        org.junit.Assert.assertTrue(picker.binding.tvTitle.width > 0 && picker.binding.composeView.height == picker.binding.composeView.resources.displayMetrics.density.times(278).toInt())
        ScreenSession.clickText(picker.binding.composeView, "Q")

        SignIn.waitFor("the key Q in the editor", { "keys=${editor.binding.contentLayout.children.toList()}" }) {
            editor.binding.contentLayout.children.any { it is VkWidget }
        }
    }
}
