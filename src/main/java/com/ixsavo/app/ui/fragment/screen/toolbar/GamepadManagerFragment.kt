package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionSet
import app.device2.ScreenViewModel
import app.ui.settings.GamepadListObserver
import app.ui.settings.GamepadManagerBindingInflater
import app.ui.settings.ToolbarScrollListener
import app.ui3.setDebouncedClickListener
import app.viewbinding.viewBinding
import com.ixsavo.app.databinding.FragmentGamepadManagerBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import transition.FadeTransition
import transition.SlideTransition

/**
 * The toolbar panel listing the gamepads connected to the phone: the list follows the session's
 * gamepad devices, and an empty view stands in while there are none (see GamepadListObserver).
 */
class GamepadManagerFragment : ToolbarBaseFragment() {

    /** Shared with the activity, like the other toolbar panels' view model. */
    val viewModel: ScreenViewModel by activityViewModel()

    private val bindingInflater = GamepadManagerBindingInflater(
        1,
        FragmentGamepadManagerBinding::class.java,
        "inflate",
        "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentGamepadManagerBinding;",
        0,
    )

    val binding: FragmentGamepadManagerBinding by viewBinding { inflater: LayoutInflater -> bindingInflater.invoke(inflater) }

    /** The list's adapter; GamepadListObserver refills its items when the devices change. */
    val gamepadAdapter = GamepadAdapter()

    fun gamepadBinding(): FragmentGamepadManagerBinding = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterTransition = TransitionSet().apply {
            addTransition(SlideTransition(view))
            setDuration(200L)
        }
        exitTransition = TransitionSet().apply {
            addTransition(FadeTransition(view))
            setDuration(200L)
        }
        setContentView(binding.root)
        val toolbar = binding.layoutToolbar
        toolbar.backIv.setDebouncedClickListener { GamepadListObserver(this, 0).invoke(it) }
        binding.scrollView.setOnScrollChangeListener(ToolbarScrollListener(1, binding, this))
        binding.gamepadList.layoutManager = LinearLayoutManager(requireContext())
        binding.gamepadList.adapter = gamepadAdapter
        viewModel.gamepadDevices.observe(viewLifecycleOwner, Observer { GamepadListObserver(this, 1).invoke(it) })
    }
}
