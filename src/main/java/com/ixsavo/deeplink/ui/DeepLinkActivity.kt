package com.ixsavo.deeplink.ui

import android.content.Intent
import android.os.Bundle
import appcompat.PopupMenuTarget
import com.alibaba.android.arouter.launcher.ARouter
import extensions.ContextHelper
import app.core3.ActivityLifecycleLogger
import app.stacktrace.Logger2 as Logger
import plugin.PluginManager
import app.startup2.StartupPlugin
import app.prefs.AppPreferences as SettingsStore
import app.util2.ContextUtil
import util.FullKeyboardItemCompanion
import app.util2.HandlerUtil

/**
 * Entry point for deep links. It finishes itself on every path and passes the link's URI string on
 * to the launch, login or main screen.
 */
class DeepLinkActivity : PopupMenuTarget() {
    companion object {
        private const val TAG = "DeepLinkActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cookie = intent.data?.toString()
        Logger.i(TAG, "Received deeplink: $cookie")
        // A launch with no data URI has nothing to forward, so the activity just closes.
        if (cookie == null) {
            finish()
            return
        }
        // Until the licence flag is stored as true, the link is dropped and the launch screen
        // starts in a fresh, cleared task.
        if (!SettingsStore.getBoolean("key_agree_licence", false)) {
            finish()
            ARouter.getInstance().build("/app/LaunchActivity")
                .withTransition(0, 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(ContextUtil.getApplication())
            return
        }
        // Routing cannot continue without a registered StartupPlugin, so a missing one throws
        // IllegalStateException.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin } as StartupPlugin?
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        if (plugin.loginService.hasToken()) {
            val mainActivityTaskId = ActivityLifecycleLogger.activities
                .firstOrNull { it.componentName.className == "com.ixsavo.app.ui.activity.MainActivity" }
                ?.taskId
            // A main screen already running in this task handles the link itself
            if (ContextHelper.unbox(mainActivityTaskId) == this.taskId) {
                finish()
                // Posted to the main handler, intentAction runs after onCreate has returned.
                HandlerUtil.mainHandler().post { intentAction(cookie) }
            } else {
                finish()
                val bundle = Bundle().also {
                    // The main screen receives the link under the "jump_link" key.
                    it.putString("jump_link", cookie)
                }
                ARouter.getInstance().build(if (FullKeyboardItemCompanion.isTvDevice()) "/app/TvMainActivity" else "/app/MainActivity")
                    .withTransition(0, 0)
                    .with(bundle)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(ContextUtil.getApplication())
            }
        } else {
            // When not logged in, the link is dropped and the login screen replaces the whole
            // task.
            finish()
            ARouter.getInstance().build(if (FullKeyboardItemCompanion.isTvDevice()) "/account/TvLoginActivity" else "/account/LoginActivity")
                .withTransition(0, 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(ContextUtil.getApplication())
        }
    }
}
