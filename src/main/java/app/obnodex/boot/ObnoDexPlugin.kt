/*
 * Sets up the plugin registered as "cloud". install creates the repository and the games cache,
 * then subscribes this object to network changes, room state and login events, installing
 * RoomServicePlugin and StartupPlugin first. UI switches are refreshed through UiSwitchSync, which
 * writes into lazyJson and storedSwitches. Controlled pushes about a queue result or a device
 * shutdown become notifications, each launched on GlobalScope. The companion helpers open pages
 * through the first registered DeepLinkHandler plugin.
 */
package app.obnodex.boot

import com.ixsavo.app.R
import app.elnetix.ObnoDexRepository
import app.elnetix.RecommendGamesCache
import app.keepalive.NetworkHelper
import app.keepalive.NetworkListener
import app.notification.NotificationParam
import app.push.ControlledPushListener as PushListener
import app.roomservice.RoomServiceManager
import app.startup2.StartupPlugin
import app.sync.RoomServicePlugin
import app.ui.callbacks.DispatchFunction
import app.util2.ContextUtil
import com.ixsavo.streamer.push.ObnoDexDeviceShutDown
import com.ixsavo.streamer.push.ObnoDexQueueInfoChanged
import com.ixsavo.streamer.push.PushUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import plugin.Plugin
import plugin.PluginManager
import plugin.deeplink.DeepLinkConstants
import plugin.deeplink.DeepLinkHandler
import plugin.deeplink.DeepLinkPlugin
import app.util2.resString

