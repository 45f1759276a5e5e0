/*
 * Shows or hides a toast popup anchored to a view that says whether virtual keys are touchable.
 * Three triggers drive it: the screen view model's mouse-mode LiveData, its mode LiveData, and
 * MouseModeEvent delivered through ConfigHolder.DEFAULT_CONFIG. Each trigger launches updatePopup
 * on the lifecycle scope. The popup is created lazily on first use, and detach unregisters from
 * the config and dismisses the popup.
 */
package app.allavio

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.events.registerSafely
import app.device2.ScreenViewModel
import app.model2.MouseModeEvent
import app.toolbar.ToastPopup
import app.view.AbstractViewPresenter
import app.config.ConfigHolder
import kotlinx.coroutines.launch
import com.ixsavo.app.R
import app.util2.resString
class MousePopupPresenter(
    private val anchor: View,
    private val activityViewModel: ScreenViewModel
) : AbstractViewPresenter() {

    internal var popup: ToastPopup? = null

    override fun onAttach() {
        super.onAttach()
        activityViewModel.mouseModeLiveData.observe(this, mouseModeObserver)
        activityViewModel.modeLiveData.observe(this, modeStateObserver)
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
    }

    override fun onDetach() {
        super.onDetach()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        popup?.dismiss()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onMouseModeChange(event: MouseModeEvent) {
        // The visibility is read before the coroutine is launched. A popup that is showing only
        // gets its message refreshed, and a hidden one stays hidden.
        val wasVisible = popup?.isShowing == true
        lifecycleScope.launch { updatePopup(wasVisible) }
    }

    /**
     * wasVisible is the wanted state. True sets the message and shows the popup only if it is not
     * already showing. False dismisses it.
     */
    internal fun updatePopup(wasVisible: Boolean) {
        if (popup == null) {
            popup = ToastPopup(anchor)
            popup?.apply {
                setCloseVisible(false)
                onDismiss = {
                    popup?.dismiss()
                }
            }
        }

        if (wasVisible) {
            // Touch mode or mode_vk gets the touchable-area text. Any other combination gets the
            // released hint.
            val message = if (activityViewModel.controlMode() == "touch_mode"
                || activityViewModel.modeLiveData.value == "mode_vk"
            ) {
                resString(R.string.virtual_key_touchable_area)
            } else {
                resString(R.string.virtual_key_released_hint)
            }
            popup?.setMessage(message, resString(R.string.virtual_key_ignore))
            if (popup?.isShowing != true) popup?.showToast()
        } else {
            popup?.dismiss()
        }
    }

    private val mouseModeObserver =
        Observer<Boolean?> { visible ->
            val showPopup = visible!!
            lifecycleScope.launch {
                updatePopup(showPopup)
            }
        }

    private val modeStateObserver =
        Observer<String?> {
            val wasVisible = popup?.isShowing == true
            lifecycleScope.launch {
                updatePopup(wasVisible)
            }
        }
}
