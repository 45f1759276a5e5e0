/*
 * Presents the remote-device controller header in one of two modes chosen by the public
 * constructor. Mode 0 drives a FormCardBinding card of participants, and mode 1 drives a
 * DelayRowBinding row that follows the app list view model's session state. onAttach branches on
 * that mode: mode 0 hides the content layout, makes the title clickable and launches
 * disconnectAllCoroutine, while mode 1 adds a session-state observer. inflateItem builds each
 * participant row after checking every required child view, then binds it. disconnectAll clears
 * the device's rooms and then resyncs the device list through the DevicePlugin.
 */
package app.allavio

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.connect.FunctionObserver
import kotlinx.coroutines.Job
import app.device.model.ParticipantInfo
import app.selvalor.AppListViewModel
import app.selvalor.DeviceViewModel
import app.ui.binding3.FormCardBinding
import app.ui.binding3.StatusPanelBinding
import rows.DelayRowBinding
import app.ui.dispatch2.ActionDispatcher
import app.ui.lambda.UiLambdaDispatcher
import app.ui3.TimeFormats
import app.ui3.getLayoutInflater
import app.ui3.setDebouncedClickListener
import app.view.AbstractViewPresenter
import com.ixsavo.app.R
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.device3.DevicePlugin
import device.service.ClearDeviceRoom
import plugin.PluginManager
import app.util2.resString

/**
 * Presenter for the controller header. Binds participant items with their
 * connection time and a disconnect button.
 */
class RemoteDeviceControllerHeaderPresenter : AbstractViewPresenter {

    @JvmField
    var job: Job? = null

    /**
     * There are two private overloads because the binding types differ; both store the same four
     * fields.
     */
    private constructor(
        mode: Int,
        binding: DelayRowBinding,
        activityViewModel: AppListViewModel,
        viewModel: Any,
    ) : super() {
        this.mode = mode
        this.binding = binding
        this.activityViewModel = activityViewModel
        this.viewModel = viewModel
    }

    private constructor(
        mode: Int,
        binding: FormCardBinding,
        activityViewModel: AppListViewModel,
        viewModel: Any,
    ) : super() {
        this.mode = mode
        this.binding = binding
        this.activityViewModel = activityViewModel
        this.viewModel = viewModel
    }

    @JvmField
    val mode: Int
    @JvmField
    val binding: ViewBinding
    @JvmField
    val activityViewModel: AppListViewModel
    /**
     * Holds the device key in mode 0 and the DeviceViewModel in mode 1.
     */
    @JvmField
    val viewModel: Any

    /**
     * Header with the controller count and the participant list.
     */
    constructor(
        binding: FormCardBinding,
        activityViewModel: AppListViewModel,
        fragmentManager: FragmentManager,
    ) : this(0, binding, activityViewModel, activityViewModel.deviceKey)

    /**
     * Header that follows the activity view model's session state.
     */
    constructor(
        binding: DelayRowBinding,
        activityViewModel: AppListViewModel,
        viewModel: DeviceViewModel,
    ) : this(1, binding, activityViewModel, viewModel)

    /**
     * Both branches call super.onAttach() before wiring anything.
     */
    override fun onAttach() {
        val binding0 = binding
        when (mode) {
            0 -> {
                super.onAttach()
                val binding = binding0 as FormCardBinding
                val titleView = binding.titleView
                titleView.isSelected = true
                binding.contentLayout.setVisibility(View.GONE)

                // Clicks on the title go to dispatcher kind 21.
                titleView.setDebouncedClickListener(UiLambdaDispatcher(21, this))

                // Launched in lifecycleScope, so it ends with this presenter's lifecycle.
                lifecycleScope.launch { disconnectAllCoroutine(this@RemoteDeviceControllerHeaderPresenter) }
            }
            else -> {
                super.onAttach()
                // Session-state changes go to dispatcher kind 20 for as long as this presenter is
                // active.
                activityViewModel.sessionState.observe(this,
                    FunctionObserver(UiLambdaDispatcher(20, this), '\u0000'))
            }
        }
    }

