/*
 * Runs Google sign-in and turns its outcome into login events passed to forwardResult. onCreate
 * reads the channel settings from the ConfigHolder view model and checks that Google Play services
 * are available. It then builds sign-in options that ask for an ID token for the settings'
 * serverClientId and starts the sign-in intent, signing out a cached account first.
 * onActivityResult receives the result and picks a branch by request code. It forwards InfoEvent
 * with a LoginToken on success, LoginLoading on cancellation and LoginErrorEvent on any failure.
 * Every event carries the same settings object, so both entry points stop early when settings is
 * null.
 */
package com.ps.login.oauth.google

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import app.auth.result.GoogleAuthBaseActivity

import app.log.LogFacade

import app.signin.ConfigHolder
import app.signin.ServerClientIdReader

import auth.LoginToken

import login.InfoEvent
import login.LoginErrorEvent
import login.LoginLoading

import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException

class GoogleAuthActivity : GoogleAuthBaseActivity() {
    /**
     * The viewModels delegate resolves a ConfigHolder scoped to this activity, so its settings are
     * still there when the activity is recreated before the result arrives.
     */
    val viewModel: Lazy<ConfigHolder> = viewModels<ConfigHolder>()

    /**
     * Routes results to the One Tap branch below. It must differ from signInRequestCode (2222),
     * because the when matches on the first equal value.
     */
    val oneTapRequestCode: Int = 1111
    /**
     * lazy plus runCatching defers creating the client until a result needs it and stores any
     * creation failure in the Result instead of throwing here.
     */
    val oneTapClient: Lazy<Result<SignInClient>> = lazy { runCatching { Identity.getSignInClient(this) } }

