/*
 * Shows the first of three gesture guide steps, with its confirm button labelled "(1/3)" and
 * leading to gestureGuide2. When the view is created it also records "gesture_guide" on the
 * activity-scoped ScreenViewModel, locks the activity to sensor landscape and stores the
 * key_gesture_guide_shown flag, while updatePadLayout sets margins from the root view's current
 * size.
 */
package com.ixsavo.app.ui.fragment.screen.guide

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import app.device2.ScreenViewModel
import app.prefs.AppPreferences
import app.ui3.setDebouncedClickListener
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentGestureGuideFirstBinding
import com.ixsavo.provider.BlinkFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.viewbinding.viewBinding

class GestureGuideFirstFragment : BlinkFragment() {

    val binding by viewBinding(FragmentGestureGuideFirstBinding::inflate)
    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val analytics: ScreenViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.text =
            getString(R.string.gesture_permission_confirmation_txt) + " (1/3)"
        binding.confirmButton.setDebouncedClickListener {
            findNavController().navigate(R.id.gestureGuide2)
        }

        analytics.addBlockReason("gesture_guide")

        // Applied to the host activity rather than this fragment, so the landscape lock stays in
        // force for the following guide steps too.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Written every time the view is created, including when the user comes back from step
        // two.
        AppPreferences.putBoolean("key_gesture_guide_shown", true)
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        binding.apply {

            // Values are fractions of the root's current size: a root 1000 px tall gives the
            // button a 200 px bottom margin and the title a 200 px top margin, and the guideline
            // sits at 40 percent of the layout.
            guideline.setGuidelinePercent(0.4f)
            confirmButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = (root.height * 0.2f).toInt()
            }
            guideTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = (root.height * 0.2f).toInt()
            }
            vertGuideLine1.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginEnd = (root.width * 0.2f).toInt()
            }
            vertGuideLine3.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = (root.width * 0.2f).toInt()
            }
        }
    }

}
