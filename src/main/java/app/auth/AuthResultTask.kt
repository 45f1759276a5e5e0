package app.auth

import app.login.LoginIdle
import app.login.LoginSucceeded
import account.ui2.KeyboardRequest
import account.ui2.LoginApiError
import app.account.model.LoginResp
import app.network.request.VariantApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.AppError
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import login.ChannelEvent
import login.InfoEvent
import login.LoginErrorEvent

/**
 * Handles one sign-in result of the login screen. A Google id token is sent to
 * POST /api/v1/login/by_google_auth; on success the session is stored and started
 * (SessionSyncTask), the state becomes LoginSucceeded and [OAuthLoginViewModel.loginSuccess] emits.
 * A failed sign-in or server call becomes the state (a LoginApiError); a cancelled sign-in goes
 * back to LoginIdle.
 */
class AuthResultTask(private val event: ChannelEvent, private val viewModel: OAuthLoginViewModel) {
    suspend fun run() {
        viewModel.authJob = currentCoroutineContext()[Job]
        var state: KeyboardRequest = LoginIdle
        try {
            state = when (event) {
                is InfoEvent -> {
                    val result = withContext(Dispatchers.IO) { login(event.info.accessToken) }
                    val data = (result as? SuccessResponse<*>)?.data
                    if (data is LoginResp) {
                        SessionSyncTask(data).run()
                        // The state is set before the screen is told to close, so it can open the
                        // main screen first.
                        viewModel.loginState.value = LoginSucceeded
                        viewModel.loginSuccess.emit(Unit)
                        LoginSucceeded
                    } else {
                        LoginApiError(null, result as? AppError ?: ErrorUnknown())
                    }
                }

                is LoginErrorEvent -> LoginApiError(event, null)

                // A cancelled sign-in only ends the login.
                else -> LoginIdle
            }
        } finally {
            viewModel.loginState.value = state
        }
    }

    /** The server login with the Google id token, mapped to an ApiResult. */
    private suspend fun login(idToken: String): ApiResult {
        val response = VariantApiRequest(idToken, 6).execute() ?: return ErrorNetwork()
        val code = response.code
        val body = response.body ?: return ErrorNoBody(code)
        if (HttpResponseUtils.isFailure(response)) {
            return when (code) {
                // These statuses carry the server's own error body.
                400, 409, 422, 429 -> {
                    val text = body.string()
                    val error = try {
                        if (text.isNotEmpty()) JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text) else null
                    } catch (e: Exception) {
                        Logger2.d("JsonIO", text, e)
                        null
                    }
                    if (error != null) ErrorResponse(error.code, error.details, error.message) else ErrorParse(code)
                }

                else -> {
                    body.close()
                    if (code >= 400) ErrorServer(code) else ErrorUnknown()
                }
            }
        }
        if (code == 204 || code == 205) {
            body.close()
            return SuccessResponse<LoginResp>()
        }
        val source = body.source()
        val parsed = try {
            if (!source.exhausted()) {
                JsonHolder.json.decodeFromBufferedSource(SuccessResponse.serializer(LoginResp.serializer()).nullable, source)
            } else null
        } catch (e: Exception) {
            Logger2.d("JsonIO", e.message ?: "", e)
            null
        } finally {
            body.close()
        }
        return parsed ?: ErrorParse(code)
    }
}
