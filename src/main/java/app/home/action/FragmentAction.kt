package app.home.action

import app.ui3.setTextOrHide
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment

/**
 * Actions the profile tab runs once it is resumed again. Kind 6 follows opening the message
 * centre: its messages count as read, so the unread tag of the message row is cleared.
 */
class FragmentAction(val kind: Int, val fragment: HomeProfileFragment) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> fragment.binding.preferenceItem.countTv.setTextOrHide("")
            else -> throw IllegalArgumentException("Unknown profile action kind: $kind")
        }
    }
}
