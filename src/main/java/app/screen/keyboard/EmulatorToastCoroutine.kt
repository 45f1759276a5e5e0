/*
 * Posts the switched item's profile as the selected index right away, then after one second
 * scrolls the fragment's list to the position and shows the switch-success popup.
 */
package app.screen.keyboard

import app.action.EncodingInfoParser
import app.toast.showFragmentPopup
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlinx.coroutines.delay

internal suspend fun emulatorToastCoroutine(
    fragment: ScreenManageEmulatorFragment,
    item: EncodingInfoParser,
    position: Int,
) {
    // Selection is posted before the delay, so it takes effect even if the coroutine is cancelled
    // while waiting and never scrolls or shows the popup.
    ScreenManageEmulatorFragment.postSelectedIndex(fragment, item.profile)

    delay(1000L)
    fragment.binding.content.scrollToPosition(position)
    fragment.showFragmentPopup(fragment.getString(R.string.switch_action_success))
}
