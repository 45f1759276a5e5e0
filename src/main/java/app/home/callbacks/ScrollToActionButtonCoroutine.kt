/*
 * Keeps the start-remote-control button reachable when the keyboard changes. On hide, it clears
 * focus from both text fields, removes the scroll view's bottom padding and scrolls to the top. On
 * show, it finds the button's bottom in window coordinates plus a 12 dp margin, adds the value of
 * fragment.panel.insetsRequest, and subtracts the decor view height. A positive result becomes
 * both the bottom padding and the scroll distance.
 */
package app.home.callbacks

import android.util.Size
import app.stacktrace.Logger2 as LogWriter
import app.stacktrace.Logger2 as LogConfig
import app.ui3.setPaddingOptional
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import app.util2.dpToPx

class ScrollToActionButtonCoroutine(
    val fragment: HomeAssistanceFragment,
) {
    suspend fun scroll(isKeyboardVisible: Boolean) {
        if (!isKeyboardVisible) {
            fragment.binding.contentPanel.apply {
                detailView.clearFocus()
                subtitleView.clearFocus()
            }
            fragment.binding.scrollView.setPaddingOptional(
                bottom = 0,
            )
            fragment.binding.scrollView.scrollTo(0, 0)
            return
        }
        val location = IntArray(0x2)
        val btnBottom = fragment.binding.contentPanel.btnStartRemoteControl.apply {
            getLocationInWindow(location)
        }.run {
            // location[1] is the button's top y in the window, filled in by getLocationInWindow.
            location[1] + height + dpToPx(0xC)
        }
        val activity = fragment.requireActivity()
        val decorViewHeight = activity.window.decorView.height
        val visibleFrameHeight = fragment.panel.insetsRequest.value + btnBottom
        // The Size height is just decorViewHeight. For example, insets 800 with btnBottom 1500 and
        // a height of 2000 gives offset 300.
        val offset = visibleFrameHeight - Size(
            activity.window.decorView.width,
            decorViewHeight
        ).height
        val message = "btnLoc ${location[1]}, btnBottom $btnBottom, offset $offset"
        LogWriter.write("[", LogConfig.sessionTag, "][HomeAssistanceFragment]", message)
        // An offset of zero or less leaves padding and scroll unchanged. The padding is added
        // first so the scroll view has room to scroll by the full offset.
        if (offset > 0) {
            fragment.binding.scrollView.setPaddingOptional(
                bottom = offset
            )
            fragment.binding.scrollView.smoothScrollBy(0x0, offset)
        }
    }
}
