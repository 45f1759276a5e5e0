/*
 * Runs the screen for editing a device's app list, selected by the "device_id" extra. onCreate
 * installs the device plugin, starts DeviceAppManageLoader in lifecycleScope with two flows from
 * the plugin's device state, wires the toolbar callbacks and sets up the list with spacer header
 * and footer, decorations and a scroll listener. It then creates two presenters over the shared
 * binding and view model. The activity forwards onResume, onStop and onDestroy to both presenters.
 * Back presses with unsaved changes open a confirmation dialog, and finish is overridden to add a
 * slide animation that returnToMain skips.
 */
package com.ixsavo.device.ui.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.list.AppListAdapter
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.widget.Space
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.ui.DeviceAppManageAction
import app.device.ui.DeviceAppManageCallback
import app.device.ui.DeviceAppManageLoader
import app.device.ui.DivideLineScrollListener
import app.device.ui.ToolbarBinder
import app.core.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.util2.isLandscape
import com.ixsavo.device.R
import com.ixsavo.widget.dialog.MessageDialog
import databinding.ActivityDeviceAppManageBinding
import app.recycler.ui.ListItemDecoration
import app.recycler.ui.RoundedCornerDecoration
import app.device3.DevicePlugin
import app.connect.FunctionObserver
import plugin.PluginManager
import app.device.apps.AppManagePresenter
import app.device.apps.AppPickerPresenter
import app.util2.ContextUtil
import app.device.DeviceInfo
import delegates.inflateActivityBinding as viewBinding
import app.device.AppListViewModel
import app.ui3.setPaddingOptional
import app.util2.dpToPx
import app.util2.dpToPxFloat
import app.util2.resString

@Route(path = "/device/DeviceAppManageActivity")
class DeviceAppManageActivity : BaseActivity() {
    // Leaves through the plain finish, without this screen's exit transition
    fun returnToMain() {
        super.finish()
        // The route picks the TV or phone main screen. Navigation from the application context
        // needs NEW_TASK, and no extras are passed.
        ARouter.getInstance().build(if (DeviceInfo.isTv()) "/app/TvMainActivity" else "/app/MainActivity")
            .withTransition(0, 0)
            .with(null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(ContextUtil.getApplication())
    }

    override fun getScreenName() = "newUI_app_list_edit"
    val binding by viewBinding(ActivityDeviceAppManageBinding::inflate)
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[AppListViewModel::class.java]
    }
    /**
     * Both presenters stay null until the end of onCreate and remain null if onCreate leaves
     * early, which is why every lifecycle callback uses safe calls.
     */
    var listController: AppPickerPresenter? = null
    var refreshController: AppManagePresenter? = null

    override fun onLayoutReady() {
        val configuration = resources.configuration
        // Each side gets 10% of the root width in landscape and 5% in portrait. For example, a
        // 2000px landscape root gets 200px per side, and a 1080px portrait root gets 54px.
        val extraPadding = (if (configuration.isLandscape()) 0.1f else 0.05f) * binding.root.width
        binding.toolbar.setPaddingOptional(
            left = extraPadding.toInt(),
            right = extraPadding.toInt()
        )
        binding.deviceAppList.setPaddingOptional(
            left = extraPadding.toInt(),
            right = extraPadding.toInt()
        )
    }

    fun refreshPage() {
        // Resets the toolbar to its editing state, with an empty left action, a save action on the
        // right and a visible back button, before the view model reloads through loadSelvaLor.
        binding.toolbar.setLeftAction("")
        binding.toolbar.setRightAction(resString(R.string.app_manage_save), true)
        binding.toolbar.setBackVisible(true)
        viewModel.finishLoading()

        listController?.onResume()
        viewModel.loadSelvaLor()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom)
    }

    override fun onBackPressed() {
        // With pending changes, the back press is held and a dialog opens; otherwise the default
        // back handling runs.
        if (viewModel.hasChanges()) {
            MessageDialog.showMessageDialogWithResult(supportFragmentManager, DeviceAppManageCallback(this, 0))
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Rotation is allowed here, and onLayoutReady picks the side padding to match the current
     * orientation.
     */
    override fun isOrientationLocked(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val deviceId = intent?.getStringExtra("device_id")
        // A null or empty id ends the screen before any plugin, loader or presenter is set up.
        if (deviceId.isNullOrEmpty()) {
            finish()
            return
        }

        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin } as DevicePlugin?
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val devices = plugin.deviceService.deviceState

        val deviceState = devices.deviceList.asFlow()
        val currentState = devices.devices.asFlow()
        // The loader is launched in lifecycleScope, so it is cancelled when the activity is
        // destroyed. asFlow observes the LiveData sources on the main thread.
        lifecycleScope.launch(block = DeviceAppManageLoader(deviceState, currentState, deviceId, this) as suspend CoroutineScope.() -> Unit)
        // This local copy shadows the delegated property for the rest of onCreate, while the
        // presenters below use this.binding directly.
        val binding = binding
        binding.toolbar.setTitle(resString(R.string.device_app_manage_title))

        val onBackListener = DeviceAppManageAction(this, 0)
        binding.toolbar.onBackClick = onBackListener

        val onActionListener = DeviceAppManageAction(this, 1)
        binding.toolbar.onLeftActionClick = onActionListener

        val onSaveListener = ToolbarBinder(this, binding)
        binding.toolbar.onRightActionClick = onSaveListener

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recyclerView = binding.deviceAppList
        recyclerView.layoutManager = layoutManager
        val adapter = AppListAdapter()
        // A 10dp spacer sits above the first row.
        adapter.addHeader(Space(binding.root.context).apply {
            minimumHeight = dpToPx(10)
        })
        val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // The footer is 40dp plus the system navigation bar height, or just 40dp when that
        // dimension is not found. At density 3 with a 144px bar, that gives 120 + 144 = 264px.
        val height = dpToPx(40) + (if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0)

        adapter.addFooter(
            Space(binding.root.context).apply {
                minimumHeight = height
            }
        )
        adapter.listener = DeviceAppManageCallback(this, 2)
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(
            ListItemDecoration(
                0,
                1,
                Rect(dpToPx(16), dpToPx(0), dpToPx(16), dpToPx(10))
            )
        )
        recyclerView.addItemDecoration(RoundedCornerDecoration(
            dpToPxFloat(10),
            dpToPxFloat(10),
            dpToPxFloat(10),
            dpToPxFloat(10)
        ))
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            // Turning off change animations makes updated rows redraw in place instead of
            // cross-fading.
            supportsChangeAnimations = false
        }
        recyclerView.addOnScrollListener(DivideLineScrollListener(0, layoutManager, binding))

        // The presenters are created only after the adapter is attached, and each is attached
        // right away.
        listController = AppPickerPresenter(this.binding, viewModel).also { it.onAttach() }
        refreshController = AppManagePresenter(this.binding, viewModel).also { it.onAttach() }

        // The observer is tied to this activity, so it receives values only while the activity is
        // started and is removed on destroy.
        viewModel.selvaLor.observe(this, FunctionObserver(DeviceAppManageCallback(this, 1)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenters detach after super.onDestroy, once the lifecycle has already reached
        // DESTROYED.
        listController?.onDetach()
        refreshController?.onDetach()
    }

    override fun onResume() {
        super.onResume()
        listController?.onResume()
        refreshController?.onResume()
    }

    override fun onStop() {
        super.onStop()
        listController?.onStop()
        refreshController?.onStop()
    }
}
