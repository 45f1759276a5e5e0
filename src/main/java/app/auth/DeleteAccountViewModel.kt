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
import kotlinx.coroutines.delay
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

    private val _countdown = MutableLiveData(0)

    /** Seconds left before another code may be asked for; 0 when "Get code" can be tapped. */
    val countdown: LiveData<Int> = _countdown

    private fun startupPlugin(): StartupPlugin {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        return plugin as StartupPlugin
    }

    /** Asks the server to e-mail a code to the address stored at login, then counts down a minute. */
    fun sendVerifyCode() {
        val address = startupPlugin().configService.email
        viewModelScope.launch {
            _sendCodeResult.value = FetchResultContinuation(VariantApiRequest(address, 5)).execute()
        }
        viewModelScope.launch {
            for (left in CODE_INTERVAL_SECONDS downTo 0) {
                _countdown.value = left
                if (left > 0) delay(1000)
            }
        }
    }

    private companion object {
        const val CODE_INTERVAL_SECONDS = 60
    }

    /** Deletes the account with [code]; the result is posted to [deleteResult]. */
    fun deleteAccount(code: String) {
        val loginService = startupPlugin().loginService
        viewModelScope.launch {
            _deleteResult.value = loginService.fetchUserData(code) ?: ErrorNetwork()
        }
    }
}
