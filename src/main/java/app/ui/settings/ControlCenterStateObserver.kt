/*
 * Keeps the control center's item visibility flags in SettingsItemState in line with two inputs:
 * the connected host's info and the current input-mode string. The constructor a caller picks
 * fixes the role: passing the item state first gives the input-mode observer (id 1), and passing
 * the fragment first gives the host observer (id 0). Both roles read the fragment's
 * forced-key-mapping live data. When it is true, key mapping is shown no matter what the host or
 * mode says.
 */
package app.ui.settings

import app.action.HostInfo
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import app.playback.menu.SettingsItemState

/**
 * Updates which control center items are shown for the connected host and the input mode.
 */
internal class ControlCenterStateObserver private constructor(
    private val observerId: Int,
    private val itemState: SettingsItemState,
    private val fragment: ControlCenterFragment
) : Function1<Any?, Unit> {

    constructor(itemState: SettingsItemState, fragment: ControlCenterFragment) : this(1, itemState, fragment)

    constructor(fragment: ControlCenterFragment, itemState: SettingsItemState) : this(0, itemState, fragment)

    /**
     * The cast of obj throws ClassCastException when the observed value does not match the role,
     * so each instance must be attached only to the source its constructor chose.
     */
    override fun invoke(obj: Any?) {
        when (observerId) {
            0 -> {
                val info = obj as HostInfo
                // Only an exact true forces key mapping; a null or false live-data value falls
                // through to the client-type table.
                if (fragment.viewModel.forceKeyMappingLiveData.value == true) {
                    // notifyChanged follows every single assignment, so a forced update calls it
                    // four times rather than once.
                    itemState.mouseVisible = false
                    itemState.notifyChanged()
                    itemState.keyMappingVisible = true
                    itemState.notifyChanged()
                    itemState.keyboardVisible = false
                    itemState.notifyChanged()
                    itemState.gamepadVisible = false
                    itemState.notifyChanged()
                } else {
                    val clientType = info.clientType
                    // -1 when no client type is known, so no item changes
                    val branch = if (clientType == null) -1 else ClientTypeMappings.clientType[clientType.ordinal]
                    // Any table value other than 1 to 4 also matches no branch. None of these
                    // branches touches key mapping visibility, which only the forced path and the
                    // input-mode role set.
                    when (branch) {
                        1 -> {
                            itemState.mouseVisible = true
                            itemState.notifyChanged()
                            itemState.keyboardVisible = true
                            itemState.notifyChanged()
                            itemState.gamepadVisible = false
                            itemState.notifyChanged()
                        }
                        2, 3 -> {
                            itemState.mouseVisible = true
                            itemState.notifyChanged()
                            itemState.keyboardVisible = true
                            itemState.notifyChanged()
                            itemState.gamepadVisible = true
                            itemState.notifyChanged()
                        }
                        4 -> {
                            itemState.mouseVisible = false
                            itemState.notifyChanged()
                            itemState.gamepadVisible = false
                            itemState.notifyChanged()
                            itemState.keyboardVisible = true
                            itemState.notifyChanged()
                        }
                    }
                }
            }
            else -> {
                // A null mode is accepted; for example, null with the forced flag false gives
                // keyMappingVisible false.
                val mode = obj as String?
                itemState.keyMappingVisible = mode == "mode_desktop" || mode == "mode_vk" ||
                    fragment.viewModel.forceKeyMappingLiveData.value == true
                itemState.notifyChanged()
            }
        }
    }
}
