package com.ixsavo.account.ui.fragment

import account.ui2.IdleState
import com.ixsavo.account.ui.activity.LoginActivity
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.ComposeTree
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login screen's Google button, written in compiled-form Compose, is drawn as a real button and a tap on it starts the login. */
@RunWith(RobolectricTestRunner::class)
class OAuthLoginScreenTest {
    @Test
    fun googleButtonIsDrawnAndATapStartsTheLogin() {
        val login = SignIn.start(LoginActivity::class.java, SignIn.agreeLicence())
        val fragment = SignIn.loginFragment(login)
        val view = fragment.binding3.composeView
        val label = login.getString(R.string.login_with_google)

        ComposeTree.waitFor("the Google button", { ComposeTree.shown(view) }) { ComposeTree.layOut(view); label in ComposeTree.shown(view) }
        ComposeTree.click(view, label)

        assertNotEquals(IdleState, fragment.viewModel.loginState.value)
    }
}
