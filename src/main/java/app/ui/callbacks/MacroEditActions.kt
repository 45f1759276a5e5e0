package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

/**
 * The macro editor's buttons; [kind] picks the action: 0 clears the steps, 1 saves the macro,
 * 8 (system back) and 13 (back arrow) leave the editor, 9/10/11 make the selected action a click,
 * press or release, 12 hides the key keyboard, 14 removes the selected step; on an action row,
 * 15 (its action type) closes the key keyboard so the type selector shows and 16 (its key) opens
 * the key keyboard to pick another key.
 */
class MacroEditActions(private val fragment: VKMacroEditFragment, private val kind: Int) : () -> Unit, (View) -> Unit {

    override fun invoke(view: View) = invoke()

    override fun invoke() {
        when (kind) {
            0 -> with(fragment) {
                steps.clear()
                ensureDefaultStep()
                stepsLiveData.setValue(steps)
                dragCallback?.submitItems(steps)
            }
            1 -> fragment.saveMacro()
            8, 13 -> NavHostFragment.findNavController(fragment).popBackStack()
            9 -> selectType(VKMacroEditFragment.TYPE_CLICK)
            10 -> selectType(VKMacroEditFragment.TYPE_PRESS)
            11 -> selectType(VKMacroEditFragment.TYPE_RELEASE)
            12 -> fragment.hideVkKeyboard()
            14 -> fragment.deleteSelectedStep(fragment)
            15 -> fragment.hideVkKeyboard()
            16 -> fragment.showVkKeyboard()
            else -> throw IllegalArgumentException("Unknown macro edit action: $kind")
        }
    }

    private fun selectType(type: Int) {
        fragment.highlightActionType(type)
        fragment.applyActionType()
    }
}
