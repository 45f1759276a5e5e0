package com.ixsavo.app.ui.activity

import android.os.Bundle
import android.os.Process
import app.core.BaseActivity
import app.bootstrap.AppInitializer
import app.prefs.AppPreferences
import app.screen.DelayedUpdate
import app.startup2.StartupPlugin
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.app.ui.dialog.LicenseDialog
import kotlinx.coroutines.launch
import plugin.PluginManager

/**
 * The splash screen. On a first run it asks for the licence (agreeing runs the app's initializer
 * and goes on at once, rejecting finishes it and ends the process); once agreed it goes on after one second.
 */
@Route(path = "/app/LaunchActivity")
class LaunchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppPreferences.instance.getBoolean("key_agree_licence", false)) {
            launch { DelayedUpdate(this@LaunchActivity).run() }
        } else {
            // A dialog restored after a configuration change gets its callback back.
            val dialog = supportFragmentManager.findFragmentByTag("LicenseDialog") as LicenseDialog?
                ?: LicenseDialog().also { it.show(supportFragmentManager, "LicenseDialog") }
            dialog.licenseHelper = this::onLicenseResult
        }
    }

    /** The licence dialog's answer. */
    fun onLicenseResult(value: Boolean) {
        // Consent is saved before initialize() and navigation, so the key is already
        // stored when either of them runs. Declining finishes the activity and ends the process,
        // as the splash's exit step does (CallbackDispatcher case 15).
        if (value) {
            AppPreferences.instance.putBoolean(
                "key_agree_licence",
                true
            )
            AppInitializer.initialize()
            navigateToNextScreen()
        } else {
            finish()
            Process.killProcess(Process.myPid())
        }
    }

    /** Opens the login screen when no login token is stored, else the home screen, and closes the splash. */
    fun navigateToNextScreen() {
        val startup = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin } as StartupPlugin?
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(startup)
        val path = if (startup.loginService.hasToken()) "/app/MainActivity" else "/account/LoginActivity"
        ARouter.getInstance().build(path).navigation(this)
        finish()
    }
}
