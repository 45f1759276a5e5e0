/*
 * Returns one of three results depending on mode, and invoke simply forwards to getResult so the
 * object can be used as a () -> Any. Mode 0 returns an endless rotation animator for the host's
 * loading view, and mode 1 returns a short fade from 1 to 0. Any other mode shows a popup menu
 * under the host's right item and returns Unit. The popup is built only once and stored in
 * host.bootState; later calls reuse it, set its dismiss listener again and position it again.
 */
package app.allavio

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.device.model.MyDevice
import app.recycler.ui.AnchoredPopup
import app.recycler.ui.PopupEdge
import app.ui.animation.AnimatorUpdateDispatcher
import bindings.RowBinding
import app.ui3.decelerateInterpolator
import app.ui3.getLayoutInflater
import app.ui3.gone
import app.ui3.setDebouncedClickListener
import app.util2.ContextUtil
import com.ixsavo.widget.view.RoundCornerLinearLayout
import app.util2.dpToPx

class BootMenuFactory(
    val host: DesktopBootPage,
    val mode: Int
) : () -> Any {

    fun getResult(): Any {
        return when (mode) {
            0 -> ObjectAnimator.ofFloat(
                host.binding.wolBootLoading,
                "rotation",
                0.0f,
                360.0f
            ).apply {
                // Because the interpolator is linear and the mode is RESTART, the turn from 0 to
                // 360 degrees repeats every 1000 ms at a constant speed, and the restart does not
                // show since 360 and 0 look the same.
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
            }

            1 -> ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                // Every frame of the 100 ms fade from 1 to 0 is passed to an
                // AnimatorUpdateDispatcher built with mode 6 and the host.
                addUpdateListener(AnimatorUpdateDispatcher(6, host))
                interpolator = decelerateInterpolator
                duration = 100
            }

            else -> {
                // The cast throws ClassCastException if the value is not a MyDevice; if it is
                // null, this branch only returns Unit.
                val stateObj = host.activityViewModel.sessionState.value as MyDevice?
                if (stateObj != null) {
                    val device = stateObj
                    val capturedState = host.bootState
                    val binding = host.binding
                    val itemBinding = binding.rightItem as RowBinding

                    // Inflation happens only while host.bootState is null, so repeated calls reuse
                    // the same popup and do not rebuild its views.
                    if (capturedState == null) {
                        val anchorLayout = binding.rootLayout
                        val popupInflater = anchorLayout.getLayoutInflater()
                        val inflatedView = popupInflater.inflate(2131558682, null as ViewGroup?, false)
                        
                        val rowView = inflatedView
                        val layoutBinding = let {
                            val optionBootDevice = rowView.findViewById<TextView>(2131362764)
                            // throwMissing returns Nothing, so each check either stops with an
                            // exception or leaves a view the compiler knows is not null for the
                            // code below.
                            if (optionBootDevice == null) throwMissing(rowView, 2131362764)
                            
                            val optionDeviceDetail = rowView.findViewById<TextView>(2131362765)
                            if (optionDeviceDetail == null) throwMissing(rowView, 2131362765)
                            
                            val optionRebootDevice = rowView.findViewById<TextView>(2131362766)
                            if (optionRebootDevice == null) throwMissing(rowView, 2131362766)
                            
                            val optionShutdownDevice = rowView.findViewById<TextView>(2131362767)
                            if (optionShutdownDevice == null) throwMissing(rowView, 2131362767)
                            
                            val splitLine1 = rowView.findViewById<View>(2131363021)
                            if (splitLine1 == null) throwMissing(rowView, 2131363021)
                            
                            val splitLine2 = rowView.findViewById<View>(2131363022)
                            if (splitLine2 == null) throwMissing(rowView, 2131363022)
                            
                            val splitLine3 = rowView.findViewById<View>(2131363023)
                            if (splitLine3 == null) throwMissing(rowView, 2131363023)

                            // This cast throws if the inflated root is not a
                            // RoundCornerLinearLayout.
                            val layout = rowView as RoundCornerLinearLayout

                            // The boot option is shown only for a device that is disconnected and
                            // has no WOL support; in every other case it is hidden together with
                            // its divider.
                            if (device.isConnected || device.supportWol) {
                                optionBootDevice.gone()
                                splitLine1.gone()
                            } else {
                                optionBootDevice.setDebouncedClickListener(HeaderClickListener(host, 0))
                            }

                            // Reboot is offered only when the device is connected; otherwise it is
                            // hidden together with the second divider.
                            if (device.isConnected) {
                                optionRebootDevice.setDebouncedClickListener(HeaderClickListener(host, 1))
                            } else {
                                splitLine2.gone()
                                optionRebootDevice.gone()
                            }

                            // Shutdown and its divider are hidden in every case, and the detail
                            // option is always wired to HeaderClickListener mode 2.
                            splitLine3.gone()
                            optionShutdownDevice.gone()
                            optionDeviceDetail.setDebouncedClickListener(HeaderClickListener(host, 2))

                            layout
                        }

                        val context = anchorLayout.context
                        // On tablets the popup is two thirds of the row width, so a 900 px row
                        // gives (900 * 2) / 3 = 600 px; on other devices it matches the row width.
                        val popupWidth = if (ContextUtil.isTablet(context)) {
                            ((itemBinding.root.width.toFloat() * 2) / 3).toInt()
                        } else {
                            itemBinding.root.width
                        }

                        val menuPopup = AnchoredPopup(layoutBinding, popupWidth, true)
                        // Storing the popup on the host is what lets the null check above skip
                        // inflation on later calls.
                        host.bootState = menuPopup
                    }

                    val menu = host.bootState
                    if (menu != null) {
                        // The dismiss listener is attached on every call, including calls that
                        // reuse the cached popup.
                        menu.setOnDismissListener(PopupDismissListener(host))
                    }

                    val menu2 = host.bootState
                    if (menu2 != null) {
                        // The popup is placed below the right item's root view, offset by 8 dp
                        // converted to pixels.
                        AnchoredPopup.positionPopup(
                            menu2,
                            itemBinding.root,
                            PopupEdge.BELOW,
                            dpToPx(8)
                        )
                    }
                }
                Unit
            }
        }
    }

    /**
     * Builds the error message from the resource name of the missing id, so a layout mismatch
     * reports which view was absent.
     */
    private fun throwMissing(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun invoke(): Any {
        return getResult()
    }
}
