/*
 * Shows a panel of Windows shortcut buttons for lock, restart, shutdown and task manager. Each tap
 * puts the matching action on the activity view model's action queue. onViewCreated sets the
 * transitions, places the bound layout into the shell with setContentView and wires the listeners.
 * updatePadLayout adjusts the content's side padding.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import app.action.BaseAction
import action.WindowsShortcutsAction
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionSet
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentWindowsShortcutsBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import transition.FadeTransition
import transition.SlideTransition
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOrKeep
import app.viewbinding.viewBinding as createInflaterWrapper
import app.device2.ScreenViewModel
import app.util2.dpToPx

class WindowsShortcutsFragment : ToolbarBaseFragment() {
    private val viewModel: ScreenViewModel by activityViewModel()

    // The panel's own layout, put into the toolbar shell's container (the fragment's view is the shell).
    val binding: FragmentWindowsShortcutsBinding by createInflaterWrapper { inflater: android.view.LayoutInflater -> FragmentWindowsShortcutsBinding.inflate(inflater) }
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        enterTransition = TransitionSet().apply {
            addTransition(SlideTransition(view))
            setDuration(200L)
        }
        exitTransition = TransitionSet().apply {
            addTransition(FadeTransition(view))
            setDuration(200L)
        }

        setContentView(binding.root)
        binding.toolbarBinding.titleTv.setText(R.string.windows_shortcuts)
        binding.toolbarBinding.backIv.setDebouncedClickListener { findNavController().navigateUp() }
        binding.winLockTv.setDebouncedClickListener { sendCommand(WindowsShortcutsAction.LOCK) }
        binding.rebootTv.setDebouncedClickListener { sendCommand(WindowsShortcutsAction.RESTART) }
        binding.shutdownTv.setDebouncedClickListener { sendCommand(WindowsShortcutsAction.SHUTDOWN) }
        binding.taskManagerTv.setDebouncedClickListener { sendCommand(WindowsShortcutsAction.TASK_MANAGER) }
        // The toolbar is marked selected whenever the content has scrolled away from the top, and
        // unselected again at scrollY 0.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.toolbarBinding.root.isSelected = scrollY > 0
        }

    }
    override fun updatePadLayout() {
        super.updatePadLayout()
        // Wide layouts get a fixed 16dp. Otherwise the padding is 5% of the view width, for
        // example 36px for 720px, or 0 while there is no view.
        val pad: Int = if(isWideLayout()) dpToPx(16)
        else ((view?.width ?: 0)*0.05f).toInt()
        binding.contentLayout.setPaddingOrKeep(left = pad, right = pad)
    }

    /**
     * Every shortcut goes through this single path to the shared queue.
     */
    fun sendCommand(action: BaseAction) {
        viewModel.actionQueue().send(action = action)
    }

}
