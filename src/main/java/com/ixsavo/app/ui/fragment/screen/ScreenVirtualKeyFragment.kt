/*
 * Hosts the virtual-key navigation graph and keeps it in step with the shared ScreenViewModel. A
 * controlMode observer moves between the key control page and the screen control page. A
 * destination listener publishes the current destination id to vkMenuDestination, which
 * ScreenToolbarFragment reads to hide its root. Subscriber methods forward raw control events to
 * the view model and menu type changes to PlanViewModel.
 */
package com.ixsavo.app.ui.fragment.screen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixsavo.app.R
import org.greenrobot.eventbus.Subscribe
import app.config.ConfigHolder
import app.events.registerSafely
import app.plan2.PlanViewModel
import app.device2.ScreenViewModel
import app.cynenor.SendVKControlEvent
import app.cynenor.VKMenuTypeChange
import kotlinx.coroutines.launch
import app.util2.navigateSafely

class ScreenVirtualKeyFragment : NavHostFragment() {

    private val menuViewModel: PlanViewModel by viewModels({ requireActivity() })
    private val vkViewModel: ScreenViewModel by viewModels({ requireActivity() })
    /**
     * Writes each new destination id through a cast, since vkMenuDestination is exposed as
     * LiveData.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ -> (vkViewModel.vkMenuDestination as MutableLiveData<Int>).value = destination.id }

    override fun onDestroyView() {
        super.onDestroyView()
        navController.removeOnDestinationChangedListener(destinationListener)
        (vkViewModel.vkMenuDestination as MutableLiveData<Int>).postValue(0)
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        menuViewModel.hideClean.observe(viewLifecycleOwner) { }
        vkViewModel.menuType.observe(viewLifecycleOwner) { }

        // Last control mode seen by the observer below
        var lastControlMode = ""
        // LiveData delivers only once the view lifecycle is started, which comes after setGraph
        // below, so the first navigation already has a graph.
        vkViewModel.controlMode.observe(viewLifecycleOwner) { mode ->
            if (mode != lastControlMode) {
                // The key pages follow the page mode: mode_vk opens the key control page, leaving
                // it goes back to the empty start page (plain screen control).
                if (mode == "mode_vk") {
                    navController.navigateSafely(R.id.action_to_virtual_key)
                } else if (lastControlMode == "mode_vk") {
                    navController.navigateSafely(R.id.action_to_screen_control)
                }
                lastControlMode = mode
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            vkViewModel.keyboardState.collect { }
        }

        val navController = navController
        val navGraph = navController.navInflater.inflate(R.navigation.CyneNorNavigationGraph)
        navController.setGraph(navGraph, null)

        // NavController calls a newly added listener right away with the current destination, so
        // vkMenuDestination gets the start page id at once.
        navController.addOnDestinationChangedListener(destinationListener)
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
    }

    @JvmName("vkViewModelOf")
    fun getVkViewModel(): ScreenViewModel = vkViewModel
    @JvmName("menuViewModelOf")
    fun getMenuViewModel(): PlanViewModel = menuViewModel

    @Subscribe
    fun onSendControlEvents(event: SendVKControlEvent) {
        val viewModel = vkViewModel
        // Hands events to the view model one at a time in list order; an empty list does nothing.
        for (e in event.events) {
            viewModel.handleRawEvent(e)
        }
    }

    @Subscribe
    fun onVKMenuTypeChange(event: VKMenuTypeChange) {
        // Sets planEvents with value, so this handler must be called on the main thread.
        menuViewModel.planEvents.value = event.menuType
    }
}
