package app.signin

import B2.a_2
import B2.g_2
import android.content.Context

class SignInInitializer(private val context: Context) {

    /**
     * Callers get no result or error, so the request outcome is not observed.
     */
    suspend fun initialize() {
        // Any failure is swallowed.
        runCatching {
            val client = g_2(context)
            val request = a_2()
            client.a(request)
        }
    }
}
