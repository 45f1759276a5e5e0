/*
 * Dispatches boot-page actions chosen by an integer code. Codes 0, 2, 7 and 10 look up the
 * registered IObnoDexPlugin, install it and use its service. Codes 1, 3, 5 and 6 start or confirm
 * a boot. Code 8 renders a device's boot state onto the page bindings. Codes 9 and 11 post the
 * selected device to the default config holder. The network calls run in GlobalScope, so they are
 * not cancelled with the page. Any unlisted code shows a MessageDialog, whose content is filled in
 * by a second ClickHandler with code 4.
 */
package app.allavio

import android.animation.Animator
import android.view.View
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import actions.DialogButtonAction
import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.config.ConfigHolder
import app.device.model.MyDevice
import app.executors.ActivityUtils
import app.model2.DeviceHolder
import app.selvalor.BootProcessJob
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.IObnoDexPlugin
import app.elnetix.cancelQueueTicket
import app.elnetix.deleteBootFailure
import app.ui.binding3.QuadLabelBinding
import app.ui3.TimeFormats
import binding.TextItemBinding
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rows.DelayRowBinding
import app.ui.binding2.KeyViewBinding
import app.ui.binding2.KeyViewBinding as LoadingRowBinding
import plugin.PluginManager
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.util2.resString
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope

/**
 * action picks the branch. arg is read only by code 4, which expects a MessageDialog, and code 8,
 * which expects a MyDevice or null.
 */
