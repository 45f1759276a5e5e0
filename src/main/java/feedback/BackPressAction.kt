package feedback

import androidx.activity.OnBackPressedCallback
import app.auth.result.GoogleAuthBaseActivity
import app.signin.ServerClientIdReader
import login.LoginLoading

/**
 * A back-press handler; [kind] selects what it does with [target] and [arg].
 * Kind 8: back on the Google sign-in screen ([target]) ends the sign-in as cancelled for the
 * channel [arg]; the screen then closes.
 */
class BackPressAction(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?,
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        when (kind) {
            8 -> (target as GoogleAuthBaseActivity).forwardResult(LoginLoading(arg as ServerClientIdReader))
            else -> throw IllegalArgumentException("Unknown back-press kind: $kind")
        }
    }
}
