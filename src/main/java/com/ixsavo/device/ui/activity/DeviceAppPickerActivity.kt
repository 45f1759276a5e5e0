/*
 * Shows a selectable list of apps for one device. The device id must arrive as the "device_id"
 * intent extra, and without it the page closes at once. onCreate finds the DevicePlugin, combines
 * its deviceList and devices LiveData into one flow, and hands each pair with the device id to
 * SelvaLorViewModel.onHomeState. AppPickerPresenter and AppManagePresenter share the binding and
 * view model, and the activity forwards onResume, onStop and onDestroy to both. The view model's
 * positionsData drives both the toolbar's right action and the back-press confirmation.
 */
package com.ixsavo.device.ui.activity

import app.list.SelectableAdapter
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.widget.Space
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.device.R
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.ContextUtil
import app.device.DeviceInfo
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceAppPickerBinding
import delegates.inflateActivityBinding as viewBinding
import app.device3.DevicePlugin
import ext.orZero
import kotlinx.coroutines.flow.combine
import app.device.ui.DivideLineScrollListener
import app.recycler.ui.ListItemDecoration
import app.recycler.ui.RoundedCornerDecoration
import plugin.PluginManager
import app.device.apps.AppManagePresenter
import app.device.apps.AppPickerPresenter
import res.dp
import res.dpF
import app.util2.resString
import app.router.Router
import util.isWideScreen
import util.launchOnStarted
import app.ui3.TouchAlphaListener
import app.ui3.setPaddingOptional
import app.device.SelvaLorViewModel
import app.device.ui.PickerAction

@Route(path = "/device/DeviceAppPickerActivity")
class DeviceAppPickerActivity : BaseActivity() {

    val binding by viewBinding(DeviceAppPickerBinding::inflate)
    private val pageName = "newUI_app_add"

    /**
     * Both presenters stay null until onCreate passes the device-id check and builds the list, so
     * the lifecycle callbacks below reach them only through safe calls.
     */
    private var appPresenter: AppPickerPresenter? = null
    private var searchPresenter: AppManagePresenter? = null

