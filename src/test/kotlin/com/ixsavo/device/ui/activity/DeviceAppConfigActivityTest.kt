/*
 * Stores a pinned app's connect options in the signed-in user's database with multi_touch set to
 * "0", then opens DeviceAppConfigActivity for that app and reads its Compose switches through the
 * semantics tree. The first switch shows on and the second off, matching the stored values.
 * Clicking the first switch must make the device plugin's config service return an empty value for
 * lan_best_quality and keep "0" for multi_touch.
 */
package com.ixsavo.device.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.state.ToggleableState
import app.device.model.ConnectOption
import app.device.model.ConnectOptions
import app.device.model.DeviceApp
import app.device3.DevicePlugin
import app.remote.entity.DeviceAppConfig
import app.store.DeviceBindingStore
import com.ixsavo.account.ui.activity.SignIn
import json.JsonHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugin.PluginManager

/**
 * A launch option of a pinned app is shown by its label and by its stored value ("0" is off, though
 * it is the option's default); switching one off stores it in the user's database, where launches read it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceAppConfigActivityTest {
    /**
     * Depth-first search of the view tree for the first Compose root, whose semantics owner
     * exposes the switches; returns null when no view in the tree is one.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun switchingAnOptionOffIsStored() {
        SignIn.signIn()
        // Waits until eventDao is non-null, since the insert below dereferences it with !!.
        SignIn.waitFor("the user's database") { DeviceBindingStore.eventDao != null }
        val game = DeviceApp(
            appId = "a7", appIdOfServer = "s7", name = "Game",
            connectOptions = ConnectOptions(1, listOf(
                ConnectOption("lan_best_quality", "bool", "1", "1", "Best quality on LAN"),
                ConnectOption("multi_touch", "bool", "1", "0", "Multi-touch"),
            )),
        )
        // Only multi_touch is changed, so the stored options differ from the app's own in that one
        // value.
        val stored = game.connectOptions!!.copy(options = game.connectOptions!!.options.map {
            if (it.name == "multi_touch") it.copy(value = "0") else it
        })
        // The stored row carries the server-side app id s7 and the options encoded as JSON.
        DeviceBindingStore.eventDao!!.insert(DeviceAppConfig("s7", JsonHolder.json.encodeToString(ConnectOptions.serializer(), stored)))
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DeviceAppConfigActivity::class.java).putExtra("device_app", game)
        val page = Robolectric.buildActivity(DeviceAppConfigActivity::class.java, intent).setup().get()
        SignIn.idle()

        val root = composeRoot(page.window.decorView)!!
        // The switch's row reads the option's label, not its raw name.
        val texts = root.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty() }
            .map { it.text }
        assertTrue(texts.toString(), "Best quality on LAN" in texts && "lan_best_quality" !in texts)
        // A switch is any node that has both a click action and a toggleable state; the list
        // follows the order the tree returns them in.
        val switches = root.semanticsOwner.getAllSemanticsNodes(true)
            .filter { it.config.contains(SemanticsActions.OnClick) && it.config.contains(SemanticsProperties.ToggleableState) }
        // On for lan_best_quality, whose stored value is "1"; Off for multi_touch, whose stored
        // value is "0".
        assertEquals(listOf(ToggleableState.On, ToggleableState.Off), switches.map { it.config[SemanticsProperties.ToggleableState] })
        switches.first().config[SemanticsActions.OnClick].action!!.invoke()
        SignIn.idle()

        val configs = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceConfigService
        SignIn.waitFor("the setting to be stored", { "${configs.loadRoomInfo(game)}" }) {
            // Switching off stores an empty string rather than "0", so the wait ends once the
            // first option's value reads "".
            configs.loadRoomInfo(game)?.options?.first()?.value == ""
        }
        assertEquals(listOf("lan_best_quality" to "", "multi_touch" to "0"), configs.loadRoomInfo(game)!!.options.map { it.name to it.value })
    }
}
