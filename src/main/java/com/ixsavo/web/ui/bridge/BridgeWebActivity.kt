package com.ixsavo.web.ui.bridge

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.core.BaseActivity
import app.device.DeviceDetail
import app.ui.settings.ComposeBridgeLambda
import app.util2.FullKeyboardItemCompanion
import app.views.ViewInsets
import app.web.bridge.BridgeViewModel
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/web/BridgeWebActivity")
class BridgeWebActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Unsynchronized lazy, so it must only be read on the main thread. It is first built in
     * onCreate or finish.
     */
    val bridgeConfig by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[BridgeViewModel::class.java]
    }


    override fun isEdgeToEdge(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so these animations replace the default exit transition. Wide
        // layouts keep the default.
        if (!FullKeyboardItemCompanion.isWideLayout()) {
            overridePendingTransition(bridgeConfig.params.enterAnimRes, bridgeConfig.params.exitAnimRes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The insets listener is installed only when the params request edge-to-edge.
        if (bridgeConfig.params.edgeToEdge) {
            ViewInsets.setListener(window.decorView, DeviceDetail(21))
        }
        // Read once before setContent, so later changes to params do not reach the composition.
        val immersive = bridgeConfig.params.immersive
        setContent {
            ComposeBridgeLambda(this, immersive)
        }

    }

    override fun get_USE_DEFAULT_STYLE(): Boolean {
        return false
    }

}