    val signInRequestCode: Int = 2222

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        LogFacade.instance.warn("onActivityResult:  requestCode:$requestCode, resultCode:$result, data:$data", null)
        super.onActivityResult(requestCode, result, data)
        // Settings are checked again on the result path, because no event can be built without
        // them. When they are null the activity just finishes and reports nothing.
        val channelSettings = viewModel.value.settings
        if (channelSettings == null) {
            LogFacade.instance.error("Channel is null!Finish Activity", null)
            finish()
            return
        }
        // Cancellation is tested before the request code. A cancelled result with any code, even
        // an unknown one, yields LoginLoading and not an error.
        if (result == Activity.RESULT_CANCELED) {
            LogFacade.instance.warn("Login had been cancelled!", null)
            forwardResult(LoginLoading(channelSettings))
            return
        }
        when (requestCode) {
            oneTapRequestCode -> {
                try {
                    // getOrThrow rethrows a failure stored when the client was created. The
                    // parsing call throws ApiException for a failed One Tap result.
                    val credential = oneTapClient.value.getOrThrow().getSignInCredentialFromIntent(data)
                    val idToken = credential.googleIdToken
                    // A credential without a Google ID token is reported as an error. The same
                    // text goes to both message fields and there is no exception.
                    if (idToken != null) {
                        LogFacade.instance.warn("Login success!", null)
                        val token = LoginToken(idToken)
                        forwardResult(InfoEvent(channelSettings, token))
                    } else {
                        LogFacade.instance.error("Id Token is null", null)
                        forwardResult(
                            LoginErrorEvent(
                                channelSettings, "Id Token is null", "Id Token is null", null
                            )
                        )
                    }
                } catch (e: ApiException) {
                    LogFacade.instance.error("One Tap Api Exception", e)
                    forwardResult(
                        LoginErrorEvent(
                            channelSettings, getErrorMessage(e), "One Tap Api Exception", e
                        )
                    )
                }
            }

            signInRequestCode -> {
                try {
                    // getResult(ApiException::class.java) rethrows a failed task's ApiException.
                    // The catch below then reports it with getErrorMessage.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    val acct = task.getResult(ApiException::class.java)
                    // The token is requested in onCreate through requestIdToken. A null value
                    // still goes to the error branch and not to LoginToken.
                    val idToken = acct.idToken
                    if (idToken != null) {
                        LogFacade.instance.warn("Login success!", null)
                        val token = LoginToken(idToken)
                        forwardResult(InfoEvent(channelSettings, token))
                    } else {
                        LogFacade.instance.error("Id Token is null", null)
                        forwardResult(
                            LoginErrorEvent(
                                channelSettings, "Id Token is null", "Id Token is null", null
                            )
                        )
                    }
                } catch (e: ApiException) {
                    LogFacade.instance.error("SignIn Api Exception", e)
                    forwardResult(
                        LoginErrorEvent(
                            channelSettings, getErrorMessage(e), "SignIn Api Exception", e
                        )
                    )
                }
            }

            else -> {
                // Any other code lands here. For example, requestCode 3333 with RESULT_OK produces
                // "Unknown requestCode: 3333".
                val message = "Unknown requestCode: $requestCode"
                LogFacade.instance.error(message, null)
                forwardResult(
                    LoginErrorEvent(
                        channelSettings, message, "Unknown Request Code", null
                    )
                )
            }
        }
    }

    /**
     * Resolving the lazy view model here creates it before sign-in starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channelSettings = viewModel.value.settings
        if (channelSettings == null) {
            LogFacade.instance.error("Channel is null!Finish Activity", null)
            finish()
            return
        }
        val availability = GoogleApiAvailability.getInstance()
        val code: Int = availability.isGooglePlayServicesAvailable(this)
        // Any code other than SUCCESS is reported with its getErrorString text. The activity is
        // not finished on this path.
        if (code != ConnectionResult.SUCCESS) {
            val message = "Google Play services unavailable. errorCode=$code, errorString=${availability.getErrorString(code)}"
            LogFacade.instance.error(message, null)
            forwardResult(LoginErrorEvent(channelSettings, message, "Google Play services unavailable", null))
            return
        }
        try {
            LogFacade.instance.warn("Try GoogleSignIn", null)

            // DEFAULT_SIGN_IN plus requestEmail and requestIdToken, so the account returned later
            // carries an ID token issued for serverClientId.
            val gso = GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
            ).requestEmail().requestIdToken(channelSettings.serverClientId).build()

            val signInClient = GoogleSignIn.getClient(this, gso)

            val account = GoogleSignIn.getLastSignedInAccount(this)

            // signOut clears the cached account before the sign-in intent starts.
            // addOnCompleteListener runs whether signOut succeeded or failed, so sign-in is
            // launched in both cases.
            if (account != null) {
                signInClient.signOut().addOnCompleteListener {
                    launchSignIn(channelSettings, signInClient)
                }
            } else {
                launchSignIn(channelSettings, signInClient)
            }
        } catch (e: Throwable) {
            LogFacade.instance.error("SignIn Api Exception", e)
            forwardResult(
                LoginErrorEvent(
                    channelSettings, getErrorMessage(e), "SignIn Api Exception", e
                )
            )
        }
    }

    /**
     * Called either directly from onCreate or from the signOut completion listener. A failure to
     * start the intent is reported under the same "SignIn Api Exception" tag.
     */
    fun launchSignIn(channelSettings: ServerClientIdReader, signInClient: GoogleSignInClient) {
        try {
            startActivityForResult(signInClient.signInIntent, signInRequestCode)
        } catch (e: Throwable) {
            LogFacade.instance.error("SignIn Api Exception", e)
            forwardResult(
                LoginErrorEvent(
                    channelSettings, getErrorMessage(e), "SignIn Api Exception", e
                )
            )
        }
    }

    companion object {
        const val RESULT_CANCELED_CODE = Activity.RESULT_CANCELED

        @JvmStatic
        fun getErrorMessage(e: Throwable): String = e.localizedMessage ?: e.message ?: e.stackTraceToString()
    }
}
