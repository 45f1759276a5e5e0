@file:JvmName("DataProviderCalls")

package app.network3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

/**
 * Sends the request this provider describes (signed and with the user's token, see
 * [RequestInvoker]) and suspends until the reply arrives; null when the call failed.
 */
suspend fun DataProvider.execute(): Response? = withContext(Dispatchers.IO) { RequestInvoker(this@execute).execute() }

/** The same call, under the name some callers use. */
suspend fun DataProvider.executeSuspending(): Response? = execute()