    /**
     * The card's "disconnect all" button (mode 0): clears every room of this PC, which ends the
     * sessions of all [controllers], then syncs the device list again so the card follows.
     */
    fun disconnectAll(controllers: List<ParticipantInfo>) {
        // An empty list returns without clearing any room.
        if (controllers.isEmpty()) return
        // The device key is read before the coroutine starts.
        val deviceId = activityViewModel.deviceKey
        lifecycleScope.launch {
            // The object built here is invoked at once, and the lambda it is given finds and
            // installs the DevicePlugin and resyncs devices. It throws IllegalStateException when
            // no DevicePlugin is registered.
            ClearDeviceRoom(deviceId) {
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                    ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as DevicePlugin).deviceService.syncMyDevices()
            }()
        }
    }

    /**
     * Inflates and binds the item view of one participant.
     */
    fun inflateItem(item: ParticipantInfo): StatusPanelBinding {
        // The cast only works for the mode 0 FormCardBinding; in mode 1 it throws
        // ClassCastException.
        val root = (binding as FormCardBinding).cardRoot
        val inflater = LayoutInflater.from(root.context)
        // The view is inflated with no parent and not attached; the caller must add it.
        val view = inflater.inflate(2131558676, null, false)
        // missingId follows the view being looked up and moves forward after each success, so the
        // exception names the first child that is absent. For example, a missing role view reports
        // that view's resource name.
        var missingId = 2131362143
        val connectTime = ViewBindings.findChildViewById<View>(view, 2131362143) as TextView?
        if (connectTime != null) {
            missingId = 2131362144
            val connectTimeSplit = ViewBindings.findChildViewById<View>(view, 2131362144)
            if (connectTimeSplit != null) {
                missingId = 2131362167
                val roleView = ViewBindings.findChildViewById<View>(view, 2131362167) as TextView?
                if (roleView != null) {
                    missingId = 2131362248
                    val headerView = ViewBindings.findChildViewById<View>(view, 2131362248) as TextView?
                    if (headerView != null) {
                        missingId = 2131362251
                        val iconView = ViewBindings.findChildViewById<View>(view, 2131362251) as ImageView?
                        if (iconView != null) {
                            missingId = 2131362262
                            val disconnectView = ViewBindings.findChildViewById<View>(view, 2131362262) as TextView?
                            if (disconnectView != null) {
                                // The root view is cast to ConstraintLayout.
                                val itemBinding = StatusPanelBinding(
                                    view as ConstraintLayout,
                                    connectTime,
                                    connectTimeSplit,
                                    roleView,
                                    headerView,
                                    iconView,
                                    disconnectView
                                )
                                itemBinding.bind(item)
                                return itemBinding
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun StatusPanelBinding.bind(
        participant: ParticipantInfo,
    ) {
        // Storing the participant as the root's tag lets the row be matched back to its
        // participant.
        root.tag = participant

        // Bind platform icon
        deviceTypeIconView.setImageResource(
            when (participant.platform) {
                // Platforms 4, 2, 3 and 5 get their own icons; any other value falls back to the
                // unknown-device icon.
                4 -> R.drawable.device_normal
                2 -> R.drawable.device_android_mobile
                3 -> R.drawable.device_ios_mobile
                5 -> 2131231182
                else -> R.drawable.device_unknow
            }
        )
        // Bind host alias
        headerView.setText(participant.alias)

        // Bind role label
        roleView.setText(
            if (participant.joinType == 2) resString(2131951863)
            else resString(2131951864)
        )

        // Show the connection time only if it is non-negative
        val durationView = durationView
        // A zero-second connection still shows; a negative value hides both time views.
        if (participant.elapsedSeconds() >= 0) {
            durationView.setVisibility(View.VISIBLE)
            titleView.setText(resString(2131951855, TimeFormats.formatHoursMinutesSeconds(participant.elapsedSeconds())))
        } else {
            durationView.setVisibility(View.GONE)
            titleView.setVisibility(View.GONE)
        }

        // Bind disconnect button
        val shouldHideDisconnect = activityViewModel.hasSession()
        // The disconnect button is hidden while hasSession() is true.
        disconnectButtonView.setVisibility(if (shouldHideDisconnect) View.GONE else View.VISIBLE)
        // Dispatcher kind 14 gets this presenter and the participant of this row.
        disconnectButtonView.setDebouncedClickListener(ActionDispatcher(14,
            this@RemoteDeviceControllerHeaderPresenter, participant))
    }
}
