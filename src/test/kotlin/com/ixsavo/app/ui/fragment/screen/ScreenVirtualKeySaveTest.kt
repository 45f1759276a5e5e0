package com.ixsavo.app.ui.fragment.screen

import androidx.core.view.children
import app.controls.VkWidget
import app.network2.PelraRixPlugin
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.virtual_key.ui.dialog.SaveVKDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager
import standin.api.StandInApi

/**
 * Job 40: in the key editor the user adds the keys Q and W from the key picker, taps Save, names
 * the plan and confirms; the server holds the new plan and the app keeps it with the two keys.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenVirtualKeySaveTest {
    @Test
    fun twoKeysAreSavedInAPlan() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        val panel = ScreenSession.openControlCentre(opened)
        val editor = ScreenSession.openKeyEditor(opened, panel)
        for ((n, key) in listOf("Q", "W").withIndex()) {
            ScreenSession.pastDoubleTap()
            val picker = ScreenSession.openKeyPicker(editor)
            ScreenSession.clickText(picker.binding.composeView, key)
            SignIn.waitFor("the key $key in the editor") {
                editor.binding.contentLayout.children.count { it is VkWidget } == n + 1
            }
        }
        ScreenSession.pastDoubleTap()
        editor.binding.editPanel.saveTv.performClick()
        var dialog: SaveVKDialog? = null
        SignIn.waitFor("the save dialog") {
            dialog = editor.childFragmentManager.fragments.filterIsInstance<SaveVKDialog>().firstOrNull { it.view != null }
            dialog != null
        }
        val nameField = (dialog!!.requireView() as android.view.ViewGroup).getChildAt(0) as android.widget.EditText
        nameField.setText("Two keys")
        ScreenSession.pastDoubleTap()
        ScreenSession.tapText(dialog!!.requireView(), "Confirm")
        SignIn.waitFor("the plan on the server", { "plans=${StandInApi.state.plans.values.map { it.body }}" }) {
            StandInApi.state.plans.values.any { it.body["name"].toString() == "\"Two keys\"" }
        }
        val service = (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService
        SignIn.waitFor("the saved plan with the two keys") { service.projects.value.any { it.data.keys.size == 2 } }
    }
}
