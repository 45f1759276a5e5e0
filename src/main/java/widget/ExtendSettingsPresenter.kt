package widget

import android.view.View
import app.action.HostInfo
import app.device2.ControlStateVo
import app.protocol.ClientTypeConstants
import app.ui.binding.ScreenBinding

/**
 * The entries of the session toolbar's "more settings" page ([widget], ScreenBinding layout 9):
 * the page sets one click action per entry, and the presenter follows the host's info and the
 * control state.
 */
class ExtendSettingsPresenter {
    var widget: ScreenBinding? = null

    var onSettingsClick: (() -> Unit)? = null
    var onGlobalMouseClick: (() -> Unit)? = null
    var onMenuClick: (() -> Unit)? = null
    var onScreenLockClick: (() -> Unit)? = null
    var onKeyboardClick: (() -> Unit)? = null

    /**
     * The global-mouse entry is offered unless the host streams a hooked game, which takes no
     * mouse from this side (as the control center hides its mouse tile then). Unknown info keeps it.
     */
    fun onSettingsStateChanged(info: HostInfo?) {
        val entry = widget?.panelListLayout ?: return
        entry.root.visibility = if (info?.clientType == ClientTypeConstants.CT_HOOK) View.GONE else View.VISIBLE
    }

    /** While the PC's keyboard is locked the keyboard entry is dimmed and takes no clicks. */
    fun onControlStateChanged(state: ControlStateVo?) {
        val entry = widget?.panelFullLeft ?: return
        val locked = state?.isKeyboardLocked == true
        entry.root.isEnabled = !locked
        entry.root.alpha = if (locked) 0.4f else 1.0f
    }
}
