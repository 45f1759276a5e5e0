package com.ixsavo.app

import android.os.Looper
import app.account2.AccountStore
import app.auth.AuthResultTask
import app.auth.OAuthLoginViewModel
import app.signin.ServerClientIdReader
import auth.LoginToken
import com.ixsavo.app.ui.activity.LaunchActivity
import kotlinx.coroutines.runBlocking
import login.InfoEvent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.StandInApi

/** Test setup: a first start on the stand-in server, the licence agreed in the splash, then a Google login through the app's login task. */
object SignedInUser {
    /** Agrees to the licence the way the splash does. */
    fun agreeLicence() {
        val app = RuntimeEnvironment.getApplication()
        StandInApi.useFrom(app)
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Agrees to the licence and logs in; returns the id the server gave the user. */
    fun start(): String {
        agreeLicence()
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            AuthResultTask(InfoEvent(ServerClientIdReader(app), LoginToken("google-id-token-" + System.nanoTime())), OAuthLoginViewModel()).run()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val token = AccountStore.accountMmkv.getText("key_token", "")!!
        return StandInApi.state.tokens.getValue(token)
    }
}
