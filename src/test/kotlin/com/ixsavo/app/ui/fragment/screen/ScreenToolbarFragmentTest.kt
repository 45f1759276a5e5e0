package com.ixsavo.app.ui.fragment.screen

import android.os.Looper
import android.view.View
import account.api.SettingsStore
import app.startup2.StartupPlugin
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.databinding.FragmentScreenToolbarBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plugin.PluginManager
import java.time.Duration

/**
 * Job 32: the floating button expands into the session toolbar, which folds back into the button
 * 5 s after the last interaction (with the "always auto-hide" setting).
 */
@RunWith(RobolectricTestRunner::class)
class ScreenToolbarFragmentTest {
    @Test
    fun floatingButtonExpandsTheToolbarWhichHidesAfterFiveSeconds() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        val settings = (PluginManager.registeredPlugins.first { it is StartupPlugin } as StartupPlugin).configService as SettingsStore
        settings.autoHideToolbarOption = 1
        val toolbar = opened.screen.supportFragmentManager.findFragmentByTag("ScreenToolbarFragment") as ScreenToolbarFragment
        val binding = FragmentScreenToolbarBinding.bind(toolbar.requireView())

        binding.floating.performClick()
        SignIn.idle()
        assertEquals(View.VISIBLE, binding.toolbarContainer.visibility)
        assertEquals(true, toolbar.viewModel.toolbarExpanded.value)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_100))
        assertEquals(false, toolbar.viewModel.toolbarExpanded.value)
        assertEquals(View.VISIBLE, binding.floating.visibility)
    }
}
