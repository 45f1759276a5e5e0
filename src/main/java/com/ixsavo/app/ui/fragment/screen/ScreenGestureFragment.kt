package com.ixsavo.app.ui.fragment.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.allavio.GestureInputPresenter
import app.device2.ScreenViewModel
import app.screen.keyboard.GestureBindingInflater
import app.screen.keyboard.GestureL0Collector
import app.screen.keyboard.GestureLambda
import app.screen.keyboard.GestureStateCollector
import app.screen.keyboard.GestureVkController
import app.screen.keyboard.GestureWCollector
import app.screen.keyboard.GestureYCollector
import app.screen.keyboard.GestureZCollector
import app.screen.keyboard.collectGestureFlow
import app.viewbinding.viewBinding
import com.ixsavo.provider.BlinkFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The touch layer over the remote screen (ScreenActivity adds it under "tag_gesture"): its
 * GestureContainer turns taps, drags, pinches and scrolls into mouse or touch input for the PC,
 * following the control mode, the cursor shape and the fold state that ScreenViewModel publishes.
 */
class ScreenGestureFragment : BlinkFragment() {

    val binding by viewBinding(GestureBindingInflater)

    val viewModel: ScreenViewModel by activityViewModel()

    override val pageName: String get() = "gesture"

    /** The virtual keys held on the key overlay; see GestureVkController. */
    val vkController = GestureVkController(this)

    /** The tag part of this fragment's log lines. */
    val logTag: String get() = pageName

    /** The current control mode ("mode_desktop", "mode_vk", "mode_mumu", ...); empty before the first one. */
    val mode: String get() = viewModel.modeLiveData.value.orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    /** Sends the layer's gestures to the PC while the page's view exists; see GestureInputPresenter. */
    private var inputPresenter: GestureInputPresenter? = null

    override fun onDestroyView() {
        inputPresenter?.onDetach()
        inputPresenter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputPresenter = GestureInputPresenter(viewModel, binding.container).also { it.onAttach() }
        val owner = viewLifecycleOwner
        // A mode change reconfigures the container; the mouse list refreshes its mouse connection.
        viewModel.modeLiveData.observe(owner, Observer<String>(GestureLambda(this, 1)))
        val scope = owner.lifecycleScope
        scope.launch(block = GestureYCollector(this))
        scope.launch(block = GestureL0Collector(this))
        scope.launch(block = GestureZCollector(this))
        scope.launch(block = GestureWCollector(this))
        scope.launch { GestureStateCollector(this@ScreenGestureFragment)(this) }
        scope.launch { collectGestureFlow(this@ScreenGestureFragment) }
    }

    /** Shows or hides the touch layer; it stays hidden while virtual keys or text input show. */
    fun gestureVisibility(visible: Boolean) {
        binding.container.isInvisible = !visible
    }
}
