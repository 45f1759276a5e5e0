/*
 * Shows ExtendedKeyDisplay inside the toolbar shell, passing it the activity-scoped
 * ScreenViewModel and this fragment's NavController. onViewCreated sets a 200 ms slide enter
 * transition, hands a new ComposeView to setContentView, and only then sets its content.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.transition.TransitionSet
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import transition.SlideTransition
import app.device2.ScreenViewModel
import androidx.navigation.fragment.NavHostFragment

class VKOtherSettingFragment : ToolbarBaseFragment() {
    val viewModel: ScreenViewModel by activityViewModel()

    /** The screen's view model, for the screen bodies in compiled form (ComposeLambda). */
    fun viewModel(): ScreenViewModel = viewModel

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        enterTransition = TransitionSet().apply {
            addTransition(SlideTransition(view))
            setDuration(200L)
        }
        // The controller is looked up once and passed down, so the composable navigates with it
        // rather than finding its own.
        val navController = NavHostFragment.findNavController(this)

        val composeView = ComposeView(view.context)
        setContentView(composeView)
        composeView.setContent {
            ExtendedKeyDisplay(viewModel = viewModel, navController = navController)
        }

    }
}
