/*
 * Tracks the account's login state and handles scanned login QR codes. A scan is checked against a
 * short-lived cache of recent errors, or else sent to the server; the result becomes a toast or a
 * move to the login-confirm screen. startSession and clearSession set loggedIn and tell the app
 * initializer and every registered listener, while addListener replays the known state to late
 * listeners. logout posts to the server, maps the HTTP reply by hand, runs a success or failure
 * task, then restarts the startup plugin's login service.
 */
package account.api

import android.widget.Toast
import app.account.model.ScanQrcodeResp
import app.account2.AccountStore
import app.actions.LogoutFailureTask
import app.bootstrap.AppInitializer
import app.messages.Listener
import app.network.DeviceApiRequest
import app.network.request.VariantApiRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.AppError
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpMethod
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import app.startup2.StartupPlugin
import app.tasks.LogoutSuccessTask
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.account.R
import json.EmptyData
import json.JsonHolder
import com.ixsavo.scan.ui.ScanCodeActivity
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import plugin.PluginManager
import scan.ScanAction
import scan.ScanHandled
import scan.ScanHandler
import scan.ScanIgnored
import scan.ScanKey
import scan.ScanResult

class UserSession : ScanHandler {
    /**
     * Read and written from different coroutines, so it is volatile; at most one cleanup loop
     * should be active at a time.
     */
    @Volatile var refreshJob: Job? = null
    /** null until the login state is known. */
    var loggedIn: Boolean? = null
    var appInitializer: AppInitializer? = null

    /**
     * Guarded by synchronizing on the set itself; callers iterate only over copies taken under
     * that lock.
     */
    private val listeners = mutableSetOf<Listener>()
    private val entryTtlNanos = 2_000_000_000L // 2 seconds
    /**
     * Holds only failed lookups, each as an error with its expiry in System.nanoTime units. The
     * weak references are registered with refQueue, so a reference cleared by the garbage
     * collector is queued for the cleanup loop.
     */
    private val scanCache = ConcurrentHashMap<ScanKey, WeakReference<Pair<AppError, Long>>>()
    private val refQueue = ReferenceQueue<Any>()
    var sessionScope: CoroutineScope? = null

