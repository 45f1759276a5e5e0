package app.auth

import account.api.FetchResultContinuation
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.request.VariantApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import app.startup2.StartupPlugin
import kotlinx.coroutines.launch
import plugin.PluginManager

/**
 * Second step of account deletion: e-mails a verification code to the user's address
 * (POST /api/v1/security/email/verification/code, type account_deletion) and deletes the account
 * with the code typed in (DELETE /api/v1/user/, which also ends the session on success).
 */
class DeleteAccountViewModel : ViewModel() {
    private val _deleteResult = MutableLiveData<ApiResult>()

    /** The outcome of each delete request. */
    val deleteResult: LiveData<ApiResult> = _deleteResult

    private val _sendCodeResult = MutableLiveData<ApiResult>()

    /** The outcome of each request for a verification code. */
    val sendCodeResult: LiveData<ApiResult> = _sendCodeResult

    private fun startupPlugin(): StartupPlugin {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        return plugin as StartupPlugin
    }

    /** Asks the server to e-mail a code to the address stored at login. */
    fun sendVerifyCode() {
        val address = startupPlugin().configService.email
        viewModelScope.launch {
            _sendCodeResult.value = FetchResultContinuation(VariantApiRequest(address, 5)).execute()
        }
    }

    /** Deletes the account with [code]; the result is posted to [deleteResult]. */
    fun deleteAccount(code: String) {
        val loginService = startupPlugin().loginService
        viewModelScope.launch {
            _deleteResult.value = loginService.fetchUserData(code) ?: ErrorNetwork()
        }
    }
}
