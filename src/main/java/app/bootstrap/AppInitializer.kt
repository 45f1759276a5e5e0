/*
 * Sets up the app's process-wide services once the user has accepted the licence and links account
 * login and logout to analytics, HTTP clients and the per-user database. `initialize` runs the
 * setup in a fixed order: host selection, database listeners, crash and event reporting, network
 * watching, plugin installs and finally version detection. `showMessage` and `dismiss` are reached
 * through the login service, which `initialize` points at this object. `onDataBaseOpen` then runs
 * when `MainDataBase.get` opens a user database. The `loggedIn` flag is the only state they share,
 * and it decides whether logout has anything to tear down.
 */
package app.bootstrap

import app.events.EventTracker
import analytics.EventUploader
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Looper
import android.util.Printer
import app.account2.ConfigStore
import com.appsflyer.AppsFlyerLib
import app.bridge.GetSystemConfigMethod
import app.bridge.InvokeClientPayMethod
import app.bridge.OnHandleUriMethod
import app.bridge.SetSystemConfigMethod
import app.bridge.SyncStatusHandler
import app.bridge.TrackLogMethod
import app.config2.ConfigSyncStrategy
import app.config2.ConfigUtil
import app.context.ContextHelper
import app.core.ServerConfig
import app.core3.ActivityLifecycleLogger
import app.dbutil.AccountConfigDbUtil
import app.dbutil.ConfigListDbUtil
import app.dbutil.PelraRixDbUtil
import app.device3.DevicePlugin
import app.error.CustomException
import app.executors.ActivityUtils
import app.evrebex.EvreBexManager
import app.keepalive.KeepAliveRunnable
import app.keepalive.NetworkHelper
import app.stacktrace.Logger2 as LogConfig
import app.messages.Listener
import app.monitor.MainLooperMonitor
import app.network3.HttpClients
import app.nrd.NrdConfig
import app.perf.PerfModule
import app.plugin2.BasicJSBridgePlugin
import app.prefs.AppPreferences as PrefsHolder
import device.service.WolCodeHandler
import app.startup2.StartupPlugin
import app.store.DeviceBindingStore
import app.toast.postMessage
import app.util2.BuildConstants
import app.util2.ContextUtil
import app.util2.DeviceIdUtil
import app.util2.HandlerUtil
import app.version.NewInstall
import app.version.Unchanging
import app.version.UpgradeFromLegacy
import app.version.VersionChanged
import app.version.VersionStore
import app.config2.LimitsSyncCoroutine
import io.sentry.protocol.User
import com.ixsavo.store.MainDataBase
import com.tencent.mars.xlog.Log
import database.factory.DataBaseListener
import database.factory.DataBaseManager
import deeplink.ExternalDeeplinkHandler
import deeplink.InternalDeeplinkHandler
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import plugin.PluginManager
import plugin.deeplink.DeepLinkPlugin
import web.RegistryModule

object AppInitializer : Listener, DataBaseListener<MainDataBase> {

    /**
     * Set by `showMessage` and cleared by `dismiss`; it stops logout cleanup from running when no
     * login was seen in this process.
     */
    var loggedIn = false

    override fun onDataBaseOpen(dataBase: MainDataBase) {
        // Events are reported under the user whose database is open.
        Sentry.configureScope { scope -> scope.user = User().apply { id = dataBase.m } }
        // `ContextHelper.handler` is assigned in `initialize` only after the licence flag is
        // found, so before that no plugin is touched and the mail is null, which is stored as an
        // empty string.
        val mail: String? = if (ContextHelper.handler != null) {
            val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(startupPlugin)
            (startupPlugin as StartupPlugin).configService.email ?: ""
        } else {
            null
        }
        EventTracker.extraInfo["user_mail"] = mail ?: ""
    }

    /**
     * Handles account login: fills the tracker's user fields, opens that user's database in the
     * background and switches requests to the secure client.
     */
    override fun showMessage(userId: String) {
        Log.i("[${LogConfig.prefix}][AppCore]", "onAccountLogin, $userId")
        loggedIn = true

        EventTracker.extraInfo["stardesk_user_id"] = userId
        EventTracker.extraInfo["user_status"] = "login"
        EventTracker.tracker.userId = userId
        EventTracker.reportUserId(userId)
        // If no scope is available, the database is not opened here and `onDataBaseOpen` is not
        // triggered by this login.
        ContextHelper.getScope()?.launch {
            MainDataBase.get(userId)
        }

        // A lambda is stored instead of the client itself, so `secureClient` is read each time a
        // caller asks for the client, not captured now.
        HttpClients.client = { HttpClients.secureClient }
    }

