/*
 * Clears any stored credential state through the platform CredentialManager when initialize is
 * called from a coroutine.
 */
package app.signin

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import android.content.Context

class SignInInitializer(private val context: Context) {

    suspend fun initialize() {
        // Any failure is swallowed.
        runCatching {
            // A new client is created on every call, from the context passed in.
            val client = CredentialManager.create(context)
            val request = ClearCredentialStateRequest()
            client.clearCredentialState(request)
        }
    }
}
