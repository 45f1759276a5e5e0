package com.ixsavo.account.ui.activity

import account.ui2.OAuthLoginResultHandler
import app.signin.ServerClientIdReader
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.account2.AccountStore
import auth.LoginToken
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.LaunchActivity
import login.InfoEvent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/**
 * Test steps shared by the account tests: a user's way in, behind the licence dialog and through the
 * app's own login screen against the stand-in server. Google Sign-In itself cannot run here, so its
 * result (an id token) goes to the login screen's own result step.
 */
object SignIn {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (background work such as HTTP calls gets real time). */
    fun waitFor(what: String, state: () -> Any? = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what ${state()}" }
            Thread.sleep(20)
        }
    }

    /** A Google id token as the server reads it (its claims in the middle part). */
    fun googleIdToken(sub: String, email: String, name: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val claims = """{"sub":"$sub","email":"$email","name":"$name","given_name":"$name"}"""
        return enc.encodeToString("""{"alg":"RS256"}""".toByteArray()) + "." +
            enc.encodeToString(claims.toByteArray()) + ".c2ln"
    }

    /** Starts the splash and taps the licence dialog's Agree; returns the activity it opens next. */
    fun agreeLicence(): android.content.Intent {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idle()
        tapLicence(launch, R.id.text_view1)
        return shadowOf(launch).nextStartedActivity
    }

    /** Taps the view [id] of the licence dialog that [launch] (the splash) shows, e.g. text_view1 (Agree). */
    fun tapLicence(launch: FragmentActivity, id: Int) {
        val dialog = launch.supportFragmentManager.findFragmentByTag("LicenseDialog") as DialogFragment
        dialog.requireView().findViewById<View>(id).performClick()
        idle()
    }

    fun <T : Activity> start(type: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    fun loginFragment(activity: FragmentActivity): OAuthLoginFragment {
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        return host.childFragmentManager.fragments.filterIsInstance<OAuthLoginFragment>().first()
    }

    /**
     * On the open login screen: Google Sign-In cannot run here, so its result (an id token) goes to
     * the login screen's own result handler, as the sign-in channel hands it over. Returns the intent
     * of the screen that opens once the login screen closes.
     */
    fun googleLogin(login: LoginActivity, email: String = "ada@example.com", name: String = "Ada"): android.content.Intent {
        val fragment = loginFragment(login)
        OAuthLoginResultHandler(fragment, 0).invoke(InfoEvent(ServerClientIdReader(login), LoginToken(googleIdToken("g-$email", email, name))))
        waitFor("the login to finish", { "state=${fragment.viewModel.loginState.value}" }) {
            login.isFinishing && shadowOf(login).peekNextStartedActivity() != null
        }
        return shadowOf(login).nextStartedActivity
    }

    /** The whole way in: licence, login screen, Google login. Returns the home screen's intent. */
    fun signIn(email: String = "ada@example.com", name: String = "Ada"): android.content.Intent {
        val next = agreeLicence()
        val login = start(LoginActivity::class.java, next)
        return googleLogin(login, email, name)
    }

    fun token(): String = AccountStore.accountMmkv.getString("key_token", "")!!

    /** The signed-in user's id on the stand-in server. */
    fun userId(): String = standin.api.StandInApi.state.tokens.getValue(token())
}
