/*
 * Reacts to flow values for the screen keyboard fragment, with the behaviour fixed once by the
 * caseIndex given at construction. In keyboard-state mode it ignores a state equal to the view
 * model's current one and moves the pager to the matching tab without animation. It then shows or
 * hides the keyboard views and applies the type through the fragment. In the other mode it pushes
 * an add-key fragment onto the child back stack, passing the event's shortcut key under the same
 * argument key that SkAddFragmentAction later reads.
 */
package app.screen.keyboard

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.device2.DeviceEvent
import app.ui3.hide
import app.ui3.show
import app.model.KeyboardHidden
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
     * caseIndex 0 handles KeyboardState values, and any other index treats the value as a
     * DeviceEvent. A value of the wrong type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val mode: KeyboardState = value as KeyboardState
                val fragment = fragment

                // Equal states are skipped so the current type is not applied again. The
                // comparison is with the view model's state, not with the last emitted value.
                if (mode == fragment.keyboardInputViewModel.keyboardState.value) {
                    return
                }
                if (mode != KeyboardHidden) {
                    val pager = fragment.binding.keyViewPager
                    val index = fragment.keyboardTypes.indexOfFirst { it.state == mode }
                    pager.setCurrentItem(index, false)
                }
                if (mode == KeyboardHidden) {
                    fragment.binding.root.hide()
                    ScreenKeyboardFragment.applyKeyboardType(fragment, mode)
                } else {
                    val bindingViews = fragment.binding
                    bindingViews.root.show()
                    bindingViews.titleLayout.root.show()
                    bindingViews.keyViewPager.show()
                    // Docked, fullscreen and floating are the keyboard's tabs.
                    ScreenKeyboardFragment.applyKeyboardType(fragment, mode)
                }
            }

            else -> {
                // Opens the add-key screen on top, preset with the key to replace.
                val event = value as DeviceEvent
                val manager = fragment.childFragmentManager
                // allowStateLoss lets the commit go through even after the fragment's state was
                // saved, at the cost of that change not being restored.
                manager.commit(allowStateLoss = true) {
                    setTransition(4097)
                    val sKAddFragment = SKAddFragment()
                    sKAddFragment.arguments = bundleOf(Pair("arg_key_replace", event.shortcutKey))
                    add(R.id.keyboard_container, sKAddFragment)
                    addToBackStack(null)
                }
            }
        }
    }
}
