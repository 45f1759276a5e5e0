package app.auth

import account.ui2.KeyboardRequest
import androidx.lifecycle.ViewModel
import app.login.LoginIdle
import app.login.LoginLoading
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the login screen (OAuthLoginFragment). The Google button moves [loginState] from
 * LoginIdle to LoginLoading; the sign-in result is handled by [AuthResultTask], which signs the
 * user in with the server and sets LoginSucceeded (and emits on [loginSuccess]), or sets the
 * failure (a LoginApiError). The screen shows each state as it comes on [loginFlow]; a dismissed
 * failure dialog sets LoginIdle again.
 */
class OAuthLoginViewModel : ViewModel() {
    val loginState = MutableStateFlow<KeyboardRequest>(LoginIdle)

    /** [loginState] as the screen collects it. */
    val loginFlow: StateFlow<KeyboardRequest> get() = loginState

    /** Emits once the user is signed in; the screen then closes. */
    val loginSuccess = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The server login of the current sign-in result, while it runs. */
    @Volatile
    var authJob: Job? = null

    /**
     * Called when the screen's view is created again: a login still marked as running with no
     * server login under way (the sign-in screen was left without a result) goes back to
     * LoginIdle, so the Google button works again.
     */
    fun reInitIfNeed() {
        if (loginState.value == LoginLoading && authJob?.isActive != true) {
            loginState.value = LoginIdle
        }
    }
}
