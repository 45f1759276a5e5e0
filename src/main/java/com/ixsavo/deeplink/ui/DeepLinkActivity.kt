/*
 * Acts as a pass-through screen for an incoming link: it reads the link from the launching intent,
 * finishes itself on every path and then routes elsewhere. Without the stored agreement flag it
 * opens the launch screen and clears the task. If the startup plugin's login service reports a
 * token, the link is either posted to the deep-link plugin over a main screen in this same task,
 * or passed to a freshly routed main screen in the "jump_link" extra. Otherwise it opens the login
 * screen. Each plugin is found in PluginManager's registered list and installed before use, and a
 * missing one throws IllegalStateException.
 */
package com.ixsavo.deeplink.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import plugin.deeplink.DeepLinkPlugin
import app.core3.ActivityLifecycleLogger
import app.stacktrace.Logger2 as Logger
import plugin.PluginManager
import app.startup2.StartupPlugin
import app.prefs.AppPreferences as SettingsStore
import app.util2.ContextUtil
import app.device.DeviceInfo
import app.util2.HandlerUtil

class DeepLinkActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "DeepLinkActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the intent carries no data URI, which ends the screen right away.
        val cookie = intent.data?.toString()
        Logger.i(TAG, "Received deeplink: $cookie")
        if (cookie == null) {
            finish()
            return
        }
        // The default of false means a missing key is treated the same as not agreed.
        if (!SettingsStore.getBoolean("key_agree_licence", false)) {
            finish()
            // Navigation goes through the application context, so NEW_TASK is required, and
            // together with CLEAR_TASK it empties the existing task first.
            ARouter.getInstance().build("/app/LaunchActivity")
                .withTransition(0, 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(ContextUtil.getApplication())
            return
        }
        // Takes the first registered instance that is a StartupPlugin.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin } as StartupPlugin?
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        if (plugin.loginService.hasToken()) {
            // This is null when no tracked activity has that class name, and null never equals
            // this.taskId, so that case goes to the else branch.
            val mainActivityTaskId = ActivityLifecycleLogger.activities
                .firstOrNull { it.componentName.className == "com.ixsavo.app.ui.activity.MainActivity" }
                ?.taskId
            // A main screen already running in this task handles the link itself
            if (mainActivityTaskId == this.taskId) {
                finish()
                // Posting makes intentAction run after onCreate has returned and this screen has
                // begun finishing; intentAction looks the main screen up again because it may be
                // gone by then.
                HandlerUtil.handler().post { intentAction(cookie) }
            } else {
                finish()
                val bundle = Bundle().also {
                    it.putString("jump_link", cookie)
                }
                // CLEAR_TOP together with SINGLE_TOP lets an existing main screen come to the
                // front and receive the new intent, instead of stacking a second copy on top of
                // it.
                ARouter.getInstance().build(if (DeviceInfo.isTv()) "/app/TvMainActivity" else "/app/MainActivity")
                    .withTransition(0, 0)
                    .with(bundle)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(ContextUtil.getApplication())
            }
        } else {
            // Without a token, the login screen opens in a cleared task, and the link is not kept.
            finish()
            ARouter.getInstance().build(if (DeviceInfo.isTv()) "/account/TvLoginActivity" else "/account/LoginActivity")
                .withTransition(0, 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(ContextUtil.getApplication())
        }
    }

    /**
     * Hands [link] to the deep-link plugin with the running main screen as its context, so the
     * target page opens over it. Does nothing once the main screen is gone.
     */
    private fun intentAction(link: String) {
        val mainActivity = ActivityLifecycleLogger.activities
            .firstOrNull { it.componentName.className == "com.ixsavo.app.ui.activity.MainActivity" } ?: return
        // Same lookup-then-install pattern as the startup plugin, throwing when no DeepLinkPlugin
        // is registered.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DeepLinkPlugin } as DeepLinkPlugin?
            ?: throw IllegalStateException("No IPlugin of ${DeepLinkPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        plugin.handleLink(mainActivity, link)
    }
}
