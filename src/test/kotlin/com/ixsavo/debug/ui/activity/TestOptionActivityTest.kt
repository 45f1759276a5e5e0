package com.ixsavo.debug.ui.activity

import account.ui2.LoginApiError
import account.ui2.OAuthLoginClickAction
import account.ui2.OAuthLoginResultHandler
import android.widget.RadioButton
import android.widget.RadioGroup
import app.provider.ProviderStore
import app.signin.ServerClientIdReader
import auth.LoginToken
import com.ixsavo.account.ui.activity.LoginActivity
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import login.InfoEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.api.StandInApi

/** The login screen's dev button opens the test options; picking "dev" sends later API calls to the dev server. */
@RunWith(RobolectricTestRunner::class)
class TestOptionActivityTest {
    @Test
    fun pickingDevSendsTheNextApiCallToTheDevServer() {
        val login = SignIn.start(LoginActivity::class.java, SignIn.agreeLicence())
        val fragment = SignIn.loginFragment(login)
        // What a debug build runs when the login screen opens (HandlerUtil.runDebugOnly does nothing in this build).
        OAuthLoginClickAction(fragment, 0).invoke()
        fragment.binding3.devBtn.performClick()
        SignIn.waitFor("the test options to open") { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(TestOptionActivity::class.java.name, next.component!!.className)

        val options = SignIn.start(TestOptionActivity::class.java, next)
        val list = options.findViewById<RadioGroup>(R.id.server_group)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as RadioButton }
        assertEquals(4, rows.size)
        rows.single { it.text.contains("(dev)") }.performClick()
        SignIn.idle()
        assertEquals("dev", ProviderStore.mmkvProvider.getText("key_selected_server", ""))
        options.finish()
        SignIn.idle()

        // The next server call (the Google login's) goes to the dev server, not to the stand-in.
        ShadowLog.clear()
        val idToken = SignIn.googleIdToken("g-ada", "ada@example.com", "Ada")
        OAuthLoginResultHandler(fragment, 0).invoke(InfoEvent(ServerClientIdReader(login), LoginToken(idToken)))
        SignIn.waitFor("the login to fail", { fragment.viewModel.loginState.value }) {
            fragment.viewModel.loginState.value is LoginApiError
        }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("--> POST https://dev-api.service.example/api/v1/login/by_google_auth") })
        assertTrue(StandInApi.state.users.isEmpty())
    }
}
