package app.screen.keyboard

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.device2.DeviceEvent
import app.ui3.hide
import app.ui3.show
import app.ui3.showKeyboard as showSoftInput
import app.model.KeyboardMode
import app.model.KeyboardState
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlinx.coroutines.flow.FlowCollector

class KeyboardStateCollector(
    private val fragment: ScreenKeyboardFragment,
    private val caseIndex: Int
) : FlowCollector<Any?> {

    /**
     * caseIndex 0 handles KeyboardMode values, and any other index treats the value as a
     * DeviceEvent. A value of the wrong type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val mode: KeyboardMode = value as KeyboardMode
                val fragment = fragment

                // A mode equal to the view model's current mode is ignored, so repeated emissions
                // do no work.
                if (mode == fragment.inputViewModel.keyboardMode.value) {
                    return
                }
                if (mode != KeyboardMode.Hidden) {
                    val pager = fragment.binding.keyViewPager
                    // indexOfFirst gives -1 when no tab has this state. The pager then moves
                    // without animation.
                    val index = fragment.keyboardTypes.indexOfFirst { it.state == mode }
                    pager.setCurrentItem(index, false)
                }
                // Hidden hides the whole root but still passes the mode to applyKeyboardType.
                if (mode == KeyboardMode.Hidden) {
                    fragment.binding.root.hide()
                    fragment.applyKeyboardType(mode)
                } else {
                    // A visible mode must also be a KeyboardState, or this throws.
                    if (mode !is KeyboardState) {
                        throw NoWhenBranchMatchedException()
                    }
                    val bindingViews = fragment.binding
                    bindingViews.root.show()
                    bindingViews.shortcutKeys.root.show()
                    bindingViews.keyViewPager.show()
                    when (mode) {
                        // Input focuses the hidden edit text and opens the soft keyboard before
                        // resetting state.
                        KeyboardMode.Input -> {
                            fragment.binding.inputView.requestFocus()
                            fragment.binding.inputView.showSoftInput()
                            fragment.resetKeyboardState(mode)
                        }

                        KeyboardMode.Default -> fragment.applyKeyboardType(mode)
                        is KeyboardMode.Custom -> {
                            fragment.applyKeyboardType(mode)
                        }

                        else ->
                            throw NoWhenBranchMatchedException()
                    }
                }
            }

            else -> {
                // Opens the add-key screen on top, preset with the key to replace.
                val event = value as DeviceEvent
                val manager = fragment.childFragmentManager
                // allowStateLoss lets this commit run after state is saved, but the add screen is
                // then not restored.
                manager.commit(allowStateLoss = true) {
                    setTransition(4097)
                    val sKAddFragment = SKAddFragment()
                    sKAddFragment.arguments = bundleOf(Pair("arg_key_replace", event.shortcutKey))
                    add(R.id.keyboard_container, sKAddFragment)
                    // Because it is on the back stack, Back removes the add screen.
                    addToBackStack(null)
                }
            }
        }
    }
}
