/*
 * Shows the guide flow inside a nav host container, driven by a GuideController that works with
 * the activity-scoped ScreenViewModel. A new controller is created and attached for each view and
 * detached when that view is destroyed. When the configuration changes while the controller is
 * attached, it navigates to the QR code screen and logs the new orientation.
 */
package com.ixsavo.app.ui.fragment.screen

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentScreenGuideBinding
import com.ixsavo.provider.BlinkFragment
import app.allavio.GuideController
import app.device2.ScreenViewModel
import com.ixsavo.app.ui.activity.ScreenActivity
import app.stacktrace.Logger2 as LogConfig
import app.viewbinding.viewBinding
import app.util2.navigateSafely
import com.tencent.mars.xlog.Log

class ScreenGuideFragment : BlinkFragment() {

    val binding by viewBinding(FragmentScreenGuideBinding::inflate)

    /**
     * Shared with the hosting activity through Koin, so the controller and the activity see the
     * same state.
     */
    val viewModel: ScreenViewModel by activityViewModel()

    /**
     * Created in onViewCreated for each new view, with the root of that view.
     */
    private lateinit var guideController: GuideController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Always set here because onDestroyView only follows an onViewCreated that created the
        // controller.
        guideController.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guideController = GuideController(binding.navHostContainer, requireActivity() as ScreenActivity, viewModel)
        guideController.onAttach()
    }

    override val pageName: String get() = "guide"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val message = "onConfigurationChanged, orientation ${newConfig.orientation}"
        Log.i("[" + LogConfig.tagPrefix + "][guide]", message)
        val controller = guideController
        // Navigates only while the controller reports itself attached, i.e. between onAttach and
        // onDetach.
        if (controller.attached) {
            controller.navController.navigateSafely(R.id.qrCodeFragment)
        }
    }
}
