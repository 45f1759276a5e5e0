/*
 * Sets up a plan with one macro key, opens the key editor through the ScreenSession helpers,
 * selects the key, opens the macro editor and checks that its Save control lies on screen inside
 * the editor's bounds. The waits poll SignIn.waitFor and report the editor's current destination
 * when they fail.
 */
package com.ixsavo.app.ui.fragment.screen

import android.view.MotionEvent
import androidx.core.view.children
import app.controls.MacroKeyView
import app.keycode.KeyCode
import app.network2.PelraRixPlugin
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ConfigVKIcon
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ConfigVKPosition
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.StateDetailMacro
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager

/**
 * In the key editor the user picks a macro key and taps "Edit macro"; the macro editor opens
 * below the edit panel with its step list and its Save control.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenVirtualKeyMacroEditTest {
    @Test
    fun editMacroOpensTheMacroEditor() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        // The macro key sits at 50 % across and 70 % down, with a sequence of one step.
        val macro = ConfigVKInfo(
            id = "macro_1", type = "macro_key", vkLabel = "macro_key", displayName = "macro_key",
            macroSequence = listOf(StateDetailMacro("click", KeyCode(33, "E"))),
            icon = ConfigVKIcon(radius = 40f, position = ConfigVKPosition(rateX = 50f, rateY = 70f), alpha = 80),
        )
        val plan = ControlLayoutHolder(
            PlanId("km_4", 1L, "Macro", ModelSerializers.KeyBoard, "", null, null, PlanSource.User),
            PlanSource.User, CacheSnapshot(keys = listOf(macro)),
        )
        (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService.selectPlan(plan)
        val panel = ScreenSession.openControlCentre(opened)
        val editor = ScreenSession.openKeyEditor(opened, panel)
        // The first MacroKeyView among the editor's content children; first throws if the plan's
        // key was not drawn.
        val key = editor.binding.contentLayout.children.first { it is MacroKeyView }
        ScreenSession.touch(key, MotionEvent.ACTION_DOWN)
        ScreenSession.touch(key, MotionEvent.ACTION_UP)
        ScreenSession.pastDoubleTap()

        ScreenSession.tapText(editor.binding.editPanel.root, "Edit macro")
        var macroEditor: VKMacroEditFragment? = null
        SignIn.waitFor("the macro editor", { "panel=${editor.navController.currentDestination}" }) {
            // Searches the editor's child fragments and their children, since the macro editor
            // sits one level down; only an instance with a view counts.
            macroEditor = editor.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<VKMacroEditFragment>().firstOrNull { it.view != null }
            macroEditor != null
        }
        SignIn.idle()
        val save = macroEditor!!.binding.saveTv
        // the key pages open over the whole editor, the edit panel under them
        val bottom = IntArray(2).also { editor.binding.root.getLocationOnScreen(it) }[1] + editor.binding.root.height
        val saveAt = IntArray(2).also { save.getLocationOnScreen(it) }[1]
        // isShown and a width above zero are checked as well, so a laid out but hidden or
        // zero-width control fails.
        assertTrue("Save is shown on the editor's screen", save.isShown && save.width > 0 && saveAt + save.height <= bottom)
    }
}
