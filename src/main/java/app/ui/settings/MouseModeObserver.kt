/*
 * Refreshes the control center's mouse-mode tabs when a mode changes, with variant choosing the
 * behaviour. Variant 0 takes a mode string, shows or hides the tab content, then syncs the
 * selected tab and switch groups to the view model's current control mode. Any other variant only
 * refreshes. Both paths end in fragment.updateModeViews(state) and return Unit.
 */
package app.ui.settings

import android.view.View
import app.stacktrace.Logger2
import app.playback.menu.MenuPresenter
import app.ui.binding3.TabContentBinding
import app.ui3.gone
import app.ui3.show
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment

class MouseModeObserver(
    val fragment: ControlCenterFragment,
    val state: MenuPresenter,
    val variant: Int,
) : Function1<Any?, Any?> {

    /**
     * Reorders the arguments and fixes variant at 0.
     */
    constructor(state: MenuPresenter, fragment: ControlCenterFragment) : this(
        fragment,
        state,
        0
    )

    override fun invoke(value: Any?): Any? =
        when (variant) {
            0 -> {
                val callback = value as String?

                val binding = state.binding as TabContentBinding
                // Null and any other string leave the content's visibility unchanged.
                when (callback) {
                    "mode_mumu" -> {
                        gone(binding.root)
                    }

                    "mode_desktop",
                    "mode_vk",
                        -> {
                        show(binding.root)
                    }
                }

                val mode = fragment.viewModel.controlMode()
                Logger2.log("switch mouse mode $mode")
                // Stored before the lookup, so clickHandlers holds the mode even when no tab
                // matches.
                state.clickHandlers = mode

                val items = state.viewModel as List<Pair<*, *>>
                // Gives -1 when no pair's first equals mode, which leaves the tab and switch
                // groups as they were. With items touch_mode then pointer_mode and mode
                // pointer_mode, the index is 1, the touch group is gone and the pointer group is
                // visible.
                val index = items.indexOfFirst { it.first == mode }
                if (index in items.indices) {
                    binding.tabLayout.setSelectIndex(index)
                    binding.touchModeSwitchGroup.visibility =
                        if (mode == "touch_mode") View.VISIBLE else View.GONE
                    binding.pointerModeSwitchGroup.visibility =
                        if (mode == "pointer_mode") View.VISIBLE else View.GONE
                }

                fragment.updateModeViews(state)
                Unit
            }

            else -> {
                // Throws ClassCastException for a non-Boolean; otherwise the value is unused.
                value as Boolean
                fragment.updateModeViews(state)
                Unit
            }
        }
}
