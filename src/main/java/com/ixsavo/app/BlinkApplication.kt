/*
 * Sets up the app process in two stages and supplies its Resources and WorkManager configuration.
 * attachBaseContext runs first in every process: it publishes the application to ContextUtil,
 * opens an Xlog log whose name prefix is tagged by process, and initializes MMKV under filesDir.
 * onCreate then stops early outside the main process. In the main process it installs the image
 * loader, lifecycle logging, the Koin container, the plugin registry, the router and the
 * attribution SDK, and it runs AppInitializer only once the licence has been accepted.
 * AppStartMetrics brackets onCreate on both paths.
 */
package com.ixsavo.app

import app.di.modules.DispatchingFunction1
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewConfiguration
import com.appsflyer.AppsFlyerLib
import app.bootstrap.AppInitializer
import app.bootstrap.BlinkImageLoaderFactory
import app.core.ResourceWarmupJob
import app.core.ResourcesWrapper
import app.core3.ActivityLifecycleLogger
import app.device3.DevicePlugin
import app.error.CustomException
import app.executors.ActivityUtils
import app.network2.PelraRixPlugin
import app.notice.QueueNoticePlugin
import app.perf.PerfModule
import app.plugin.InstallableModule
import app.plugin2.BasicJSBridgePlugin
import app.prefs.AppPreferences
import app.remote.MessageCenterPlugin
import security.SecurityPlugin
import app.stacktrace.Logger2
import app.startup2.StartupPlugin
import app.sync.RoomServicePlugin
import app.transfer2.ObnoDexPlugin
import app.util2.ContextUtil
import plugin.PluginManager
import plugin.deeplink.DeepLinkPlugin
import plugin.web.WebPlugin
import web.RegistryModule
import com.ixsavo.streamer.PluginStreamer
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.tencent.mmkv.MMKV
import androidx.work.Configuration as WorkConfiguration
import app.router.RouteTables
import com.alibaba.android.arouter.launcher.ARouter
import io.sentry.android.core.performance.AppStartMetrics
import coil3.SingletonImageLoader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BlinkApplication : Application(), WorkConfiguration.Provider {
    companion object {
        const val TAG = "BlinkApplication"
    }

    /**
     * Built on the first getResources() call, so the wrapper and its warm-up job are created once
     * per Application instance, and every later call returns that same object.
     */
    private val wrappedResources by lazy {
        createResources()
    }
    /**
     * Copies the assets, display metrics and configuration of the framework Resources into the
     * wrapper and keeps the framework instance as its delegate. The warm-up then runs in
     * GlobalScope, so it is not tied to any activity and does not block the caller.
     */
    private fun createResources(): ResourcesWrapper {
        // super is required here: calling getResources() would re-enter the lazy property while it
        // is still being built.
        val standardResources = super.getResources()
        return ResourcesWrapper(
            standardResources.assets,
            standardResources.displayMetrics,
            standardResources.configuration
        ).apply {
            delegate = standardResources
            GlobalScope.launch { ResourceWarmupJob(this@apply).warmUp() }
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Assigned before the ContextUtil.getApplication() calls that follow.
        ContextUtil.appInstance = this
        val logs = "${ContextUtil.getApplication().cacheDir.absolutePath}/log"
        val logfileDir =
            "${ContextUtil.getApplication().filesDir.absolutePath}/log/"

        // A null process name becomes "", which never equals the package name, so that case is
        // treated as a secondary process.
        val processName = ActivityUtils.currentProcessName() ?: ""
        val isMainProcess = processName == ContextUtil.getApplication().packageName
        // processTag stays "" in the main process, which gives the log prefix "remote". A process
        // named "<package>:push" gets "_push" and the prefix "remote_push", so each process logs
        // under its own name.
        var processTag = ""
        if (!isMainProcess) {
            // Secondary processes log under the part of their name after "<package>:"
            if (processName.startsWith(ContextUtil.getApplication().packageName + ":")) {
                processTag = processName.substring(ContextUtil.getApplication().packageName.length + 1)
            }
            processTag = "_$processTag"
        }

        // Read later as the log tag prefix in onConfigurationChanged and onCreate, for example
        // "[Android.1.1.0][BlinkApplication]".
        Logger2.appVersion = "Android.1.1.0"
        // Both native libraries are loaded before Xlog is constructed and opened below, with
        // c++_shared loaded first.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        val xlog = Xlog()
        xlog.setMaxAliveTime(0L, 432000L)
        // Xlog becomes the Log implementation before it is opened, and console output is switched
        // off afterwards, so the Log.i calls in this class go through Xlog.
        Log.setLogImp(xlog)
        Xlog.open(2, 0, logs, logfileDir, "remote$processTag", "c1b41f41a8adbd87096a19aa0192acd4c841c85463408593a0f64662a39025366d7d110886c5ff60eee03061c83cec3ce941e4ffb30c737bd969aedb973d2e97")
        Log.setConsoleLogOpen(false)

        // MMKV is initialized in every process, before onCreate runs, with its root directory at
        // filesDir/mmkv.
        MMKV.initialize(
            this,
            "${filesDir.absolutePath}/mmkv",
            com.tencent.mmkv.MMKVLogLevel.LevelInfo
        )

    }

    /**
     * Every getResources() call on the application returns the lazily built wrapper rather than
     * the framework instance.
     */
    override fun getResources(): Resources = wrappedResources

    /** WorkManager starts on demand with this configuration the first time it is asked for. */
    override val workManagerConfiguration: WorkConfiguration
        get() = WorkConfiguration.Builder().build()

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.i("[${Logger2.appVersion}][$TAG]", "configuration changed, $newConfig")
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        // onApplicationCreate runs before super.onCreate, and onApplicationPostCreate runs on both
        // exit paths, so the start metrics cover all of onCreate in every process.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        Log.i("[${Logger2.appVersion}][$TAG]", "onCreate, revision:b0f9f27b")

        val processName = ActivityUtils.currentProcessName() ?: ""
        if (ContextUtil.getApplication().packageName != processName) {
            // Secondary processes return here, after closing the start measurement, without the
            // container, plugins, router or attribution SDK. Only the logging and MMKV set up in
            // attachBaseContext exist there.
            AppStartMetrics.onApplicationPostCreate(this)
            return
        }

        ViewConfiguration.get(this@BlinkApplication)

        // Install the image loader factory unless a loader has already been created
        SingletonImageLoader.setSafe(BlinkImageLoaderFactory())

        // Passed as a single object, so one instance receives the lifecycle callbacks of every
        // activity in the process.
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger)

        // The view models' container: the Android context and the app module (DispatchingFunction1 kind 4).
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@BlinkApplication)
            modules(Module().also { DispatchingFunction1(4).invoke(it) })
        }

        // AccountSettingActivity later looks up DevicePlugin in this registry by type and throws
        // IllegalStateException if it is absent, so that registration must stay. Two different
        // ObnoDexPlugin classes are registered: the fully qualified app.obnodex.boot one and the
        // imported one named "file".
        PluginManager.registerPlugin(StartupPlugin("account"))
        PluginManager.registerPlugin(DevicePlugin())
        PluginManager.registerPlugin(InstallableModule("upgrade"))
        PluginManager.registerPlugin(PluginStreamer())
        PluginManager.registerPlugin(SecurityPlugin("security"))
        PluginManager.registerPlugin(PerfModule())
        PluginManager.registerPlugin(RoomServicePlugin("room"))
        PluginManager.registerPlugin(app.obnodex.boot.ObnoDexPlugin())
        PluginManager.registerPlugin(PelraRixPlugin("pelrarix"))
        PluginManager.registerPlugin(ObnoDexPlugin("file"))
        PluginManager.registerPlugin(BasicJSBridgePlugin("scan"))
        PluginManager.registerPlugin(CustomException("feedback"))
        PluginManager.registerPlugin(QueueNoticePlugin("notification"))
        PluginManager.registerPlugin(DeepLinkPlugin("deeplink"))
        PluginManager.registerPlugin(MessageCenterPlugin("message"))
        PluginManager.registerPlugin(WebPlugin("web"))
        PluginManager.registerPlugin(RegistryModule("bridge"))
        // The phone's keyboards, gamepads and mice, which the remote-control screen looks up.
        PluginManager.registerPlugin(app.inputplugin.InputDevicePlugin("input"))

        // Turn on router logging, then initialize the router once
        ARouter.openLog()
        // The flag makes the router initialize only once per process. Its route tables are
        // handed over first: ARouter finds them by scanning dex files, which a JVM host has none of.
        RouteTables.load()
        // openLog is called before init so the router's own initialization is logged.
        ARouter.init(this)

        val application = ContextUtil.getApplication()
        // Initialized with a null conversion listener on every main-process start, whatever the
        // licence check below decides.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, application)
        // A fresh install has no "key_agree_licence" entry, so the default false skips
        // AppInitializer until the flag is stored as true. The check runs once per process start.
        if (AppPreferences.instance.getBoolean("key_agree_licence", false)) {
            AppInitializer.initialize()
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /** Called only where a host emulates the process (Robolectric, between tests): the container ends with it. */
    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
    }
}