class ClickHandler(private val host: ObnoDexBootPage, private val action: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (action) {
            0 -> {
                // Codes 0 and 2 run the same steps: they cancel the device's queue ticket through
                // the plugin service.
                val ownerClass = IObnoDexPlugin::class
                // Throws when no IObnoDexPlugin is registered, so the click fails loudly instead
                // of doing nothing. The plugin is installed before its service is read.
                val plugin = PluginManager.registeredPlugins.firstOrNull { ownerClass.isInstance(it) }
                    ?: throw IllegalStateException("No IPlugin of $ownerClass was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                // This cast throws if the registered IObnoDexPlugin is not an ObnoDexPlugin.
                val service = (plugin as ObnoDexPlugin).getService()
                // The device id is read before the launch, so the coroutine uses the id as it was
                // at click time.
                val deviceId = host.viewModel.deviceId
                GlobalScope.launch { cancelQueueTicket(deviceId, service) }
            }
            1 -> {
                // The event params are filled only when a device is selected and has obnoDex. The
                // action after the if runs in every case.
                val myDevice = host.activityViewModel.selectedDevice.value as MyDevice?
                if (myDevice != null) {
                    myDevice.obnoDex?.let {
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        val params = Analytics.newEvent()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.content_string, "0")
                        params.put(AnalyticsKey.cloud_device_type, it.deviceType)
                    }
                }
                // confirmQueueSuspend runs in the host's lifecycleScope, so it is cancelled when
                // that lifecycle ends, unlike the GlobalScope calls.
                host.lifecycleScope.launch { confirmQueueSuspend(host) }
            }
            2 -> {
                val ownerClass = IObnoDexPlugin::class
                val plugin = PluginManager.registeredPlugins.firstOrNull { ownerClass.isInstance(it) }
                    ?: throw IllegalStateException("No IPlugin of $ownerClass was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                val service = (plugin as ObnoDexPlugin).getService()
                val deviceId = host.viewModel.deviceId
                GlobalScope.launch { cancelQueueTicket(deviceId, service) }
            }
            3 -> {
                val myDevice = host.activityViewModel.selectedDevice.value as MyDevice?
                if (myDevice != null) {
                    myDevice.obnoDex?.let {
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        val params = Analytics.newEvent()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.content_string, "0")
                        params.put(AnalyticsKey.cloud_device_type, it.deviceType)
                    }
                }
                // This is the same as code 5, but it does not switch the page to its loading state
                // and its params include content_string.
                host.viewModel.startBoot(null)
                Unit
            }
            4 -> {
                // This is the builder invoked through MessageDialog.show from the else branch. Any
                // other arg type makes this cast throw.
                val dialog = arg as MessageDialog
                dialog.setTitle(2131951778)
                dialog.setMessage(2131951777)
                dialog.setPositiveButton(2131951776, DialogButtonAction(29, dialog, host))
            }
            5 -> {
                val myDevice = host.activityViewModel.selectedDevice.value as MyDevice?
                if (myDevice != null) {
                    myDevice.obnoDex?.let {
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        val params = Analytics.newEvent()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.cloud_device_type, it.deviceType)
                    }
                }
                host.viewModel.startBoot(null)
                // Only this boot path turns on the loading state. Code 8 turns it off again once
                // the device is no longer an idle SHUTDOWN.
                host.setLoading(true)
            }
            // This starts the boot with no analytics params and no loading change.
            6 -> host.viewModel.startBoot(null)
            7 -> {
                val ownerClass = IObnoDexPlugin::class
                val plugin = PluginManager.registeredPlugins.firstOrNull { ownerClass.isInstance(it) }
                    ?: throw IllegalStateException("No IPlugin of $ownerClass was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                val service = (plugin as ObnoDexPlugin).getService()
                val deviceId = host.viewModel.deviceId
                // Same plugin lookup as the cancel paths, but this asks the service to delete the
                // device's boot failure.
                GlobalScope.launch { deleteBootFailure(deviceId, service) }
            }
            8 -> {
                // A null device leaves the page unchanged and does not start the job.
                val myDevice = arg as MyDevice? ?: return
                val viewModel = host.viewModel
                // The job is tied to the view model's scope rather than the page's lifecycleScope.
                viewModel.viewModelScope.launch { BootProcessJob(viewModel, myDevice)() }
                val layout = host.binding
                val desktopCover = layout.desktopCover
                // Load the device cover into the image view, falling back to the default drawable
                val imageLoader = SingletonImageLoader.get(desktopCover.context)
                val request = ImageRequest.Builder(desktopCover.context)
                request.data(myDevice.wallpaperUrl)
                request.target(desktopCover)
                // One drawable serves as both placeholder and error image, so a failed load looks
                // the same as a pending one.
                request.placeholder(2131231662)
                request.error(2131231662)
                request.crossfade(true)
                request.listener(host.imageListener)
                imageLoader.enqueue(request.build())
                val obnoDex = myDevice.obnoDex
                if (obnoDex != null) {
                    val obnoDexBoot = layout.obnoDexBoot
                    val status = obnoDex.status
                    val booting = obnoDex.isBooting
                    val queued = obnoDex.isQueued
                    // The boot button appears only for an
                    // idle SHUTDOWN device. In any other state, loading stops and both the button
                    // and its spinner are removed.
                    if (!booting && !queued && status == "SHUTDOWN") {
                        obnoDexBoot.visibility = View.VISIBLE
                    } else {
                        host.setLoading(false)
                        obnoDexBoot.visibility = View.GONE
                        layout.obnoDexBootLoading.visibility = View.GONE
                    }
                    val spacerRoot = (layout.spacerView as DelayRowBinding).rootLayout
                    // The spacer row follows obnoDex.isVisible alone, whatever the status is.
                    spacerRoot.visibility = if (obnoDex.isVisible) View.VISIBLE else View.GONE
                    val hasCostSample = obnoDex.hasCostSample()
                    val appBar = layout.appBarView as QuadLabelBinding
                    val appBarRoot = appBar.rootLayout
                    val costSample = obnoDex.costSample
                    // The app bar shows only for a cost sample that has a code. In that case value
                    // must also be non-null, or the !! in the next line throws.
                    if (hasCostSample && costSample?.code != null) {
                        appBarRoot.visibility = View.VISIBLE
                        appBar.fourthLabel.setText(TimeFormats.formatHoursMinutesSeconds(costSample!!.value!!))
                        appBar.thirdLabel.setText(resString(2131951772, costSample.code))
                    } else {
                        appBarRoot.visibility = View.GONE
                    }
                    val sheetRoot = (layout.sheetBinding as KeyViewBinding).rootLayout
                    // This is the other case for a cost sample without a code. With no sample,
                    // both the app bar and the sheet are hidden. With a coded sample only the app
                    // bar shows, and with an uncoded sample only the sheet shows.
                    sheetRoot.visibility = if (obnoDex.hasCostSample() && costSample?.code == null) View.VISIBLE else View.GONE
                    val subtitleRoot = (layout.subtitleView as KeyViewBinding).rootLayout
                    // Each status string shows one row: QUEUE shows the subtitle, QUEUE_READY the
                    // list and STOPPING the recycler spinner. Any other status hides all three.
                    subtitleRoot.visibility = if (status == "QUEUE") View.VISIBLE else View.GONE
                    val listRoot = (layout.listBinding as QuadLabelBinding).rootLayout
                    listRoot.visibility = if (status == "QUEUE_READY") View.VISIBLE else View.GONE
                    val titleRoot = (layout.titleView as TextItemBinding).rootLayout
                    // The title row shows only while the device is booting and not queued. That is
                    // also when the analytics params are filled here.
                    if (booting && !queued) {
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        val params = Analytics.newEvent()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.cloud_device_type, obnoDex.deviceType)
                        titleRoot.visibility = View.VISIBLE
                    } else {
                        titleRoot.visibility = View.GONE
                    }
                    val toolbarRoot = (layout.toolbarView as KeyViewBinding).rootLayout
                    toolbarRoot.visibility = if (queued) View.VISIBLE else View.GONE
                    val recyclerRoot = (layout.recyclerView as LoadingRowBinding).rootLayout
                    recyclerRoot.visibility = if (status == "STOPPING") View.VISIBLE else View.GONE
                    // The shared rotate animator spins only while the status is STOPPING, so
                    // leaving that state on the next render stops it.
                    if (status == "STOPPING") (host.rotateAnimator.value as Animator).start() else (host.rotateAnimator.value as Animator).cancel()
                }
            }
            9 -> {
                val myDevice = host.activityViewModel.selectedDevice.value as MyDevice?
                if (myDevice != null) {
                    // Codes 9 and 11 do the same thing. With no device selected, nothing is
                    // posted.
                    ConfigHolder.DEFAULT_CONFIG.post(DeviceHolder(myDevice))
                }
                Unit
            }
            10 -> {
                val ownerClass = IObnoDexPlugin::class
                val plugin = PluginManager.registeredPlugins.firstOrNull { ownerClass.isInstance(it) }
                    ?: throw IllegalStateException("No IPlugin of $ownerClass was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as ObnoDexPlugin).getService().scheduleDeviceRefresh(host.viewModel.deviceId)
            }
            11 -> {
                val myDevice = host.activityViewModel.selectedDevice.value as MyDevice?
                if (myDevice != null) {
                    ConfigHolder.DEFAULT_CONFIG.post(DeviceHolder(myDevice))
                }
                Unit
            }
            else -> {
                // The dialog is created by MessageDialog.show. The code-4 handler then sets its
                // title, message and positive button.
                val fragmentManager = host.fragmentManager
                val builder = ClickHandler(host, 4)
                MessageDialog.show(fragmentManager, builder)
            }
        }
    }
}
