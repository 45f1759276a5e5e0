/*
 * Hosts the detail pages of one device in a NavHostFragment and closes when that device is unbound
 * or deleted elsewhere. onCreate leaves at once if the view model has no device id. Otherwise it
 * syncs, sets the navigation graph with the intent extras as start arguments, and listens for
 * room-state pushes until onDestroy. A matching push opens a confirm dialog, whose confirm either
 * sends an owner back to the main screen or just finishes.
 */
package com.ixsavo.device.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.core.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.device.R
import com.ixsavo.streamer.push.ObnoDexDeviceDeleted
import com.ixsavo.streamer.push.DeviceUnbind
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.widget.dialog.MessageConfirmDialog
import app.util2.ContextUtil
import app.device.DeviceInfo
import plugin.PluginManager
import app.push.ControlledPushListener as PushListener
import app.util2.resString
import app.sync.RoomServicePlugin
import app.router.Router
import app.device.DeviceDetailViewModel

/**
 * <pre>
 * 描述：设备管理详情 界面的Activity
 * </pre>
 */
@Route(path = "/device/DeviceManageDetailActivity")
class DeviceManageDetailActivity : BaseActivity(), PushListener {

    private val viewModel: DeviceDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[DeviceDetailViewModel::class.java]
    }

    /**
     * Plays the slide-out after finishing; handleDeviceRemoval calls super.finish() for owners so
     * that path skips it.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.form_slow_center_to_right, R.anim.form_right_to_center)
    }

    private fun showUnbindDialog() {
        // No dialog is opened on a page that is already closing.
        if (isFinishing) {
            return
        }
        MessageConfirmDialog().apply {
            setContent(resString(R.string.device_bind_me_offline))
            confirmText = resString(R.string.ensure)
            // Confirm hands the dialog to handleDeviceRemoval, which dismisses it before leaving.
            onConfirm = { handleDeviceRemoval(this) }
        }.showWithManager(supportFragmentManager)
    }

    override fun onControlledPush(msg: String) {
        val m = PushUtil.covert(msg)
        // Both push types get the same check. The dialog opens only while pendingTitle is null and
        // the pushed deviceId matches this page's device; other devices and other message types do
        // nothing.
        when (m) {
            is DeviceUnbind -> {
                if (
                    viewModel.pendingTitle == null &&
                    m.data.deviceId == viewModel.getDeviceId()
                ) {
                    showUnbindDialog()
                }
            }

            is ObnoDexDeviceDeleted -> {
                if (
                    viewModel.pendingTitle == null &&
                    m.data.deviceId == viewModel.getDeviceId()
                ) {
                    showUnbindDialog()
                }
            }

            else -> {
            }
        }
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        // An empty id finishes before setContentView, so no fragment, graph or listener is
        // created.
        when {
            viewModel.getDeviceId().isEmpty() -> {
                finish()
                return
            }
        }
        viewModel.syncGroupDevices()
        setContentView(R.layout.activity_device_manage_detail)
        // The page's fragments (device info, rename) get the device id and alias as their arguments.
        val navHost = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        navHost.navController.setGraph(R.navigation.device_manage_detail_graph, intent.extras)
        // Throws when no RoomServicePlugin is registered; the listener added here is removed in
        // onDestroy after a repeated lookup.
        val roomServicePlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin } as RoomServicePlugin?
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(roomServicePlugin)
        roomServicePlugin.roomService.roomState.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val roomServicePlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin } as RoomServicePlugin?
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(roomServicePlugin)
        roomServicePlugin.roomService.roomState.removeListener(this)
    }

    /**
     * Dismisses first. When owner.value is true it calls super.finish() to skip the slide
     * animation, then opens the main route with no transition, clearing anything above an existing
     * main instance. Otherwise finish() plays the normal exit.
     */
    private fun handleDeviceRemoval(dialog: MessageConfirmDialog) {
        dialog.dismiss()
        when {
            viewModel.owner.value -> {
                super.finish()
                Router.getInstance().build(
                    when {
                        DeviceInfo.isTv() -> "/app/TvMainActivity"
                        else -> "/app/MainActivity"
                    }
                ).withTransition(0, 0).with(null).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                ).navigation(ContextUtil.getApplication())
            }

            else -> finish()
        }
    }
}
