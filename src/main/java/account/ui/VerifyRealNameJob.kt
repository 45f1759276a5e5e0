/*
 * Submits the id and secret from two Compose states as an ActionRequest on the IO dispatcher and
 * reflects the outcome in the RealNameDialog and app state. Non-network errors mark the dialog
 * FAILED and toast the server message. Success marks it SUCCESS, installs the registered
 * StartupPlugin, reloads user info, then sets successState.
 */
package account.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState as f0_2
import app.network3.AppError
import app.network3.ErrorNetwork
import app.network3.SuccessResponse
import app.request.ActionRequest
import app.startup2.StartupPlugin
import app.toast.showAppToast
import com.ixsavo.account.ui.dialog.RealNameDialog
import json.EmptyData
import plugin.PluginManager
import app.util2.resString

class VerifyRealNameJob(
    private val idState: f0_2<String>,
    private val secretState: f0_2<String>,
    private val dialog: RealNameDialog,
    private val resultState: f0_2<Boolean>,
    private val successState: f0_2<Boolean>,
) {
    suspend operator fun invoke() {
        val id = idState.value
        val secret = secretState.value
        val apiResult =
            withContext(Dispatchers.IO) {
                apiCall(
                    ActionRequest(
                        type = 0,
                        firstValue = id,
                        secondValue = secret,
                    ),
                )
            }
        if (apiResult is AppError) {
            // Network failures are split off first, so they toast a fixed resource string and
            // leave cancelReason unchanged.
            if (apiResult is ErrorNetwork) {
                showAppToast(resString(2131952353))
            } else {
                dialog.cancelReason = RealNameStatus.FAILED
                showAppToast(apiResult.msg)
            }
        }
        if (apiResult is SuccessResponse<*>) {
            // The success payload must be present and of type EmptyData
            apiResult.data as EmptyData
            dialog.cancelReason = RealNameStatus.SUCCESS
            // error throws IllegalStateException when no StartupPlugin is registered, after
            // cancelReason is already SUCCESS and before successState is set.
            val startupPlugin =
                PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                    ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(startupPlugin)
            (startupPlugin as StartupPlugin).accountService.loadUserInfo()
            successState.value = true
        }
    }
}
