package com.ixsavo.device.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.provider.LazyCacheFragment
import io.sentry.config.a_2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 重命名页面
 */
class DeviceEditNameFragment : LazyCacheFragment() {
    override val pageName: String = "newUI_device_rename"
    private val viewModel by viewModel<DeviceEditNameViewModel>()

    /**
     * Returns a bare ComposeView; its content is set later in onBindContentView.
     */
    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        return ComposeView(requireContext()).apply {
            setBackgroundColor(a_2.Q(R.color.appBg))
        }
    }

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        // The cast below holds because createContentView always returns a ComposeView.
        val navController = E1_2.n(this)
        (view as ComposeView).setContent {
            EditDeviceNameScreen(viewModel, navController)
        }
    }
}
