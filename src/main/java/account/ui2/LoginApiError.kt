package account.ui2

import app.network3.AppError
import login.LoginErrorEvent

/**
 * 登录失败：login 为登录返回的错误，api 为接口请求返回的错误
 */
data class LoginApiError(val login: LoginErrorEvent?, val api: AppError?) : KeyboardRequest() {
    /**
     * Prints as "Error(...)" instead of the data class default name.
     */
    override fun toString(): String = "Error(login=$login, api=$api)"

    /** [login], under the name the login screen reads. */
    val authError: LoginErrorEvent? get() = login

    /** [api], under the name the login screen reads. */
    val apiError: AppError? get() = api
}
