package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionSet
import transition.SlideTransition
import app.coroutine.ComposeLambda
import app.device2.ScreenViewModel
import app.state.ComposableLambda as ComposableBlock

/**
 * The toolbar page that lists the gamepads, keyboards and mice connected to the remote PC; its
 * back action goes up in the toolbar's navigation.
 */
class ExternalDeviceFragment : ToolbarBaseFragment() {

    /** Scoped to the activity, like the other toolbar pages, so the device lists are shared. */
    val viewModelLazy: Lazy<ScreenViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ScreenViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same 200 ms slide-in as the other toolbar pages.
        val transition = TransitionSet()
        transition.addTransition(SlideTransition(view))
        transition.setDuration(200L)
        enterTransition = transition
        val navController = findNavController()

        val composeView = ComposeView(view.context)
        setContentView(composeView)
        composeView.setContent(app.state.standInView(ComposableBlock(-1795470221, ComposeLambda(12, this, navController), true)))
    }
}
