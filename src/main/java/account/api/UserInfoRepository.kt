/*
 * Keeps the user's profile and a masked display name in LiveData. The name is filled from the
 * settings store when the main database opens, and both values are filled by a GET request in
 * loadUserInfo. The network path turns the HTTP response into one success or error value and keeps
 * only a success's Userinfo. That profile is published only while the login service holds a token,
 * and its nickname, given name and email are written back to the settings store. Every service
 * lookup first finds the registered StartupPlugin and installs it, and dismiss clears both values.
 */
package account.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.messages.Listener
import app.network.DeviceApiRequest
import app.network3.ApiErrorResponse
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpMethod
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.context.ContextHelper.getScope as getCoroutineScope
import app.stacktrace.Logger2
import app.startup2.StartupPlugin
import app.serialization.Userinfo
import com.ixsavo.store.MainDataBase
import database.factory.DataBaseListener
import json.JsonHolder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import plugin.PluginManager

class UserInfoRepository : Listener, DataBaseListener<MainDataBase> {

    /**
     * Holds the first word of a nickname with '*' drawn as '•', written only through
     * setMaskedUserName or dismiss.
     */
    val maskedUserName = MutableLiveData<String>()

    /**
     * Exposed read-only; the class casts it back to MutableLiveData to write it, and it stays null
     * until a load succeeds with a token present.
     */
    val userInfo: LiveData<Userinfo?> = MutableLiveData<Userinfo?>(null)

    override fun onDataBaseOpen(dataBase: MainDataBase) {
        // Throws IllegalStateException when no StartupPlugin is registered; the same lookup and
        // install precede every service call in this class.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val configService = (plugin as StartupPlugin).getConfigService() as SettingsStore
        // A missing nickname becomes an empty string, which masks to an empty string.
        setMaskedUserName(configService.nickName ?: "")
    }

    override fun onDataBaseClose(dataBase: MainDataBase) {}

    override fun showMessage(userId: String) {
        val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(startupPlugin)
        // The userId argument is not read; loading is handed to the StartupPlugin's account
        // service.
        val accountService = (startupPlugin as StartupPlugin).getAccountService()
        accountService.loadUserInfo()
    }

    override fun dismiss() {
        maskedUserName.value = ""
        (userInfo as MutableLiveData<Userinfo?>).value = null
    }

    /**
     * Shows only the first word of [userName], with '*' drawn as a bullet.
     */
    fun setMaskedUserName(userName: String) {
        // Example: "Jo*n Smith" splits into "Jo*n" and "Smith", first keeps "Jo*n", and the
        // replace yields "Jo•n".
        maskedUserName.value = userName.split(" ").first().replace('*', '•')
    }

    @OptIn(ExperimentalSerializationApi::class)
    fun loadUserInfo() {
        // If no scope is returned, nothing is launched and no request is made.
        getCoroutineScope()?.launch {
            val request = DeviceApiRequest("/api/v1/user/info", HttpMethod.GET, 15)
            val info = coroutineScope {
                val result = coroutineScope {
                    // A null response returns null from this block, and the elvis below turns that
                    // into ErrorNetwork.
                    val response = request.execute() ?: return@coroutineScope null
                    val code = response.code
                    val body = response.body
                    if (HttpResponseUtils.isError(response)) {
                        if (body == null) {
                            ErrorNoBody(code)
                        } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                            body.close()
                            if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
                        } else {
                            // These codes carry an error description in the body
                            val text = body.string()
                            var errorResponse: ApiErrorResponse? = null
                            try {
                                // An empty body skips decoding, and a decode failure is logged
                                // with the raw text; both end in ErrorParse.
                                if (text.length != 0) {
                                    errorResponse = JsonHolder.json.decodeFromString(
                                        ApiErrorResponse.serializer().nullable,
                                        text
                                    )
                                }
                            } catch (e: Exception) {
                                Logger2.error("JsonIO", text, e)
                            }
                            if (errorResponse != null) {
                                // Missing details become an empty JsonObject.
                                ErrorResponse(
                                    errorResponse.code,
                                    JsonObject(errorResponse.details ?: emptyMap()),
                                    errorResponse.message
                                )
                            } else {
                                ErrorParse(code)
                            }
                        }
                    } else {
                        if (code == 204 || code == 205) {
                            // 204 and 205 succeed without touching the body.
                            return@coroutineScope SuccessResponse<Userinfo?>()
                        }
                        if (body != null) {
                            val source = body.source()
                            var success: SuccessResponse<Userinfo?>? = null
                            try {
                                // An exhausted source leaves success null, giving ErrorParse;
                                // finally closes the body whether decoding returned or threw.
                                if (!source.exhausted()) {
                                    success = JsonHolder.json.decodeFromBufferedSource(
                                        SuccessResponse.serializer(Userinfo.serializer().nullable).nullable,
                                        source
                                    )
                                }
                            } catch (e: Exception) {
                                Logger2.error("JsonIO", e.message ?: "", e)
                            } finally { body.close() }
                            success ?: ErrorParse(code)
                        } else {
                            ErrorNoBody(code)
                        }
                    }
                } ?: ErrorNetwork()
                // Every error type becomes null here, so a failed load leaves userInfo and the
                // stored names as they were.
                if (result is SuccessResponse<*>) result.data else null
            } as Userinfo?
            if (info != null) {
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                    ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                // Without a token the fetched info is dropped and nothing is stored.
                if ((plugin as StartupPlugin).loginService.hasToken()) {
                    (userInfo as MutableLiveData<Userinfo?>).value = info
                    val configPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                        ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
                    PluginManager.installPlugin(configPlugin)
                    val configService = (configPlugin as StartupPlugin).getConfigService() as SettingsStore
                    val nickName = info.nickName
                    // These settings-store fields are where onDataBaseOpen later reads the
                    // nickname from.
                    configService.nickName = nickName
                    configService.givenName = info.givenName
                    configService.email = info.email
                    setMaskedUserName(nickName)
                }
            }
        }
    }
}
