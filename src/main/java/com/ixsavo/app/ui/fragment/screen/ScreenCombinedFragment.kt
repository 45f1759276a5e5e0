/*
 * Hosts a Compose screen for the combined keyboard and forwards its key presses to the parent
 * keyboard fragment. Key events arrive on ScreenCombinedViewModel's flow, are encoded with
 * KeyEventEncoder and passed to the parent ScreenKeyboardFragment's input view model. Each time
 * the screen resumes, a preference flag records that the combined keyboard has been shown.
 */
package com.ixsavo.app.ui.fragment.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixsavo.provider.BaseFragment
import app.startup2.StartupPlugin as ConfigPlugin
import keyevent.KeyEventEncoder
import app.keycode.KeyCode as KeyItem
import app.device2.PageListViewModel as ScreenKeyboardViewModel
import kotlinx.coroutines.launch
import plugin.PluginManager
import account.api.SettingsStore as AppPreferences
import viewmodel.ScreenCombinedViewModel

class ScreenCombinedFragment : BaseFragment() {

    private val keyboardViewModel: ScreenKeyboardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireParentFragment())[ScreenKeyboardViewModel::class.java]
    }
    private val combinedViewModel: ScreenCombinedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ScreenCombinedViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context)

    override fun onResume() {
        super.onResume()
        // Marks the combined keyboard as opened once this screen is shown
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is ConfigPlugin }
            ?: error("No IPlugin of ${ConfigPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val preferences = (plugin as ConfigPlugin).configService as AppPreferences
        // The flag is written only while it is still false; later resumes only read it.
        if (!preferences.hasShowCombined) {
            val configPlugin = PluginManager.registeredPlugins.firstOrNull { it is ConfigPlugin }
                ?: error("No IPlugin of ${ConfigPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(configPlugin)
            val settings = (configPlugin as ConfigPlugin).configService as AppPreferences
            settings.hasShowCombined = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).setContent {
            MaterialTheme {
                CombinedScreen()
            }
        }
        // Consumes all window insets on the Compose view, so its content gets none.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            insets.consumeSystemWindowInsets()
        }
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Events whose key is null are skipped; longPress is passed through to the encoder.
            combinedViewModel.sendEventFlow.collect { (key, longPress) ->
                key?.let { sendEvent(it, longPress) }
            }
        }
    }

    private fun clearPendingEvents() {
        combinedViewModel.pendingEvents.forEach { sendEvent(it, false) }
        combinedViewModel.pendingEvents.clear()
    }

    private fun sendEvent(key: KeyItem, longPress: Boolean) {
        // The event is sent only when the parent is a ScreenKeyboardFragment that is still added;
        // otherwise it is dropped.
        val fragment = parentFragment as? ScreenKeyboardFragment
        if (fragment != null) {
            val event = KeyEventEncoder.encode(key.code, longPress)
            if (fragment.isAdded) {
                fragment.keyboardInputViewModel.handleRawEvent(event)
            }
        }
    }
}