class ObnoDexPlugin : Plugin("cloud"), IObnoDexPlugin, app.messages.Listener,
    NetworkListener, PushListener {

    /**
     * Both lateinit fields are assigned only in install; reading them earlier, for example through
     * getService or dismiss, throws.
     */
    lateinit var repository: RecommendGamesCache
    lateinit var obnoDexService: ObnoDexRepository

    override fun getService(): ObnoDexRepository = obnoDexService

    /**
     * Called by the cloud PC detail page while it builds its view: fetches the user's cloud PC UI
     * switches again (GET /api/v1/cloud_pc/ui_switch, stored by UiSwitchSync) in the background, so
     * the page reads current ones.
     */
    fun initExtensionConfig() {
        // GlobalScope keeps the sync running independently of the caller; nothing here waits for
        // it or sees its failures.
        GlobalScope.launch { UiSwitchSync(this@ObnoDexPlugin).sync() }
    }

    val lazyFirst = lazy { JSONObject() }

    // UI switch state, persisted under "key_cloud_pc_user_switch"
    val lazyJson = lazy { JSONObject() }

    /** The switches as UiSwitchSync last stored them (null before its first sync); home's tab list follows them. */
    val storedSwitches = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)

    /**
     * Empties the repository's per-device states and jobs, and needs install to have run first.
     */
    override fun dismiss() {
        obnoDexService.run {
            deviceStates.clear()
            deviceJobs.clear()
        }
    }

    override fun install() {
        // The fields are assigned before any listener is registered, so callbacks such as dismiss
        // find obnoDexService already set.
        super.install()

        repository = RecommendGamesCache()
        obnoDexService = ObnoDexRepository()

        NetworkHelper.addListener(this)

        // Same lookup pattern throughout this file: take the first registered plugin of the wanted
        // type, raise an error if there is none, and install it before casting and using it.
        val roomPlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(roomPlugin)
        ((roomPlugin as RoomServicePlugin).roomService as RoomServiceManager).roomState.addListener(this)

        val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(startupPlugin)
        (startupPlugin as StartupPlugin).loginService.addListener(this)

        // Two background jobs are started on every install and are not tied to any scope that
        // dismiss clears.
        GlobalScope.launch { ObnoDexDeviceDesktopHeaderPresenter(2).onEvent() }
        // The top-up page's address (remote config mobile_pay_url), read when the pay page opens.
        GlobalScope.launch { FetchPayUrlCoroutine().run() }
    }

    /**
     * onNetworkAvailable, onNetworkLost and onCurrentNetworkDisconnected do nothing; only a
     * connection of the current network starts work.
     */
    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun onCurrentNetworkConnected() {
        // Each such connection launches a new SpeedTestLogCoroutine on GlobalScope.
        GlobalScope.launch { SpeedTestLogCoroutine(this@ObnoDexPlugin).run() }
    }

    override fun onCurrentNetworkDisconnected() {

    }

    override fun showMessage(userId: String) {
        // The sync runs in the login service's sessionScope; when that scope is null nothing is
        // launched.
        val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(startupPlugin)
        (startupPlugin as StartupPlugin).loginService.sessionScope?.launch {
            UiSwitchSync(this@ObnoDexPlugin).sync()
        }
    }

    override fun onControlledPush(msg: String) {
        // Pushes of any other type fall to the else branch and are ignored.
        val pushMsg = PushUtil.covert(msg)

        when (pushMsg) {
            is ObnoDexQueueInfoChanged -> {
                // status is an Int compared with the ordinals below, not the enum values
                // themselves.
                val status = pushMsg.data.status
                when (status) {
                    // Statuses are matched by enum ordinal, so the incoming value depends on the
                    // order of ObnoDexQueueStatus. Statuses other than these two raise no
                    // notification.
                    ObnoDexQueueInfoChanged.ObnoDexQueueStatus.QUEUE_MISSED.ordinal -> {
                        // A missed queue turn names the device in the title; its callback gets 1,
                        // where the success case passes 0.
                        val param = NotificationParam(
                            icon = R.drawable.ic_advertiser,
                            title = resString(R.string.bd_time_out, *arrayOf<Any?>(pushMsg.data.deviceName)),
                            content = resString(R.string.please_go_queue_again),
                            callback = QueueInfoCallback(
                                this,
                                pushMsg,
                                1
                            )
                        )
                        GlobalScope.launch {
                            NotificationCallback(this@ObnoDexPlugin, param).onEvent()
                        }
                    }
                    ObnoDexQueueInfoChanged.ObnoDexQueueStatus.QUEUE_SUCCESS.ordinal -> {
                        // The timeout is shown in whole minutes by integer division: 300 seconds
                        // gives 5, 90 gives 1, and null gives 0.
                        val content = resString(R.string.pls_wake_uo_device_in_5_min, *arrayOf<Any?>((pushMsg.data.confirmTimeoutSeconds ?: 0) / 60))

                        // Unlike the missed case, this notification sets a 5000 duration and plays
                        // a sound.
                        val param = NotificationParam(
                            icon = R.drawable.ic_advertiser,
                            title = resString(R.string.Queue_succeeded, *arrayOf<Any?>(pushMsg.data.deviceName)),
                            content = content,
                            duration = 5000,
                            sound = true,
                            callback = QueueInfoCallback(
                                this,
                                pushMsg,
                                0
                            )
                        )
                        GlobalScope.launch {
                            NotificationCallback(this@ObnoDexPlugin, param).onEvent()
                        }
                    }
                }
            }
            is ObnoDexDeviceShutDown -> {
                // A missing title or message becomes an empty string, so the notification is still
                // shown.
                val title = pushMsg.data.title ?: ""
                val content = pushMsg.data.msg ?: ""
                val param = NotificationParam(
                    icon = 2131231311,
                    title = title,
                    content = content,
                    callback = DispatchFunction(
                        this,
                        pushMsg
                    )
                )
                // Each notification is launched separately, and onControlledPush returns without
                // waiting for it.
                GlobalScope.launch {
                    NotificationCallback(this@ObnoDexPlugin, param).onEvent()
                }
            }
            else -> {}
        }

    }

    companion object {

        /**
         * Tap on the "cloud PC shut down" notification (DispatchFunction, built in
         * onControlledPush): opens that cloud PC's detail page through the app's own deep link,
         * with the push type for the page's report.
         */
        @JvmStatic
        fun showNotification(deviceId: String) {
            // Fails with an error when no DeepLinkHandler plugin is registered.
            val handler = PluginManager.registeredPlugins.firstOrNull { it is DeepLinkHandler }
                ?: error("No IPlugin of ${DeepLinkHandler::class} was found! Has you register it?")
            PluginManager.installPlugin(handler)
            // The template gets the device id and the fixed push type "cpc_device_shutdown" as its
            // two arguments.
            val link = DeepLinkConstants.sHandlerCloudDeviceDetail.format(deviceId, "cpc_device_shutdown")
            (handler as DeepLinkPlugin).handleLink(ContextUtil.getApplication(), link)
        }

        @JvmStatic
        fun openDeepLink(url: String) {
            // The given url is not opened directly. It becomes the only format argument of the
            // batch-purchase deep-link template.
            val handler = PluginManager.registeredPlugins.firstOrNull { it is DeepLinkHandler }
                ?: error("No IPlugin of ${DeepLinkHandler::class} was found! Has you register it?")
            PluginManager.installPlugin(handler)
            val application = ContextUtil.getApplication()
            // This local url shadows the parameter; from here on only the formatted link is used.
            val url = DeepLinkConstants.sHandlerBatchPurchase.format(url)
            (handler as DeepLinkPlugin).handleLink(application, url)
        }
    }
}
