/*
 * Shows the keyboard management screen, written in Compose, inside a toolbar fragment. When the
 * view is created, the fragment sets a 200 ms slide enter transition and installs a new
 * ComposeView as its content. That view renders KeyboardManagerScreen with the activity-scoped
 * view model, an observable accessibility flag and the nav controller.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionSet
import transition.SlideTransition
import app.transition.AdvancedOptionsLoader as SlideDirection
import app.support.AppUtils
import app.device2.ScreenViewModel

class KeyboardManagerFragment : ToolbarBaseFragment() {

    /**
     * Compose state, so any write recomposes the composables that read it; it is set once when the
     * fragment is constructed.
     */
    private val keyboardState = mutableStateOf(AppUtils.isAccessibilityServiceEnabled())

    /**
     * Scoped to the activity, so fragments of that activity share one instance; it is
     * unsynchronized and must first be read after attach, or requireActivity throws.
     */
    private val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ScreenViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val transition = TransitionSet()
        val slideDirection = SlideDirection.RIGHT
        transition.addTransition(SlideTransition(view))
        transition.setDuration(200L)
        enterTransition = transition
        val navController = findNavController()
        val context = view.context

        val composeView = ComposeView(context)
        setContentView(composeView)
        composeView.setContent {
            KeyboardManagerScreen(viewModel, keyboardState, navController)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is re-read on every resume, so a change made while the fragment was paused
        // shows up when it comes back.
        keyboardState.value = AppUtils.isAccessibilityServiceEnabled()
    }

    companion object {
        const val initialIndex = 0
    }
}
