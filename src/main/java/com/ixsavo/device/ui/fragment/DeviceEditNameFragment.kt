/*
 * Hosts the device rename screen: the fragment supplies a ComposeView painted with the app
 * background color, and once that view is bound it fills it with EditDeviceNameScreen, giving it a
 * Koin-provided view model and this fragment's navigation controller.
 */
package com.ixsavo.device.ui.fragment

import com.ixsavo.app.R
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.ixsavo.provider.LazyCacheFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.navigation.fragment.NavHostFragment
import app.util2.resColor

/**
 * 重命名页面
 */
class DeviceEditNameFragment : LazyCacheFragment() {
    override val pageName: String = "newUI_device_rename"
    private val viewModel by viewModel<DeviceEditNameViewModel>()

    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        return ComposeView(requireContext()).apply {
            setBackgroundColor(resColor(R.color.appBg))
        }
    }

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        // The controller is looked up at bind time, when the fragment sits in its navigation host,
        // and the screen uses it to leave the page.
        val navController = NavHostFragment.findNavController(this)
        (view as ComposeView).setContent {
            EditDeviceNameScreen(viewModel, navController)
        }
    }
}
