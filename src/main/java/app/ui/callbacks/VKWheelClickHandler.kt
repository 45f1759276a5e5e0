/*
 * Handles clicks on the wheel-key editor. Some branches pop navigation, and others set which of
 * four key slots takes the next picked key, fill that slot's label or hide the picker. The
 * fallback branch joins the slot labels with "+", then either updates the key being edited or
 * posts a new one before popping back.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment
import app.config.ConfigHolder
import vkevents.AddKeyEvent as AddLocalVirtualKey
import app.cynenor.UpdateLocalCyneNor
import app.inputfilter.KeyMappingUtils
import app.virtualkey.DirectionKey
import app.virtualkey.FullKeyboardItem
import androidx.navigation.fragment.NavHostFragment

class VKWheelClickHandler(
    val fragment: VKWheelEditFragment,
    val callbackId: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?): Unit {
        when (callbackId) {
            0 -> {
                NavHostFragment.findNavController(fragment).popBackStack()
                return Unit
            }
            1 -> {
                val item = p1 as FullKeyboardItem
                // keyboardLiveData holds the active slot, and the !! throws if it is null when a
                // key is picked. A value of -1, or any index outside 0..3, ignores the pick.
                val target = fragment.keyboardLiveData.value!! as Number
                val index = target.toInt()
                if (index in 0..3) {
                    fragment.keyNames[index] = KeyMappingUtils.getLabelByKeycode2(item.keyCode)
                    fragment.refreshKeyLabels()
                }
                return Unit
            }
            2 -> {
                fragment.keyboardLiveData.value = 0
                return Unit
            }
            3 -> {
                fragment.keyboardLiveData.value = 1
                return Unit
            }
            4 -> {
                fragment.keyboardLiveData.value = 2
                return Unit
            }
            5 -> {
                fragment.keyboardLiveData.value = 3
                return Unit
            }
            6 -> {
                // -1 marks no active slot, so a pick that arrives afterwards leaves keyNames
                // untouched.
                fragment.keyboardLiveData.value = -1
                fragment.hideVkKeyboard()
                return Unit
            }
            7 -> {
                NavHostFragment.findNavController(fragment).popBackStack()
                return Unit
            }
            else -> {
                // For example, slot labels W, A, S and D join to W+A+S+D.
                val keyName = fragment.keyNames.joinToString("+")
                val updateId = fragment.updateId
                if (updateId != null) {
                    val pickerKey = fragment.keyRepository.value.findItemById(updateId)
                    // Only a DirectionKey gets the new type and label, yet the update is posted
                    // for updateId whatever type was found.
                    if (pickerKey is DirectionKey) {
                        pickerKey.type = "letter_wheel"
                        pickerKey.label = keyName
                    }
                    ConfigHolder.DEFAULT_CONFIG.post(UpdateLocalCyneNor(listOf(updateId)))
                } else {
                    // Initializes the lazily created repository.
                    fragment.keyRepository.value
                    val newItem = KeyMappingUtils.createVKInfo("wasd", keyName)
                    ConfigHolder.DEFAULT_CONFIG.post(AddLocalVirtualKey(newItem))
                }

                NavHostFragment.findNavController(fragment).popBackStack(2131362311, false)
                return Unit
            }
        }
    }
}
