/*
 * Agreeing to the licence yields the intent for LoginActivity, and the test runs a Google login on
 * it. It then checks that the screen finishes and that MainActivity is next. The stored token must
 * map to the user's id on the server, and the same id must be stored under key_user_id.
 */
package com.ixsavo.account.ui.activity

import app.account2.AccountStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi

/** Google login on the login screen sends the id token to the server, stores the token and closes. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Test
    fun googleLoginStoresTheServersTokenAndClosesTheLoginScreen() {
        val next = SignIn.agreeLicence()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val login = SignIn.start(LoginActivity::class.java, next)

        val home = SignIn.googleLogin(login, "grace@example.com", "Grace")

        assertTrue(login.isFinishing)
        assertEquals("com.ixsavo.app.ui.activity.MainActivity", home.component!!.className)
        val token = AccountStore.accountMmkv.getString("key_token", "")!!
        val user = StandInApi.state.users.values.single { it.email == "grace@example.com" }
        // The token saved on the phone must be the one the server issued for this user.
        assertEquals(user.userId, StandInApi.state.tokens[token])
        assertEquals(user.userId, AccountStore.accountMmkv.getString("key_user_id", ""))
    }
}
