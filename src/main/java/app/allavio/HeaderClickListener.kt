/*
 * Handles header clicks and device updates for a desktop boot page, picking the action by the
 * event code fixed at construction. Codes 0 to 4 treat the argument as a clicked view and open a
 * dialog, navigate, post a connect event or reset the connection. Any other code treats the
 * argument as a device and refreshes the header's cover image and enabled state. Codes 1 to 3 read
 * the current device from the activity view model's session state and do nothing when it is null.
 */
package app.allavio

import com.ixsavo.app.R
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import worker.AnalyticsKey as AnalyticsProperty
import analytics.Analytics as AnalyticsSink
import app.common.DeviceDialogAction
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import app.config.ConfigHolder
import app.device.model.MyDevice
import app.stacktrace.Logger2 as LogConfig
import app.model2.DeviceHolder as ConnectDeviceEvent
import com.alibaba.android.arouter.launcher.ARouter
import app.screen.DialogDismissAction
import app.ui3.forEachView
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch

/**
 * Implementing the one-argument function type lets an instance be passed wherever such a callback
 * is expected.
 */
class HeaderClickListener(private val presenter: DesktopBootPage, private val event: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(event){
            0->{
                val v = p1 as View
                // When bootState is null nothing is dismissed and the dialog still opens.
                presenter.bootState?.dismiss()
                val dialog = MessageDialog()
                dialog.setMessageRes(R.string.streamer_configure)
                // The positive button delegates to DispatchLambda with code 1 on the same page and
                // dialog. The negative button gets a DialogDismissAction bound to this dialog.
                dialog.setPositiveButtonRes(R.string.use_lan_best_quality,
                    DispatchLambda(1, presenter, dialog))
                dialog.setNegativeButtonRes(R.string.streamer_default,
                    DialogDismissAction(dialog, 24))
                dialog.showWithManager(presenter.fragmentManager)
                AnalyticsSink.newParams().put(AnalyticsProperty.data_analysis_version, 1)
            }
            1->{
                val v = p1 as View
                presenter.bootState?.dismiss()
                // The nullable cast accepts an empty session state, so a null device ends the
                // click without a dialog.
                val data = presenter.activityViewModel.sessionState.value as MyDevice?
                data ?: return
                val builder = MessageDialog()
                builder.setMessageRes(R.string.activity_my_device_reset_confirm)
                MessageDialog.setDefaultPositiveButton(builder,
                    DeviceDialogAction(data, presenter, builder, 19))
                builder.showWithManager(presenter.fragmentManager)
            }
            2->{
                val v = p1 as View
                presenter.bootState?.dismiss()
                val data = presenter.activityViewModel.sessionState.value as MyDevice?
                data ?: return
                // Opens the device detail screen with the device id and alias as string extras,
                // started from the root layout's context.
                ARouter.getInstance()
                    .build("/device/DeviceManageDetailActivity")
                    .withString("my_device", data.deviceId)
                    .withString("device_alias", data.alias)
                    .withTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                    .navigation((presenter.binding.root as RoundCornerConstraintLayout).context)
            }
            3->{
                val v = p1 as View
                val data = presenter.activityViewModel.sessionState.value as MyDevice?
                data ?: return
                // Posts a connect event carrying the device on the default config's bus. Unlike
                // codes 0 to 2, the boot state is left open.
                ConfigHolder.DEFAULT_CONFIG.post(ConnectDeviceEvent(data))
            }
            4->{
                val v = p1 as View
                // resetDeviceConnection suspends, so it runs in the page's lifecycle scope and is
                // cancelled along with that scope.
                presenter.lifecycleScope.launch { presenter.resetDeviceConnection() }
            }
            else->{
                // A null argument ends the update. A non-null value that is not a MyDevice throws
                // ClassCastException.
                val data = p1 as MyDevice? ?: return
                Log.i("[" + LogConfig.processName + "][" + TAG + "]", "device: $data")
                val binding = presenter.binding
                val imageView = binding.desktopCoverImg
                val imageLoader = SingletonImageLoader.get(imageView.context)
                // Coil loads the wallpaper into the cover image, shows the error drawable while
                // loading and on failure, and reports request events to the page's state listener.
                val request = ImageRequest.Builder(imageView.context).apply {
                    this.data(data.wallpaperUrl)
                    target(imageView)
                    placeholder(R.drawable.streamer_preview_error)
                    error(R.drawable.streamer_preview_error)
                    crossfade(true)
                    listener(presenter.stateListener)
                }.build()
                imageLoader.enqueue(request)

                // Example: isConnected false gives alpha 0.7, a disabled card, a hidden entry
                // label and disabled action views; true gives alpha 1 and the reverse.
                val disabledAlpha = if (!data.isConnected) 0.7f else 1f
                val connected = data.isConnected
                val card = binding.desktopCard as FrameLayout
                card.isEnabled = connected
                card.alpha = disabledAlpha
                (binding.desktopEntry as TextView).visibility =
                    if (data.isConnected) View.VISIBLE else View.GONE
                // wolBoot shows only when the device is disconnected and supportWol is true.
                binding.wolBoot.visibility =
                    if (!data.isConnected && data.supportWol) View.VISIBLE else View.GONE
                // TextView children of deviceActions keep their state; every other child follows
                // the connection state.
                binding.deviceActions.forEachView { view ->
                    if (view !is TextView) {
                        view.isEnabled = data.isConnected
                        view.alpha = disabledAlpha
                    }
                }
            }
        }
    }

    private companion object {
        const val TAG = "RemoteDeviceDesktopHeaderPresenter"
    }
}
