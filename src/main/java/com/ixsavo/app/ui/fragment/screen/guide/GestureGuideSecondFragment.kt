/*
 * Shows the second gesture guide step, labelled "(2/3)", where back returns to step one and
 * confirm leads to gestureGuide3. When the view is created it builds an AnimatorSet that slides
 * and then pulses the colour hint container. onDestroyView cancels that set and swaps in a new
 * one. updatePadLayout sets margins from the root view's size and takes the hint width from a
 * dimension resource.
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
import app.ui3.setDebouncedClickListener
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentGestureGuideSecondBinding
import com.ixsavo.provider.BlinkFragment
import app.viewbinding.viewBinding
import app.util2.resDimen

class GestureGuideSecondFragment : BlinkFragment() {

    val binding by viewBinding(FragmentGestureGuideSecondBinding::inflate)
    /**
     * Reassigned rather than reused, because each playSequentially call adds children to the set,
     * and a reused set would still hold the animators of a previous view.
     */
    private var animatorSet = AnimatorSet()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling stops the animators before the views they target are released with the
        // binding.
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
            findNavController().navigate(R.id.gestureGuide3)
        }
        binding.confirmButton.text =
            getString(R.string.gesture_permission_confirmation_txt) + " (2/3)"

        // Slide the colour hint in from the left, then pulse its alpha
        ObjectAnimator.ofFloat(
            binding.colorHintContainer,
            "translationX",
            -resDimen(2131166210).toFloat(),
            0f
        ).apply {
            duration = 300
        }.let {
            // Inside the let, it is the 300 ms slide and this is the alpha pulse. The set
            // therefore plays the slide, then the pulse, after a 400 ms delay, ending about 1500
            // ms after start.
            ObjectAnimator.ofFloat(
                binding.colorHintContainer, "alpha", 0.3f, 0.5f, 0.3f, 0.5f, 0.3f
            ).apply {
                duration = 800
                interpolator = LinearInterpolator()
            }.apply {
                animatorSet.playSequentially(it, this)
                animatorSet.startDelay = 400
                animatorSet.start()
            }
        }
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        binding.apply {
            confirmButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = (root.height * 0.2f).toInt()
            }
            guideLine1.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Integer division: a root 1000 px tall gives 166 px here and on guideLine3.
                topMargin = root.height / 6
            }
            guideLine3.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = root.height / 6
            }
            colorHintContainer.updateLayoutParams {
                // Only the width changes, so the plain ViewGroup.LayoutParams form is enough here.
                width = resDimen(2131166211)
            }
        }
    }

}
