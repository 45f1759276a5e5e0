/*
 * Hosts a Compose privacy screen in a toolbar fragment that slides in, and wires its callbacks to
 * navigation and the activity-scoped ScreenViewModel. Back pops the nav stack, the two privacy
 * actions post true or false to isPrivacyMode, and the on state is read from isPrivateScreenOn.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import transition.SlideTransition
import app.device2.ScreenViewModel
import androidx.navigation.fragment.NavHostFragment

class PrivacyScreenFragment : ToolbarBaseFragment() {


    /**
     * Activity-scoped, so flags set here reach other fragments that share this ScreenViewModel.
     */
    private val viewModel by activityViewModels<ScreenViewModel>()


    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)


        val transition = androidx.transition.TransitionSet()
        transition.addTransition(SlideTransition(view))
        transition.setDuration(200L)
        setEnterTransition(transition)

        val nav = NavHostFragment.findNavController(this)

        val composeView = ComposeView(view.context)

        with(composeView) {
            setContentView(this)

            setContent {
                GatewayTheme {

                    // postValue hands the value to the main thread later, so observers see it only
                    // after this callback returns.
                    PrivacyScreenContent(
                        onBack = {
                            nav.navigateUp()
                        },
                        onTurnOnPrivacy = {
                            viewModel.isPrivacyMode.postValue(true)

                        },
                        // The button follows the PC's private screen: on, it turns it off.
                        isOn = viewModel.isPrivateScreenOn.collectAsState().value,
                        onTurnOffPrivacy = { viewModel.isPrivacyMode.postValue(false) },
                    )
                }
            }
        }
    }
}
