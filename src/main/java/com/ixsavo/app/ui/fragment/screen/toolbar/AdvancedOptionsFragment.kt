package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionSet
import app.device2.ScreenViewModel
import app.ui.binding3.AdvancedOptionsBinding
import app.ui.settings.AdvancedOptionsCollectLambda
import app.ui.settings.ToggleChangeListener
import app.viewbinding.viewBinding
import kotlinx.coroutines.launch
import transition.SlideTransition

/**
 * The toolbar page with the advanced control switches: the virtual mouse (unattended access on the
 * remote PC, when its client supports it) and smart mouse control.
 */
class AdvancedOptionsFragment : ToolbarBaseFragment() {

    private val binding by viewBinding(AdvancedOptionsBinding::inflate)

    /** Scoped to the activity, like the other toolbar pages. */
    val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ScreenViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same 200 ms slide-in as the other toolbar pages.
        val transition = TransitionSet()
        transition.addTransition(SlideTransition(view))
        transition.setDuration(200L)
        enterTransition = transition

        setContentView(binding.root)
        binding.virtualMouseSwitch.setGVSwitchCheckedChangeListener(ToggleChangeListener(this, binding, 0))
        binding.smartControlSwitch.setGVSwitchCheckedChangeListener(ToggleChangeListener(this, binding, 1))
        // The switches are filled in again on every change of the options.
        viewLifecycleOwner.lifecycleScope.launch { AdvancedOptionsCollectLambda(this@AdvancedOptionsFragment, binding) }
    }
}
