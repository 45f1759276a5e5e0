/*
 * Handles a value passed to one of two callbacks chosen by kind. Kind 0 expects a Boolean and
 * selects desktop mode only when it is true; any other kind expects a CursorShape and stores it in
 * the menu view model's selectedPlanLiveData.
 */
package app.screen.keyboard

import androidx.lifecycle.MutableLiveData
import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import app.action.CursorShape as CursorShapeNotify

class VirtualKeyCallback(
    private val fragment: ScreenVirtualKeyFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> if (p1 as Boolean) {
                fragment.getVkViewModel().selectMode("mode_desktop")
            }
            else -> {
                // A value of any other type makes this cast throw; LiveData.setValue must be
                // called on the main thread.
                val ks = p1 as CursorShapeNotify
                (fragment.getMenuViewModel().selectedPlanLiveData as MutableLiveData<CursorShapeNotify?>).setValue(ks)
            }
        }
    }
}