    /**
     * Closing a database clears nothing here; user fields are reset in `dismiss`.
     */
    override fun onDataBaseClose(dataBase: MainDataBase) {
    }

    /**
     * Handles account logout by undoing what `showMessage` set, then always clears `loggedIn`,
     * even when nothing was reset.
     */
    override fun dismiss() {
        Log.i("[${LogConfig.prefix}][AppCore]", "onAccountLogout")
        if (loggedIn) {
            HttpClients.client = null
            // Closes idle pooled connections from the logged-in period so later requests open new
            // ones.
            HttpClients.baseClient.client.connectionPool.evictAll()
            EventTracker.extraInfo["stardesk_user_id"] = ""
            EventTracker.extraInfo["user_mail"] = ""
            EventTracker.extraInfo["user_status"] = "guest"
            EventTracker.tracker.userId = null
            EventTracker.reportUserId(null)
            MainDataBase.close()
        }
        loggedIn = false
    }

    /**
     * Must run after the plugins are registered with `PluginManager`, because each plugin lookup
     * below throws `IllegalStateException` when none of that type is found.
     */
    fun initialize() {
        run {
            if (!PrefsHolder.prefs.getFlag("key_agree_licence", false)) {
                // This `return` leaves `initialize` itself, not just the `run` block, so without
                // licence consent none of the setup below runs.
                return
            }
            ContextHelper.handler = { PrefsHolder.prefs.getFlag("key_agree_licence", false) }
        }

        run {
            val server = ServerConfig.currentServer()
            // Shows the chosen server's name and scheme-host through `postMessage` before anything
            // else is set up.
            postMessage(0, "${server.name} ${server.schemeHost}")
            val primary = server.schemeHost

            EvreBexManager.fallbackConfig = primary
            EvreBexManager.hostList.add(primary)
            // The server's scheme-host serves as fallback, first list entry and current selection,
            // so all three agree at startup.
            EvreBexManager.selectedHost = primary
            Log.i(
                "[${LogConfig.prefix}][EvreBex]",
                "init, primary: $primary, host list: ${EvreBexManager.hostList.joinToString(",")}"
            )
            EvreBexManager.onAppForeground(true)
            // Missing network info counts as no network, so `onNetworkChange` receives false.
            EvreBexManager.onNetworkChange(NetworkHelper.getNetworkInfo()?.isAvailable ?: false)
        }

        // each listener is registered and then told about every main database that is already open
        run {
            // The add is done under the list's own monitor so it does not interleave with other
            // code that locks the same list.
            synchronized(DataBaseManager.listeners) {
                DataBaseManager.listeners.add(this)
            }
            DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>().forEach { dataBase ->
                onDataBaseOpen(dataBase)
            }
        }
        // The next four blocks repeat the register-then-replay pattern for each database helper
        // object.
        run {
            val listener = AccountConfigDbUtil
            synchronized(DataBaseManager.listeners) {
                DataBaseManager.listeners.add(listener)
            }
            DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>().forEach { dataBase ->
                listener.onDataBaseOpen(dataBase)
            }
        }
        run {
            val listener = DeviceBindingStore
            synchronized(DataBaseManager.listeners) {
                DataBaseManager.listeners.add(listener)
            }
            DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>().forEach { dataBase ->
                listener.onDataBaseOpen(dataBase)
            }
        }
        run {
            val listener = ConfigListDbUtil
            synchronized(DataBaseManager.listeners) {
                DataBaseManager.listeners.add(listener)
            }
            DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>().forEach { dataBase ->
                listener.onDataBaseOpen(dataBase)
            }
        }
        run {
            val listener = PelraRixDbUtil
            synchronized(DataBaseManager.listeners) {
                DataBaseManager.listeners.add(listener)
            }
            DataBaseManager.observeDatabases().filterIsInstance<MainDataBase>().forEach { dataBase ->
                listener.onDataBaseOpen(dataBase)
            }
        }

        run {
            // When the id is already known it is only logged; otherwise `getGaid` is called again
            // on a background coroutine and its return value is dropped here.
            if (DeviceIdUtil.getGaid().isNotEmpty()) {
                Log.i("[${LogConfig.prefix}][DeviceUtil]", "init gaid: ${DeviceIdUtil.getGaid()}")
            } else {
                GlobalScope.launch {
                    DeviceIdUtil.getGaid()
                }
            }

            run {
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        // The coroutine scope from `withContext` is passed in, so the sync runs on
                        // the IO dispatcher.
                        LimitsSyncCoroutine().invoke(this)
                    }
                }
            }
        }
        NrdConfig.listeners.add(ConfigUtil.SECONDARY)
        NrdConfig.listeners.add(ConfigSyncStrategy)

        run {
            val application = ContextUtil.getApplication()
            // Sample rates of 1.0 keep every trace and every replay session, on error and
            // otherwise.
            SentryAndroid.init(application) { options ->
                options.dsn = BuildConstants.getSentryDsn()
                options.tracesSampleRate = 1.0
                options.sessionReplay.onErrorSampleRate = 1.0
                options.sessionReplay.sessionSampleRate = 1.0
            }
        }
        // Runs after `SentryAndroid.init` so the channel tag is set on the initialised scope.
        Sentry.configureScope { scope -> scope.setTag("channel", BuildConstants.getChannel()) }

        run {
            // At startup the user id is reported as null; `showMessage` sets it once a login
            // arrives.
            EventTracker.reportUserId(null)
            EventTracker.tracker.channel = BuildConstants.getChannel()
            val uploader = EventUploader
            // The uploader starts its save and flush loops once, when first touched, so a later
            // call does not start a second loop. The flush request below still runs on every call.
            uploader.requestFlush()
            // The tracker passes no event on until the uploader is set up and signals it.
            EventTracker.tracker.textClassifier.flushSignal.trySend(Unit)
        }

        run {
            val uid: String = DeviceIdUtil.getAndroidId()
            val appsFlyer = AppsFlyerLib.getInstance()
            appsFlyer.setDebugLog(false)
            appsFlyer.setAndroidIdData(uid)
            appsFlyer.setCollectAndroidID(true)
            // Android id collection is enabled and the id is passed in before `start`, so it
            // applies from the first session.
            appsFlyer.start(ContextUtil.getApplication())
        }

        run {
            try {
                // "connectivity" is the system service name for `ConnectivityManager`.
                val manager = ContextUtil.getApplication().getSystemService("connectivity") as ConnectivityManager
                // The request needs internet capability over Wi-Fi, cellular or Ethernet, and both
                // the callback and the broadcast receiver below report changes to `NetworkHelper`.
                val builder = NetworkRequest.Builder()
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                manager.registerNetworkCallback(builder.build(), NetworkHelper.callback)
                ContextUtil.getApplication().registerReceiver(
                    NetworkHelper.connectivityReceiver,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
            } catch (e: Exception) {
                // Any failure is logged with its full stack trace, and setup continues without
                // these network watchers.
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                writer.flush()
                Log.e("[${LogConfig.prefix}]", writer.toString())
            }
        }

        run {
            // `observeForever` keeps this observer for the life of the process, so every
            // foreground or background change reaches `EvreBexManager`.
            ActivityLifecycleLogger.tracker.observeForever { EvreBexManager.onAppForeground(it) }
        }

        run {
            NetworkHelper.addListener(NetworkStateListener())
        }

        run {
            val prefs = PrefsHolder.prefs
            // A missing key counts as a new install. The flag is cleared first, so this block runs
            // once per install.
            if (prefs.getFlag("key_new_install", true)) {
                prefs.putFlag("key_new_install", false)
                Log.i("[${LogConfig.prefix}][AppCore]", "handle new install")
                // The ";install" suffix tells the version block near the end of `initialize` that
                // this is a fresh install.
                VersionStore.prefs.putText("lastVersion", "1.1.0;install")
                GlobalScope.launch {
                    withContext(Dispatchers.Default) {
                        EventUploader.requestFlush()
                    }
                }
                // Tablets also get two extra flags on first install; the mouse flag below is set
                // on every device.
                if (ContextUtil.isTablet(ContextUtil.getApplication())) {
                    ConfigStore.configMmkv.run {
                        putFlag("multi_touch_mode_switch", true)
                        putFlag("new_pad_hide_toolbar", true)
                    }
                }
                ConfigStore.configMmkv.putFlag("impressive_mouse", true)
            }
        }

        run {
            val callbackPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(callbackPlugin)
            (callbackPlugin as StartupPlugin).loginService.appInitializer = this

            val tokenPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(tokenPlugin)
            // A stored token starts a session right away; otherwise any stale session state is
            // cleared.
            if ((tokenPlugin as StartupPlugin).loginService.hasToken()) {
                val sessionPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                    ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(sessionPlugin)
                (sessionPlugin as StartupPlugin).loginService.startSession()
            } else {
                val sessionPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                    ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(sessionPlugin)
                (sessionPlugin as StartupPlugin).loginService.clearSession()
            }
        }

        run {
            val perfPlugin = PluginManager.registeredPlugins.firstOrNull { it is PerfModule }
                ?: throw IllegalStateException("No IPlugin of ${PerfModule::class} was found! Has you register it?")
            PluginManager.installPlugin(perfPlugin)
            val perfModule = perfPlugin as PerfModule
            // `monitor` must be non-null here, or the `!!` throws and setup stops.
            val watcher = perfModule.monitor!!
            // The looper hook is installed only when the current process name equals the package
            // name.
            if (ContextUtil.getApplication().packageName == ActivityUtils.getProcessName()) {
                val mainLooper = Looper.getMainLooper()
                try {
                    // The main looper's current printer is read through reflection on the `Looper`
                    // class's private field, so an existing printer can be kept as the watcher's
                    // delegate.
                    val declaredField = mainLooper.javaClass.getDeclaredField("mLogging")
                    declaredField?.isAccessible = true
                    val printer = declaredField?.get(mainLooper) as? Printer
                    // A printer that is already a `MainLooperMonitor` is not wrapped again.
                    if (printer !is MainLooperMonitor) {
                        watcher.delegate = printer
                        mainLooper.setMessageLogging(watcher)
                    }
                } catch (e: Throwable) {
                    // the main looper keeps its current printer
                }
            }

            ContextUtil.getApplication().run {
                // Unregistering first keeps one registration of the callbacks when `initialize` is
                // called again.
                unregisterActivityLifecycleCallbacks(perfModule)
                registerActivityLifecycleCallbacks(perfModule)
            }
        }

        run {
            val errorPlugin = PluginManager.registeredPlugins.firstOrNull { it is CustomException }
                ?: throw IllegalStateException("No IPlugin of ${CustomException::class} was found! Has you register it?")
            PluginManager.installPlugin(errorPlugin)
        }

        run {
            val bridgePlugin = PluginManager.registeredPlugins.firstOrNull { it is BasicJSBridgePlugin }
                ?: throw IllegalStateException("No IPlugin of ${BasicJSBridgePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(bridgePlugin)
            (bridgePlugin as BasicJSBridgePlugin).scanService.handlers.add(WolCodeHandler(1))
        }

        run {
            val deepLinkPlugin = PluginManager.registeredPlugins.firstOrNull { it is DeepLinkPlugin }
                ?: throw IllegalStateException("No IPlugin of ${DeepLinkPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(deepLinkPlugin)
            (deepLinkPlugin as DeepLinkPlugin).run {
                internalHandler = InternalDeeplinkHandler()
                externalHandler = ExternalDeeplinkHandler()
            }
        }

        run {
            val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(devicePlugin)
            // fails fast while the WOL service is not set up yet
            (devicePlugin as DevicePlugin).wolService
        }

        run {
            val bridgePlugin = PluginManager.registeredPlugins.firstOrNull { it is BasicJSBridgePlugin }
                ?: throw IllegalStateException("No IPlugin of ${BasicJSBridgePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(bridgePlugin)
            (bridgePlugin as BasicJSBridgePlugin).scanService.handlers.add(WolCodeHandler(0))
        }

        run {
            val registryPlugin = PluginManager.registeredPlugins.firstOrNull { it is RegistryModule }
                ?: throw IllegalStateException("No IPlugin of ${RegistryModule::class} was found! Has you register it?")
            PluginManager.installPlugin(registryPlugin)
            (registryPlugin as RegistryModule).bridgeWebService.run {
                register(OnHandleUriMethod.INSTANCE)
                register(GetSystemConfigMethod.INSTANCE)
                register(SetSystemConfigMethod.INSTANCE)
                register(InvokeClientPayMethod.INSTANCE)
                register(SyncStatusHandler)
                register(TrackLogMethod.INSTANCE)
            }
        }

        run {
            val versionPrefs = VersionStore.prefs
            val lastVersion = versionPrefs.getText("lastVersion", null)
            // Example traces: "1.1.0" gives `Unchanging`, no stored value gives
            // `UpgradeFromLegacy`, "1.1.0;install" from the new-install block gives `NewInstall`,
            // "1.0.9;install" gives `VersionChanged("1.0.9")`, and a plain "1.0.9" gives
            // `VersionChanged("1.0.9")`.
            VersionStore.currentVersion = if ("1.1.0" == lastVersion) {
                Unchanging()
            } else if (lastVersion == null) {
                UpgradeFromLegacy()
            } else if (lastVersion.endsWith(";install")) {
                // strip the ";install" marker
                val installedVersion = lastVersion.dropLast(8)
                if (installedVersion == "1.1.0") {
                    NewInstall()
                } else {
                    VersionChanged(installedVersion)
                }
            } else {
                VersionChanged(lastVersion)
            }
            // The marker is overwritten with the plain version, so the next launch sees "1.1.0"
            // and gets `Unchanging`.
            versionPrefs.putText("lastVersion", "1.1.0")
        }

        // `post` queues the runnable, so it runs later on that handler's thread and not inside
        // `initialize`.
        HandlerUtil.handler.post(KeepAliveRunnable(5))
    }
}
