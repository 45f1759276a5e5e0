package app.bootstrap

import app.bridge.OnHandleUriMethod
import app.bridge.TrackLogMethod
import app.events.EventTracker
import app.evrebex.EvreBexManager
import app.prefs.AppPreferences
import app.version.NewInstall
import app.version.VersionStore
import com.ixsavo.account.ui.activity.LoginActivity
import com.ixsavo.account.ui.activity.SignIn
import deeplink.ExternalDeeplinkHandler
import deeplink.InternalDeeplinkHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager
import plugin.deeplink.DeepLinkPlugin
import web.RegistryModule

/**
 * Start-up after consent: agreeing to the licence runs AppInitializer's steps (host list from the
 * selected server, deep-link handlers, JS-bridge methods, new-install and version bookkeeping) and
 * hooks it to the login service, so a later login reaches the analytics user info.
 */
@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {
    @Test
    fun agreeingRunsTheStartUpStepsAndALaterLoginReachesThem() {
        val url = standin.api.StandInApi.start()
        val next = SignIn.agreeLicence()

        // The host list starts from the selected (custom) server.
        assertEquals("${url.scheme}://${url.host}:${url.port}", EvreBexManager.selectedHost.toString())
        val deepLinks = PluginManager.registeredPlugins.filterIsInstance<DeepLinkPlugin>().single()
        assertTrue(deepLinks.internalHandler is InternalDeeplinkHandler)
        assertTrue(deepLinks.externalHandler is ExternalDeeplinkHandler)
        val bridge = PluginManager.registeredPlugins.filterIsInstance<RegistryModule>().single().bridgeWebService
        assertTrue(bridge.handlers.values.containsAll(listOf(OnHandleUriMethod.INSTANCE, TrackLogMethod.INSTANCE)))
        // A first start is a new install; the stored version is the plain current one afterwards.
        assertFalse(AppPreferences.getFlag("key_new_install", true))
        assertTrue(VersionStore.currentVersion is NewInstall)
        assertEquals("1.1.0", VersionStore.prefs.getText("lastVersion", null))
        assertEquals("guest", EventTracker.extraInfo["user_status"])

        val login = SignIn.start(LoginActivity::class.java, next)
        SignIn.googleLogin(login)
        SignIn.waitFor("the login to reach the start-up listener", { EventTracker.extraInfo }) {
            EventTracker.extraInfo["user_status"] == "login"
        }
        assertEquals(SignIn.userId(), EventTracker.extraInfo["stardesk_user_id"])
    }
}
