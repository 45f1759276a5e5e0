package com.ixsavo.device.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.device.model.ConnectOption
import app.device.model.ConnectOptions
import app.device.model.DeviceApp
import app.device3.DevicePlugin
import app.store.DeviceBindingStore
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugin.PluginManager

/** Job 19: a launch option of a pinned app is shown by its label; switching it off stores it in the user's database, where launches read it. */
@RunWith(RobolectricTestRunner::class)
class DeviceAppConfigActivityTest {
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun switchingAnOptionOffIsStored() {
        SignIn.signIn()
        SignIn.waitFor("the user's database") { DeviceBindingStore.eventDao != null }
        val game = DeviceApp(
            appId = "a7", appIdOfServer = "s7", name = "Game",
            connectOptions = ConnectOptions(1, listOf(ConnectOption("lan_best_quality", "bool", "1", "1", "Best quality on LAN"))),
        )
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DeviceAppConfigActivity::class.java).putExtra("device_app", game)
        val page = Robolectric.buildActivity(DeviceAppConfigActivity::class.java, intent).setup().get()
        SignIn.idle()

        val root = composeRoot(page.window.decorView)!!
        // The switch's row reads the option's label, not its raw name.
        val texts = root.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty() }
            .map { it.text }
        assertTrue(texts.toString(), "Best quality on LAN" in texts && "lan_best_quality" !in texts)
        val switch = root.semanticsOwner.getAllSemanticsNodes(true)
            .single { it.config.contains(SemanticsActions.OnClick) && it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.ToggleableState) }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        SignIn.idle()

        val configs = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceConfigService
        SignIn.waitFor("the setting to be stored", { "${configs.loadRoomInfo(game)}" }) {
            configs.loadRoomInfo(game)?.options?.single()?.value == ""
        }
        assertEquals("lan_best_quality", configs.loadRoomInfo(game)!!.options.single().name)
    }
}
