/*
 * Builds either an endless spinner animator for the boot page or, for any other action code, a
 * navigation to the selected device's detail screen. Codes 0 and 1 each return an unstarted
 * ObjectAnimator that rotates an icon from 0 to 360 degrees once per second, restarting with no
 * end. The caller must start and cancel it.
 */
package app.allavio

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.device.model.MyDevice
import app.router.Router
import app.ui.binding2.KeyViewBinding as LoadingRowBinding

class AnimatorFactory(private val host: ObnoDexBootPage, private val action: Int) : () -> Any {
    override fun invoke(): Any {
        return when (action) {
            0 -> ObjectAnimator.ofFloat(host.binding.obnoDexBootLoading, "rotation", 0.0f, 360.0f).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
            }
            // The cast throws a ClassCastException if recyclerView is not a LoadingRowBinding.
            1 -> ObjectAnimator.ofFloat((host.binding.recyclerView as LoadingRowBinding).ivLoading, "rotation", 0.0f, 360.0f).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
            }
            else -> {
                // With no selected device nothing happens. Either way the branch returns Unit, so
                // invoke always has an Any result.
                val myDevice = host.activityViewModel.selectedDevice.value as MyDevice?
                if (myDevice != null) {
                    Router.getInstance().build("/device/DeviceManageDetailActivity")
                        .withString("my_device", myDevice.deviceId)
                        .withString("device_alias", myDevice.alias)
                        .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                        .navigation(host.binding.root.context)
                }
                Unit
            }
        }
    }
}
