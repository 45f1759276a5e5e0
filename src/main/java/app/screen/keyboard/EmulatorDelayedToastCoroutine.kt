/*
 * Waits one second, then scrolls the emulator fragment's content list to the given position and
 * shows the save-success popup.
 */
package app.screen.keyboard

import app.toast.showFragmentPopup
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.delay

internal suspend fun emulatorDelayedToastCoroutine(fragment: ScreenManageEmulatorFragment, position: Int) {
    delay(1000L)
    fragment.binding.content.scrollToPosition(position)
    fragment.showFragmentPopup(fragment.getString(R.string.save_action_success))
}
