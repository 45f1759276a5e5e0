/*
 * Shows the last gesture guide step, labelled with the done text and "(3/3)", where back returns
 * to step two and confirm leads to blankFragment. When the view is created it starts an
 * AnimatorSet that pulses guideArea1's alpha. onDestroyView cancels that set and replaces it.
 * updatePadLayout sets the confirm margin and the guide area width.
 */
package com.ixsavo.app.ui.fragment.screen.guide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import app.device2.ScreenViewModel
import app.ui3.setDebouncedClickListener
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentGestureGuideThirdBinding
import com.ixsavo.provider.BlinkFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.viewbinding.viewBinding
import app.util2.resDimen

class GestureGuideThirdFragment : BlinkFragment() {

    val binding by viewBinding(FragmentGestureGuideThirdBinding::inflate)
    private val lazyHelper: ScreenViewModel by activityViewModel()
    /**
     * Replaced in onDestroyView, so each new view gets a set without earlier children.
     */
    private var animatorSet = AnimatorSet()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setDebouncedClickListener {
            findNavController().navigateUp()
        }
        binding.confirmButton.setDebouncedClickListener {
            findNavController().navigate(R.id.blankFragment)
        }
        binding.confirmButton.text =
            getString(R.string.gesture_permission_confirmation_done) + " (3/3)"

        // Pulse the guide area's alpha
        ObjectAnimator.ofFloat(
            binding.guideArea1, "alpha", 0.3f, 0.5f, 0.3f, 0.5f, 0.3f
        ).apply {
            // The five values form four equal 200 ms linear segments within the 800 ms, so the
            // area rises from 0.3 to 0.5 alpha twice.
            duration = 800
            interpolator = LinearInterpolator()
        }.apply {
            animatorSet.playSequentially(this)
            // The 400 ms delay plus the 800 ms pulse ends 1200 ms after start() is called.
            animatorSet.startDelay = 400
            animatorSet.start()
        }
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        binding.apply {
            confirmButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Twenty percent of the root's current height, for example 240 px for a root 1200
                // px tall.
                bottomMargin = (root.height * 0.2f).toInt()
            }
            guideArea1.updateLayoutParams {
                width = resDimen(2131166211)
            }
        }
    }

}
