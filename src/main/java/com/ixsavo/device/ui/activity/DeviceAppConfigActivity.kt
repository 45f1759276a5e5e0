/*
 * Shows the AppDetail composable for the AppItem held in the view model's argsState, reading that
 * value once in onCreate and finishing at once when it is null.
 */
package com.ixsavo.device.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.core.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import app.device.model.AppItem
import app.device.DeviceAppConfigViewModel

@Route(path = "/device/DeviceAppConfigActivity")
class DeviceAppConfigActivity : BaseActivity() {
    /**
     * NONE skips synchronization, which is enough because the value is first read on the main
     * thread in onCreate.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[DeviceAppConfigViewModel::class.java]
    }
    override fun getScreenName(): String = "newUI_app_edit"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appItem: AppItem? = viewModel.argsState.value

        if (appItem == null) {
            finish()
        } else {
            setContent {
                AppDetail(this, appItem)
            }
        }
    }
}
