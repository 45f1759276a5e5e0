package com.ixsavo.app.ui.fragment.screen

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentScreenGuideBinding
import com.ixsavo.provider.BlinkFragment
import app.allavio.GuideController
import app.stacktrace.Logger2 as LogConfig
import app.viewbinding.viewBinding
import app.util2.navigateSafely
import com.tencent.mars.xlog.Log

class ScreenGuideFragment : BlinkFragment() {

    val binding by viewBinding(FragmentScreenGuideBinding::inflate)

    val viewModel: ScreenGuideViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ScreenGuideViewModel::class.java]
    }

    /**
     * Created once, on first use in onViewCreated, with the root of that first view.
     */
    private val guideController by lazy { GuideController(binding.root, this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the start in onViewCreated.
        guideController.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guideController.start()
    }

    /**
     * Also appears in the guide log tag.
     */
    override fun getPageName(): String = "guide"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation is logged as its Configuration constant, 1 for portrait and 2 for
        // landscape.
        val message = "onConfigurationChanged, orientation ${newConfig.orientation}"
        Log.i("[" + LogConfig.tagPrefix + "][guide]", message)
        val controller = guideController
        // Nothing is done while the controller is inactive.
        if (controller.isActive()) {
            controller.navController.navigateSafely(R.id.qrCodeFragment)
        }
    }
}
