/*
 * Shows the mouse management screen, written in Compose, in a toolbar fragment. It follows the
 * same steps as the keyboard screen: a 200 ms slide enter transition and a new ComposeView set as
 * content. MouseManagerScreen receives only the activity-scoped view model and the nav controller.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionSet
import transition.SlideTransition
import app.transition.AdvancedOptionsLoader as SlideDirection
import app.device2.ScreenViewModel

class MouseManagerFragment : ToolbarBaseFragment() {

    companion object {
        const val initialIndex = 0
    }

    /**
     * Resolved from the activity, so the mouse screen shares state with the other screen
     * fragments; its first use must come after attach.
     */
    private val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ScreenViewModel::class.java]
    }

    /** The screen's view model, for the screen bodies in compiled form (ComposeLambda). */
    fun viewModel(): ScreenViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val transition = TransitionSet()
        val slideDirection = SlideDirection.RIGHT
        transition.addTransition(SlideTransition(view))
        transition.setDuration(200L)
        enterTransition = transition
        val navController = findNavController()
        val context = view.context

        // Every view creation builds a new ComposeView, so composition state does not outlive the
        // fragment's view.
        val composeView = ComposeView(context)
        setContentView(composeView)
        composeView.setContent {
            MouseManagerScreen(viewModel, navController)
        }
    }
}
