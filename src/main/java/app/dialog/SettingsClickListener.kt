/*
 * Handles the settings dialog's save button and its two render-mode toggles, writing choices into
 * the dialog's edited settings. A toggle flips the selected state of the two text views, stores
 * the matching render mode and enables save. Saving copies custom resolution inputs into the
 * settings, passes them to cancelAction and dismisses the dialog.
 */
package app.dialog

import android.view.View
import app.ui3.enable
import com.ixsavo.app.databinding.DialogEmulatorSettingsBinding
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import analytics.Analytics as Tracker
import worker.AnalyticsKey

// mode 0 saves the settings, 1 selects Vulkan rendering, anything else selects DirectX rendering
class SettingsClickListener(
    val binding: DialogEmulatorSettingsBinding,
    val dialog: EmulatorSettingsDialog,
    val mode: Int
) : (View) -> Unit {

    /**
     * Two-argument form with swapped parameters, fixing mode at 0 for the save action.
     */
    constructor(dialog: EmulatorSettingsDialog, binding: DialogEmulatorSettingsBinding) : this(binding, dialog, 0)

    override fun invoke(it: View) {
        when (mode) {
            0 -> dialog.apply {
                val settings = editSettings
                if (settings != null) {
                    if (settings.resolution.isCustom()) {
                        settings.resolution.run {
                            // Blank or non-numeric text keeps the old value: for example, "abc"
                            // yields null from toIntOrNull, so width stays as it was.
                            width = binding.widthInput.text.toString().toIntOrNull() ?: width
                            height = binding.heightInput.text.toString().toIntOrNull() ?: height
                            dpi = binding.dpiInput.text.toString().toIntOrNull() ?: dpi
                        }
                    }
                    Tracker.current().put(AnalyticsKey.data_analysis_version, 1)
                }
                val key = settingsKey
                val range = settingsRange
                val act = emulator
                // cancelAction runs only when key, range, settings and emulator are all set; the
                // dismiss below happens either way.
                if (key != null && range != null && editSettings != null && act != null) {
                    cancelAction?.invoke(act, range, key, editSettings!!)
                }
                dismiss()
            }

            1 -> {
                binding.vulkanTv.isSelected = true
                binding.dxTv.isSelected = false
                dialog.settingsRange?.let { range ->
                    dialog.editSettings?.let { settings ->
                        val item = range.renderModes.first { item -> item.key == "vk" }
                        settings.renderMode = item
                        settings.dirtyMark = true
                        binding.saveTv.enable()
                    }
                }
            }

            else -> {
                binding.dxTv.isSelected = true
                binding.vulkanTv.isSelected = false
                dialog.settingsRange?.let { range ->
                    dialog.editSettings?.let { settings ->
                        val item = range.renderModes.first { item -> item.key == "dx" }
                        settings.renderMode = item
                        settings.dirtyMark = true
                        binding.saveTv.enable()
                    }
                }
            }
        }
    }
}
