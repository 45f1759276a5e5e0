/*
 * Camera scan screen reached through its router path, drawing Compose content and holding back
 * camera work until the CAMERA permission is granted. onCreate starts a result collector, sets the
 * content and checks the permission, and the check runs again whenever the window regains focus,
 * such as after the system prompt or a return from settings. A grant launches the load coroutine,
 * while a denial shows a non-cancelable dialog whose stored reference stops further requests.
 * finish() clears the popup and applies the exit animation.
 */
package com.ixsavo.scan.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.widget.PopupWindow
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.core.BaseActivity
import app.ui.InsetsControllerHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.factory.FactoryLambda
import app.permission.PermissionHelper
import app.permission.PermissionState
import app.recycler.ui.InfoDialog
import app.transition.ActivityTransitions
import app.ui.dispatch3.SwitchLambda
import cloud.welrolor.ServiceFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.scan.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import scan.result.ActivityLoadCoroutine
import scan.PermissionDialogAction
import scan.result.ScanResultCollector
import scan.ScanScreenContent
import scan.result.ScanScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Route(path = "/scan/ScanCodeActivity")
class ScanCodeActivity : BaseActivity() {

    private val pageName = "scan"

    override fun getScreenName(): String {
        return pageName
    }

    override fun isEdgeToEdge(): Boolean {
        return false
    }

    override fun isOrientationLocked(): Boolean {
        return false
    }

    /**
     * Built only when .value is first read; the factory result is cast, so anything that is not a
     * CameraProvider fails there with ClassCastException.
     */
    internal val scanner = lazy { FactoryLambda(8, this)() as app.camera.CameraProvider }

    internal val screenState = ScanScreenState(SwitchLambda(28))
    internal val serviceLazy = lazy(ServiceFactory(11))
    /**
     * emit never suspends: with a stalled collector the five-slot buffer keeps the newest strings,
     * so a sixth emit drops the oldest, and with no collector at all nothing is kept.
     */
    internal val eventFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal var popupWindow: PopupWindow? = null
    private val permissionLauncher = PermissionHelper(this)
    internal var alertDialog: AlertDialog? = null
    private var permissionDialog: InfoDialog? = null
    /**
     * Holds only the camera permission, so first() always picks it out of the result map.
     */
    private val cameraPermissions = setOf(Manifest.permission.CAMERA)
    internal val stateFlow = MutableStateFlow(false)
    override fun finish() {
        super.finish()
        popupWindow = null
        // From API 34 the exit animation goes through the helper; below it,
        // overridePendingTransition slides the page out with the right push and pop animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityTransitions.finishWithAnimation(this)
        } else {
            overridePendingTransition(R.anim.translate_right_push, R.anim.translate_right_pop)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (windowLazy.value as InsetsControllerHolder).controller.isAppearanceLightStatusBars = false
        lifecycleScope.launch { ScanResultCollector(this@ScanCodeActivity) }
        setContent {
            ScanScreenContent(this)
        }
        checkCameraPermission()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Each focus gain re-runs the check, so while the permission is held the load
            // coroutine is launched again every time focus returns.
            checkCameraPermission()
        }
    }

    fun checkCameraPermission() {
        val results = permissionLauncher.checkPermissions(cameraPermissions)
        val first = cameraPermissions.first()
        when (results[first]) {
            PermissionState.GRANTED -> {
                lifecycleScope.launch { ActivityLoadCoroutine(this@ScanCodeActivity) }
            }

            else -> {
                // A rationale dialog is already showing; don't ask again
                if (alertDialog != null) {
                    return
                }
                // The info dialog is built once and cached, so later checks reuse it instead of
                // building another.
                if (permissionDialog == null) {
                    val dialog =
                        InfoDialog(
                            this,
                            R.drawable.scan_restore,
                            R.string.scan_permission_message,
                            R.string.scan_permission_description
                        )
                    dialog.addStatusBarPadding()
                    permissionDialog = dialog
                }
                // The answer arrives later, in handlePermissionResult.
                permissionLauncher.requestPermissions(cameraPermissions, ::handlePermissionResult)
            }
        }
    }

    private fun handlePermissionResult(results: Map<String, PermissionState>) {
        val first = cameraPermissions.first()
        // A result map without the camera entry is ignored.
        val state = results[first] ?: return
        when (state) {
            PermissionState.GRANTED -> {
                // Dropping the cached info dialog lets a later check build a fresh one.
                permissionDialog?.dismiss()
                permissionDialog = null
                lifecycleScope.launch { ActivityLoadCoroutine(this@ScanCodeActivity) }
            }
            PermissionState.DENIED -> {
                val action = PermissionDialogAction(this, 0)
                // Storing the dialog makes checkCameraPermission return early on later focus
                // changes instead of asking again; both buttons share one PermissionDialogAction
                // built with 0.
                alertDialog = AlertDialogBuilder(this)
                    .setTitle(R.string.request_permission_title)
                    .setMessage(
                        getString(
                            R.string.permission_device_rationale,
                            getString(R.string.action_exit)
                        )
                    )
                    .setPositiveButton(R.string.permission_device_deny_confirm, action)
                    .setNegativeButton(R.string.permission_device_deny_cancel, action)
                    .setCancelable(false)
                    .show()
            }

            PermissionState.PERMANENT_DENIED -> {
                // Same flow as a plain denial, but the action is built with 1 and the positive
                // button is labelled for settings, because the system will no longer show its
                // prompt.
                val action = PermissionDialogAction(this, 1)
                alertDialog = AlertDialogBuilder(this)
                    .setTitle(R.string.request_permission_disable_title)
                    .setMessage(
                        getString(
                            R.string.permission_device_un_request_rationale,
                            getString(R.string.action_exit)
                        )
                    )
                    .setPositiveButton(R.string.action_settings, action)
                    .setNegativeButton(R.string.permission_device_deny_cancel, action)
                    .setCancelable(false)
                    .show()
            }

        }

    }


}
