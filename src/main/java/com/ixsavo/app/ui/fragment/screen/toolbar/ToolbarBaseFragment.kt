package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixsavo.app.databinding.FragmentToolbarBaseBinding
import com.ixsavo.provider.BlinkFragment
import app.ui3.removeFromParent
import app.ui3.setDebouncedClickListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.settings.ContainerLayoutListener
import app.viewbinding.viewBinding as viewBindingService
import app.device2.ScreenViewModel

open class ToolbarBaseFragment : BlinkFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every mode change sizes the panel again (wide in landscape), and collection stops with the view.
        binding.apply {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.modeStateFlow.collect { requestRelayout(it) }
            }
            // Tapping the shell outside the content navigates back.
            root.setDebouncedClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Consume clicks so they don't reach the root
            container.setDebouncedClickListener { }
        }
    }

    open fun isToolbarEnabled() = false

    /**
     * Detached first because a view can have only one parent. Any earlier content in the container
     * is replaced.
     */
    fun setContentView(view: ViewGroup) {
        view.removeFromParent()
        binding.apply {
            container.removeAllViews()
            container.addView(view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    fun isWideLayout(): Boolean {
        // A true mode value means the wide layout.
        return viewModel.modeStateFlow.value
    }

    /** True on a tablet-sized screen, where the panel gets its fixed width (see ContainerLayoutListener). */
    fun isLargeScreen(): Boolean = isPadDevice

    /** Lays the panel's content out again for a tablet-sized screen. */
    fun applyLargeScreenLayout() = updatePadLayout()

    /** The shell around the panel's content: the root and the container the content goes in. */
    fun baseBinding(): FragmentToolbarBaseBinding = binding

    open fun requestRelayout(relayoutToEnd: Boolean) {
        binding.apply {
            root.requestLayout()
            // Each call attaches another ContainerLayoutListener to root.
            root.addOnLayoutChangeListener(
                ContainerLayoutListener(this@ToolbarBaseFragment, relayoutToEnd)
            )
        }
    }

    /**
     * Same owner and class as the subclass's view model, so both get the same instance.
     */
    private val viewModel by viewModel<ScreenViewModel>(ownerProducer = { requireActivity() })
    private val binding by viewBindingService { layoutInflater: LayoutInflater ->
        FragmentToolbarBaseBinding.inflate(layoutInflater)
    }
}