    /**
     * Lazy without synchronization, so it must be read only from the main thread;
     * ViewModelProvider hands back the same instance across configuration changes, so selections
     * survive a rotation.
     */
    private val viewModel: SelvaLorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SelvaLorViewModel::class.java]
    }

    override fun getScreenName() = pageName

    override fun onLayoutReady() {
        // Side padding is a fraction of the root width: 10% on wide screens and 5% otherwise, with
        // toInt dropping any fraction. For example, a 1080 px wide phone gives 54 px on each side.
        binding.root.width.let {
            (if (isWideScreen(resources.configuration)) {
                it * 0.1f
            } else {
                it * 0.05f
            }).toInt()
        }.let { padding ->
            binding.toolbar.setPaddingOptional(
                left = padding,
                right = padding,
            )
            // The search box and the list get the same inset as the toolbar, so their left and
            // right edges line up.
            binding.searchEdtContainer.setPaddingOptional(
                left = padding,
                right = padding,
            )
            binding.deviceAppList.setPaddingOptional(
                left = padding,
                right = padding,
            )
        }
    }

    override fun isOrientationLocked(): Boolean = false

    /**
     * The exit animation is set after super.finish() on every path through this override;
     * finishToMain calls super.finish() directly and so skips it.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay_page, R.anim.form_slow_right_to_center)
    }

    /**
     * Both the system back and the toolbar's left action lead here, so the selection check below
     * applies to either.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // orZero turns a null positions list into zero, so back leaves at once when nothing is
        // selected. With any selection the dialog comes first, and only its result callback
        // dismisses it and performs the default back.
        if (viewModel.positionsData.value?.size().orZero() == 0) {
            super.onBackPressed()
        } else {
            MessageDialog.showMessageDialogWithResult(
                supportFragmentManager
            ) { dialog ->
                dialog.dismiss()
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(binding.root)
        // An absent or empty id finishes before any plugin, flow, adapter or presenter is set up.
        val deviceId = intent?.getStringExtra("device_id")
        if (deviceId.isNullOrEmpty()) {
            finish()
            return
        }
        // Throws when no DevicePlugin is registered; otherwise installPlugin is called on the
        // found instance each time the page is created.
        val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin } as DevicePlugin?
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(devicePlugin)
        val homeState = devicePlugin.deviceService.deviceState
        // Both LiveData become flows. combine waits until each has emitted once, then emits on
        // every change of either, pairing the latest values.
        val uiStateFlow = homeState.deviceList.asFlow()
        val eventsFlow = homeState.devices.asFlow()
        launchOnStarted {
            combine(uiStateFlow, eventsFlow) { uiState, event -> uiState to event }
                .collect { (uiState, event) ->
                    viewModel.onHomeState(deviceId, uiState, event)
                }
        }

        // The back icon is hidden; the left action calls onBackPressed so the unsaved-selection
        // dialog still guards leaving.
        binding.toolbar.apply {
            setBackVisible(false)
            setTitle(resString(R.string.app_search))
            onLeftActionClick = {
                onBackPressed()
            }
            onRightActionClick = {
                PickerAction(this@DeviceAppPickerActivity, 1)()
            }
        }
        binding.clearIv.apply {
            setOnTouchListener(TouchAlphaListener(0.6f))
        }

        // Drops initial focus from the search field so the page opens on the list.
        binding.searchEdt.clearFocus()
        binding.root.run {
            val layoutManager = LinearLayoutManager(context)
            binding.deviceAppList.run {
                this.layoutManager = layoutManager
                adapter = SelectableAdapter().apply {
                    // The header Space leaves a 10 dp gap above the first app.
                    addHeader(
                        Space(context).apply {
                            minimumHeight = 10.dp()
                        }
                    )
                    // The adapter keeps no selection of its own here; each click only passes its
                    // position to viewModel.toggleSelection.
                    onItemClick = { position ->
                        viewModel.toggleSelection(position)
                    }
                    addFooter(
                        Space(context).apply {
                            // Leave room for the system navigation bar below the last item
                            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                            // getIdentifier returns 0 when the dimen is missing, leaving only the
                            // 10 dp. For example, if 10 dp is 30 px and the bar is 48 px, the
                            // footer is 78 px tall.
                            minimumHeight = 10.dp() +
                                if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
                        }
                    )
                }
                // With no item animator, a toggled row redraws in place instead of cross-fading.
                itemAnimator = null
                addItemDecoration(
                    ListItemDecoration(
                        0,
                        1,
                        Rect(
                            16.dp(),
                            0.dp(),
                            16.dp(),
                            10.dp(),
                        )
                    )
                )
                addItemDecoration(
                    RoundedCornerDecoration(
                        8.dpF(),
                        8.dpF(),
                        8.dpF(),
                        8.dpF(),
                    )
                )
                addOnScrollListener(
                    DivideLineScrollListener(
                        1,
                        layoutManager,
                        binding,
                    )
                )
            }

            // Built only after the list and adapter exist. Both presenters share the same binding
            // and view model, and each onAttach is paired with the onDetach in onDestroy.
            appPresenter = AppPickerPresenter(
                binding,
                viewModel,
            ).apply {
                onAttach()
            }
            searchPresenter = AppManagePresenter(
                binding,
                viewModel,
            ).apply {
                onAttach()
            }
            // Observed with the activity as owner, so updates stop once it is destroyed. The flag
            // passed with the right action is true once at least one position is held, and a null
            // list counts as zero.
            viewModel.positionsData.observe(this@DeviceAppPickerActivity) { positions ->
                binding.toolbar.setRightAction(resString(R.string.xln_collections_5), positions?.size().orZero() > 0)
            }
        }
    }

    /**
     * The safe calls cover the early finish in onCreate, when neither presenter was built.
     */
    override fun onDestroy() {
        super.onDestroy()
        appPresenter?.onDetach()
        searchPresenter?.onDetach()
    }

    /**
     * Resume and stop are passed to both presenters in the same order: picker first, then search.
     */
    override fun onResume() {
        super.onResume()
        appPresenter?.onResume()
        searchPresenter?.onResume()
    }

    override fun onStop() {
        super.onStop()
        appPresenter?.onStop()
        searchPresenter?.onStop()
    }

    /**
     * Ends this page without the slide animation of finish() and opens the TV or phone main route
     * from the application context. NEW_TASK is needed when starting from a non-activity context,
     * and CLEAR_TOP with SINGLE_TOP reuses an existing main instance instead of stacking a new
     * one.
     */
    fun finishToMain() {
        super.finish()
        Router.getInstance().build(
            if (DeviceInfo.isTv()) "/app/TvMainActivity" else "/app/MainActivity"
        ).withTransition(0, 0).with(null).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK
        ).navigation(ContextUtil.getApplication())
    }
}
