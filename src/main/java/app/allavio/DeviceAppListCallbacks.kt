/*
 * Dispatches presenter callbacks by a fixed index, and each branch casts its single argument to
 * the type it expects. The branches handle a click that opens the app manager, a click for adding
 * apps, a device state change, a pinned-app list update, a height for the empty-state view, and
 * setup of the add-app tip dialog. Branch 1 builds another instance with index 5, which lands in
 * the else branch to fill that dialog. Every branch returns Unit. An argument of the wrong type
 * for an index fails with a ClassCastException.
 */
package app.allavio

import com.ixsavo.app.R
import android.view.View
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.doOnLayout
import analytics.Analytics as EventParams
import app.device.model.MyDevice
import app.device.model.DeviceStatusIcons as PinnedAppDefaults
import app.events.EventTracker
import app.router.Router
import app.startup2.StartupPlugin
import app.stacktrace.Logger2
import app.devices.ui.DeviceAppGridAdapter
import com.ixsavo.widget.dialog.MessageDialog
import plugin.PluginManager
import worker.AnalyticsKey
import com.tencent.mars.xlog.Log

class DeviceAppListCallbacks(
    val presenter: DeviceAppHeaderPresenter,
    val index: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val p1 = p1 as View
                with(presenter) {
                    // Navigation is skipped while no device key is set. The pinned list sent along
                    // is a copy of the current filtered apps, or an empty list while the LiveData
                    // has no value yet.
                    if (viewModel.deviceKey.isNotEmpty()) {
                        Router.getInstance().build("/device/DeviceAppManageActivity")
                            .withString("device_id", viewModel.deviceKey)
                            .withParcelableArrayList(
                                "device_pinned_apps",
                                ArrayList(viewModel.filteredApps.value ?: emptyList())
                            )
                            .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                            .navigation(recyclerView.context)
                        // The analytics parameters are only built when a session exists and its
                        // state is a MyDevice carrying obnoDex.
                        if (viewModel.hasSession()) {
                            val _device = (viewModel.sessionState.value as MyDevice?)
                            val obnoDex = _device?.obnoDex
                            if (obnoDex != null) {
                                // analytics parameters for the app view screen
                                val params = EventParams.obtain()
                                params.put(AnalyticsKey.data_analysis_version, 1)
                                params.put(AnalyticsKey.cloud_device_type, obnoDex.deviceType)
                            }
                        }
                    }
                }
            }

            1 -> {
                val p1 = p1 as View
                // Looks up the first registered StartupPlugin and installs it before reading its
                // config. With none registered, this throws IllegalStateException.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                    ?: throw IllegalStateException(
                        "No IPlugin of ${StartupPlugin::class} was found! Has you register it?"
                    )
                PluginManager.installPlugin(plugin)
                (plugin as StartupPlugin).configService.let {
                    // While the tip flag is set, the tip dialog comes first and the picker opens
                    // only from its positive button in the else branch. Branch 3 clears the flag
                    // once any pinned app exists.
                    if (it.needShowAddAppTip) {
                        MessageDialog.defaultSpec.show(
                            presenter.fragmentManager,
                            DeviceAppListCallbacks(presenter, 5)
                        )

                        EventTracker.tracker.track("newUI_add_app_notice", null)
                    } else {
                        presenter.openAppPicker()

                    }
                }

            }

            2 -> {
                // A null device ends the branch without touching the UI.
                val p1 = (p1 as MyDevice?) ?: return Unit
                // With a session, readiness means the remote status is none of the four
                // transitional states: BOOTING gives false, while a null status gives true.
                // Without a session, readiness follows isConnected.
                val _isReady = with(presenter) {
                    if (viewModel.hasSession()) {
                        val status = p1.obnoDex?.status
                        status != "BOOTING" && status != "STOPPING" && status != "QUEUE" && status != "QUEUE_READY"
                    } else {
                        p1.isConnected
                    }
                }
                // In a session the header action stays enabled whatever the remote status is.
                val _isConnected = if (presenter.viewModel.hasSession()) {
                    true
                } else {
                    p1.isConnected
                }
                with(presenter) {
                    deviceAppEmptyBinding.innerLayout.alpha = if (_isReady) 1f else 0.7f
                    deviceAppEmptyBinding.innerLayout.isEnabled = _isReady
                    headerBinding.actionButton.alpha = if (_isConnected) 1f else 0.7f
                    headerBinding.actionButton.isEnabled = _isConnected
                    (recyclerView.adapter as DeviceAppGridAdapter).let {
                        val headerCount = it.headers.size
                        val contentCount = it.content.size
                        // Rebinds only the content rows, which start right after the headers, and
                        // passes the readiness flag as the change payload.
                        it.notifyItemRangeChanged(headerCount, contentCount, _isReady)
                    }
                }
            }

            3 -> {
                val p1 = (p1 as List<*>?) ?: return Unit
                // Updates that arrive before the first layout are handed on once it is done (the
                // pinned apps may be in before the page's first frame).
                if (presenter.recyclerView.isLaidOut.not()) {
                    // The deferred call re-enters this same instance, so it still runs as index 3.
                    presenter.recyclerView.doOnLayout { invoke(p1) }
                    return Unit
                }
                Log.i("[" + Logger2.prefix + "][RemoteDeviceAppListPresenter]", "pinned device apps: $p1")
                with(presenter) {
                    headerBinding.actionButton.visibility =
                        if (p1.isEmpty()) View.GONE else View.VISIBLE
                    val adapter = recyclerView.adapter as DeviceAppGridAdapter
                    val footers = adapter.footers

                    // The Space footer is added only on the first update. Later inserts go to
                    // index 0, so the spacer stays last in the footer list.
                    if (footers.size == 0) {
                        with(recyclerView) {
                            adapter.addFooter(Space(context).apply {
                                minimumHeight =
                                    lazyDelegate.value.toInt()
                            })
                        }
                    }

                    if (p1.isEmpty()) {
                        adapter.setContent(emptyList())
                        with(listUpdater) {
                            setItems(emptyList())
                        }

                        // A footer size of 1 means only the spacer is present. The empty-state
                        // view is then inserted ahead of it, right after headers and content, and
                        // the contains check prevents a duplicate insert.
                        if (footers.size <= 1) {
                            with(deviceAppEmptyBinding) {

                                if (!footers.contains(root)) {
                                    footers.add(0, root)


                                    adapter.notifyRangeInserted(
                                        adapter.getHeaderAndContentCount(),
                                        1
                                    )
                                }
                            }
                        }
                    } else {
                        // A non-empty list gets a trailing default entry, so 3 pinned apps become
                        // 4 rows. The adapter receives the list without nulls, while the list
                        // updater gets the raw one.
                        adapter.setContent(p1.filterNotNull() + listOf(PinnedAppDefaults.defaultEntry))
                        listUpdater.setItems(p1 + listOf(PinnedAppDefaults.defaultEntry))
                        // More than one footer means the empty-state view sits at index 0 ahead of
                        // the spacer. It is removed, and that single position after headers and
                        // content is announced.
                        if (footers.size > 1) {

                            if (footers.size > 0) {
                                footers.removeAt(0)
                                adapter.notifyRangeRemoved(
                                    adapter.getHeaderAndContentCount(),
                                    1
                                )
                            }
                        }

                        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                            ?: throw IllegalStateException(
                                "No IPlugin of ${StartupPlugin::class} was found! Has you register it?"
                            )
                        PluginManager.installPlugin(plugin)
                        (plugin as StartupPlugin).configService.needShowAddAppTip =
                            false

                    }
                }
            }

            4 -> {
                val p1 = p1 as Int
                with(presenter) {
                    val params = deviceAppEmptyBinding.root.layoutParams as RecyclerView.LayoutParams

                    // The given height is reduced by the view's vertical margins so that the
                    // margin box fills it: 800 with a top margin of 16 and a bottom margin of 24
                    // gives 760.
                    params.height =
                        p1 - params.topMargin - params.bottomMargin

                    // Reassigning layoutParams makes the view request a new layout with the
                    // changed height.
                    deviceAppEmptyBinding.root.layoutParams = params


                }


            }

            else -> {
                val p1 = p1 as MessageDialog
                p1.setTitleRes(
                    R.string.first_use_app_control_guide_title
                )
                p1.setMessageRes(
                    R.string.first_use_app_control_guide
                )
                // The positive button dismisses the dialog and opens the app picker. The negative
                // button only dismisses it.
                MessageDialog.setDefaultPositiveButton(p1) {
                    p1.dismiss()
                    presenter.openAppPicker()
                }
                MessageDialog.setDefaultNegativeButton(p1) {
                    p1.dismiss()

                }
            }

        }
        return Unit
    }
}
