package app.plan2

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.auth.AuthResultTask
import app.auth.OAuthLoginViewModel
import app.login.LoginSucceeded
import app.signin.ServerClientIdReader
import auth.LoginToken
import com.ixsavo.app.ui.activity.LaunchActivity
import kotlinx.coroutines.launch
import login.InfoEvent
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.StandInApi
import java.util.Base64

/**
 * The key-plan tests' way in: agree to the licence, then hand a Google sign-in result to the app's
 * own login handler (as the login screen does), which logs in on the stand-in server.
 */
object PlanSignIn {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Signs in as a Google user with [email]; returns the user's id on the server. */
    fun signIn(email: String): String {
        val app = RuntimeEnvironment.getApplication()
        StandInApi.useFrom(app)
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        idle()
        val sub = "sub-$email"
        val user = StandInApi.state.userForGoogle(sub, email, "Plan User", "Plan")
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"$sub"}""".toByteArray())
        val viewModel = OAuthLoginViewModel()
        val login = InfoEvent(ServerClientIdReader(app), LoginToken("e30.$claims.sig"))
        val job = viewModel.viewModelScope.launch { AuthResultTask(login, viewModel).run() }
        waitFor("the sign-in to end") { job.isCompleted }
        assertEquals(LoginSucceeded, viewModel.loginState.value)
        return user.userId
    }
}
