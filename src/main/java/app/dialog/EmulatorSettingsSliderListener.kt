/*
 * Applies a selection from one of the emulator settings pickers to the settings being edited. The
 * index is looked up in items, whose element type depends on action: ResolutionItem for 0, numbers
 * for memory when 1, and numbers for CPU count otherwise. Each accepted change marks editSettings
 * dirty and enables the save view. The memory and CPU branches also copy the value into the custom
 * performance entry of settingsRange and record the chosen index on the dialog.
 */
package app.dialog

import app.settings.ResolutionItem
import com.ixsavo.app.databinding.DialogEmulatorSettingsBinding as EmulatorSettingsBinding
import app.ui3.enable
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import java.util.ArrayList

/**
 * action defaults to 0, so a listener built without it handles resolution.
 */
class EmulatorSettingsSliderListener(private val dialog: EmulatorSettingsDialog, private val items: List<*>, private val holder: EmulatorSettingsBinding, private val action: Int = 0) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val settingsHolder = this.holder
        val itemList = this.items
        val settingsDialog = this.dialog
        when (action) {
            0 -> {
                val resolutionItem = itemList[index] as ResolutionItem
                // This runs even when editSettings is null, so the custom-resolution controls
                // follow the picked item in every case.
                settingsDialog.updateCustomResolution(settingsHolder, resolutionItem.isCustom())
                val editSettings = settingsDialog.editSettings
                if (editSettings != null) {
                    editSettings.resolution = resolutionItem
                    editSettings.dirtyMark = true
                    val saveTv = settingsHolder.saveTv
                    enable(saveTv)
                }
            }
            1 -> {
                val editSettings2 = settingsDialog.editSettings
                if (editSettings2 != null) {
                    // The value reaches the edited performance only if that performance is the
                    // custom one, yet dirtyMark and the save view are set either way. Example:
                    // items[index] = 4 gives memorySize 4.0f.
                    if (editSettings2.performance.isCustom()) {
                        editSettings2.performance.memorySize = (itemList[index] as Number).toFloat()
                    }
                    editSettings2.dirtyMark = true
                    val saveTv2 = settingsHolder.saveTv
                    enable(saveTv2)
                }
                val settingsRange = settingsDialog.settingsRange
                if (settingsRange != null) {
                    // Only the first custom entry in performances is updated; if there is none,
                    // this step is skipped.
                    val customPerformance = settingsRange.performances.firstOrNull { it.isCustom() }
                    if (customPerformance != null) {
                        customPerformance.memorySize = (itemList[index] as Number).toFloat()
                    }
                }
                settingsDialog.memoryIndex = index
            }
            else -> {
                val editSettings3 = settingsDialog.editSettings
                if (editSettings3 != null) {
                    if (editSettings3.performance.isCustom()) {
                        editSettings3.performance.cpuCount = (itemList[index] as Number).toInt()
                    }
                    editSettings3.dirtyMark = true
                    val saveTv3 = settingsHolder.saveTv
                    enable(saveTv3)
                }
                val settingsRange2 = settingsDialog.settingsRange
                if (settingsRange2 != null) {
                    val customPerformance = settingsRange2.performances.firstOrNull { it.isCustom() }
                    if (customPerformance != null) {
                        customPerformance.cpuCount = (itemList[index] as Number).toInt()
                    }
                }
                settingsDialog.cpuIndex = index
            }
        }
    }
}
