/*
 * Keeps a screen list panel in step with the view model's current screen by marking the selected
 * row and writing that row's resolution and DPI texts. Every field is an untyped holder. The
 * default constructor puts an AtomicBoolean in binding and HashMaps in the four map slots.
 * ScreenItemBinder and this class read those fields as a DelayRowBinding, a ScreenViewModel, an
 * ArrayList of screens and click actions, so callers must set them to those types first.
 * refreshPanel calls updateSelection before it works out the display state.
 */
package app.playback.menu

import com.ixsavo.app.R
import app.device.model.RemoteDisplayState
import app.device2.ScreenViewModel
import app.protocol.Screen
import rows.DelayRowBinding
import androidx.core.view.children
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import feedback.ColorResources
import app.util2.resString

class MenuPresenter {
    // s5tool: the input-mode section's main action (the control center sets it).
    @JvmField
    var onMainClick: (() -> Any)? = null

    @JvmField
    var binding: Any? = null
    @JvmField
    var viewModel: Any? = null
    @JvmField
    var clickHandlers: Any? = null
    @JvmField
    var valueMap: Any? = null
    @JvmField
    var pendingMap: Any? = null
    @JvmField
    var callbackMap: Any? = null
    @JvmField
    var items: Any? = null

    constructor() {
        binding = AtomicBoolean()
        viewModel = null
        clickHandlers = HashMap<Any?, Any?>(16, 1.0f)
        valueMap = HashMap<Any?, Any?>(16, 1.0f)
        pendingMap = HashMap<Any?, Any?>(16, 1.0f)
        callbackMap = HashMap<Any?, Any?>(16, 1.0f)
        items = null
    }

    constructor(marker: Int)

    /**
     * Rows are matched by their tag, which ScreenItemBinder sets to the screen id. A row without
     * an Int tag counts as unselected and hides its marker.
     */
    fun updateSelection(screen: Screen) {
        val container = (binding as DelayRowBinding).container as LinearLayout
        container.children.forEachIndexed { _, view ->
            val id = view.tag as? Int
            val isSelected = id != null && id == screen.id
            (view.findViewById(R.id.btnApply) as TextView).isSelected = isSelected
            val selectedView: View = view.findViewById(R.id.vSelected)
            selectedView.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    fun refreshPanel() {
        val screenViewModel = this.viewModel as ScreenViewModel
        // With no current screen nothing changes. With no initial resolution, only the selection
        // marks are updated.
        val screen = screenViewModel.getCurrentScreen() ?: return
        updateSelection(screen)
        val windowRect = screen.initResolution ?: return
        val resolutionType = screen.resolutionType
        // A resolution type value of 1 or more takes the state from the type's ordinal. Otherwise
        // the initial size is compared, with the remote size checked first. Example: initial
        // 1920x1080 with remote 1920x1080 gives FOLLOW_REMOTE even if a local resolution also
        // matches.
        val state = if (resolutionType.value >= 1) {
            when (resolutionType.ordinal) {
                2 -> RemoteDisplayState.FOLLOW_LOCAL
                3 -> RemoteDisplayState.FOLLOW_REMOTE
                else -> RemoteDisplayState.NORMAL
            }
        } else {
            val height = windowRect.height
            val width = windowRect.width
            val remoteRect = screenViewModel.remoteResolution.value
            if (remoteRect != null && width == remoteRect.width && height == remoteRect.height) {
                RemoteDisplayState.FOLLOW_REMOTE
            } else if (screenViewModel.localResolutions.any { it.width == width && it.height == height }) {
                RemoteDisplayState.FOLLOW_LOCAL
            } else {
                RemoteDisplayState.NORMAL
            }
        }
        val container = (binding as DelayRowBinding).container as LinearLayout
        container.children.forEachIndexed { _, view ->
            val id = view.tag as? Int
            if (id != null && id == screen.id) {
                val textView2 = view.findViewById(R.id.tv_txt_resolution) as TextView
                // Ordinals 2 and 3 select the local and remote follow labels.
                textView2.text = when (state.ordinal) {
                    2 -> resString(R.string.str_r_lr, *arrayOf<Any?>(ColorResources.formatResolution(windowRect)))
                    // For the remote state, the bare size is shown without the label when
                    // isPlainResolutionText() is true.
                    3 -> if (screenViewModel.isPlainResolutionText()) {
                        ColorResources.formatResolution(windowRect)
                    } else {
                        resString(R.string.str_r_dr, *arrayOf<Any?>(ColorResources.formatResolution(windowRect)))
                    }
                    else -> ColorResources.formatResolution(windowRect)
                }
                val textView = view.findViewById(R.id.tvDPIValue) as TextView
                val dpiScale = screen.dpiScale
                var dpiText: String? = null
                if (dpiScale != null) {
                    val recommendedDpi = dpiScale.recommendedDpi
                    val currentDpi = dpiScale.currentDpi
                    // When current and recommended DPI match, the system DPI string is used.
                    // Otherwise the value is shown as a percentage, so 125 becomes "125%". A
                    // screen without dpiScale sets the text to null.
                    dpiText = if (currentDpi == recommendedDpi) {
                        resString(R.string.str_sys_dpi, *arrayOf<Any?>(currentDpi))
                    } else {
                        "$currentDpi%"
                    }
                }
                textView.text = dpiText
            }
        }
    }
}