    /**
     * Only QR values containing the marker are handled; any other value returns ScanIgnored so
     * other handlers can try it.
     */
    override suspend fun handleQrCode(activity: ScanCodeActivity, key: ScanKey): ScanResult {
        if (!key.value.contains("uu_remote_qr_code")) return ScanIgnored

        // A cleared reference or an expired entry is dropped and counts as a miss. For example, an
        // error cached at time t expires at t + 2_000_000_000 ns, so a rescan 1.5 s later reuses
        // it and a rescan at 2.5 s asks the server again.
        val cached = runCatching {
            val pair = scanCache[key]?.get()
            if (pair == null) {
                scanCache.remove(key)
                null
            } else if (pair.second >= System.nanoTime()) {
                pair.first
            } else {
                scanCache.remove(key)
                null
            }
        }.getOrNull()

        // A null result from the request, such as no response at all, becomes ErrorNetwork, so
        // result is never null.
        val result: ApiResult = cached ?: VariantApiRequest(key.value, 7).let { request ->
            coroutineScope { coroutineScope { InviteErrorMappingContinuation(request).execute() } ?: ErrorNetwork() }
        }

        // Only new errors are cached, which stops repeated scans of a bad code from calling the
        // server again within two seconds; successes are never cached.
        if (cached == null && result is AppError) {
            val expires = System.nanoTime() + entryTtlNanos
            scanCache[key] = WeakReference(result to expires, refQueue)

            if (refreshJob?.isActive != true) {
                refreshJob = GlobalScope.launch {
                    while (scanCache.isNotEmpty()) {
                        // Each pass removes the entry whose weak reference was just queued after
                        // the garbage collector cleared it. The loop polls every 200 ms and ends
                        // once the cache is empty.
                        val ref = refQueue.poll()
                        val staleKey = ref?.let { r ->
                            scanCache.entries.firstOrNull { it.value as Any? == r }?.key
                        }
                        if (staleKey != null) scanCache.remove(staleKey)
                        delay(200)
                    }
                }
            }
        }

        // An error shows its message in a toast. A success with data opens the login-confirm
        // screen and passes it the raw code and the scan info.
        return when (result) {
            is AppError -> ScanAction {
                Toast.makeText(it, result.message, Toast.LENGTH_SHORT).show()
            }

            is SuccessResponse<*> -> {
                val data = result.data as ScanQrcodeResp?
                if (data != null) {
                    ARouter.getInstance()
                            .build("/account/ScanLoginActivity")
                            .withString("qrCode", key.value)
                            .withParcelable("scanInfo", data)
                            .withTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                            .navigation(activity)
                    ScanHandled
                } else {
                    // A success with no data is treated as an invalid code.
                    ScanAction {
                        Toast.makeText(it, R.string.found_invalid_qr_code, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun addListener(callback: Listener) {
        synchronized(listeners) {
            // A new listener is told the current state on the main thread only when that state is
            // already known; while loggedIn is null it waits for the next startSession or
            // clearSession. Adding a listener that is already present changes nothing.
            if (callback !in listeners && loggedIn != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (loggedIn == true) callback.showMessage(AccountStore.getUserId())
                    else callback.dismiss()
                }
            }
            listeners.add(callback)
        }
    }

    suspend fun fetchUserData(token: String): ApiResult? {
        // Only when the request succeeds is the local session cleared; the result is returned
        // either way.
        val request = VariantApiRequest(token, 4)
        val result = coroutineScope { ErrorMappingContinuation(request).execute() }
        if (result is SuccessResponse<*>) {
            val data = result.data
            val data1 = data as EmptyData
            // 修改登录状态
            clearSession()
        }
        return result
    }

    fun startSession() {
        loggedIn = true
        // On the main thread: the session's work publishes to LiveData (device lists, user info).
        sessionScope = CoroutineScope(Dispatchers.Main)
        appInitializer?.showMessage(AccountStore.getUserId())
        // Callbacks run over a copy, so a listener that registers another one does not change the
        // set while it is being iterated.
        val snapshot = synchronized(listeners) { listeners.toList() }
        for (l in snapshot) l.showMessage(AccountStore.getUserId())
    }

    fun clearSession() {
        // Blanking the stored token makes hasToken false, so a later start() ends the session
        // rather than starting it.
        AccountStore.accountMmkv.putString("key_user_id", "")
        AccountStore.accountMmkv.putString("key_token", "")
        loggedIn = false
        // Cancelling the scope stops every coroutine launched in it.
        sessionScope?.cancel()
        sessionScope = null
        appInitializer?.dismiss()
        val snapshot = synchronized(listeners) { listeners.toList() }
        for (l in snapshot) l.dismiss()
    }

    /**
     * Starts the session when a token is stored (after a login) and ends it otherwise (after a
     * logout).
     */
    fun start() {
        if (hasToken()) startSession() else clearSession()
    }

    fun hasToken(): Boolean {
        // A missing or empty token both count as no token.
        val token = AccountStore.accountMmkv.getString("key_token", "")
        return token?.isNotEmpty() == true
    }

    suspend fun logout() {
        // The reply is mapped inline: no response gives ErrorNetwork, and an error status gives
        // ErrorNoBody, ErrorServer, ErrorUnknown, ErrorResponse or ErrorParse.
        val request = DeviceApiRequest("/api/v1/user/logout", HttpMethod.POST, 16)
        val result: ApiResult = coroutineScope {
            coroutineScope<ApiResult?> {
                val response = request.execute()
                if (response == null) {
                    null
                } else {
                    // Map the HTTP response to an ApiResult.
                    val code = response.code
                    val body = response.body
                    if (HttpResponseUtils.isError(response)) {
                        if (body == null) {
                            ErrorNoBody(code)
                        } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                            body.close()
                            if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
                        } else {
                            val text = body.string()
                            var errorBody: ApiErrorResponse? = null
                            try {
                                // An empty body is never decoded and leads to ErrorParse; a body
                                // that fails to decode is logged and also gives ErrorParse.
                                if (text.length != 0) {
                                    errorBody = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                                }
                            } catch (e: Exception) {
                                Logger2.error("JsonIO", text, e)
                            }
                            if (errorBody != null) {
                                ErrorResponse(errorBody.code, JsonObject(errorBody.details ?: emptyMap()), errorBody.message)
                            } else {
                                ErrorParse(code)
                            }
                        }
                    } else if (code == 204 || code == 205) {
                        SuccessResponse<EmptyData>()
                    } else if (body != null) {
                        val source = body.source()
                        var data: SuccessResponse<EmptyData>? = null
                        try {
                            if (!source.exhausted()) {
                                data = JsonHolder.json.decodeFromBufferedSource(
                                        SuccessResponse.serializer(EmptyData.serializer()).nullable, source)
                            }
                        } catch (e: Exception) {
                            Logger2.error("JsonIO", e.message ?: "", e)
                        } finally {
                            // The source is closed in finally, so it is released whether decoding
                            // succeeds, fails or is skipped.
                            source.close()
                        }
                        data ?: ErrorParse(code)
                    } else {
                        ErrorNoBody(code)
                    }
                }
            } ?: ErrorNetwork()
        }

        // One of these tasks runs on every path, whatever the outcome, before the login service is
        // restarted.
        if (result is SuccessResponse<*>) {
            LogoutSuccessTask(7).run()
        } else {
            LogoutFailureTask(6).run()
        }
        // The first registered StartupPlugin is installed and its login service restarted; if none
        // is registered, logout throws IllegalStateException after the logout tasks have already
        // run.
        val startup = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
        if (startup != null) {
            PluginManager.installPlugin(startup)
            (startup as StartupPlugin).getLoginService().start()
        } else {
            throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        }
    }
}
