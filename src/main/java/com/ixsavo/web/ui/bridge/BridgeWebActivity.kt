/*
 * Shows a bridge web page in Compose and forwards client events to it, with settings read from a
 * BridgeViewModel created on first use. onCreate applies the edge-to-edge and immersive choices
 * from its params before setting the content, and finish plays the params' transition unless the
 * layout is wide.
 */
package com.ixsavo.web.ui.bridge

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.core.BaseActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.web.bridge.BridgeScreen
import app.web.bridge.callBridgeMethod
import app.util2.FullKeyboardItemCompanion
import app.web.bridge.BridgeViewModel
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/web/BridgeWebActivity")
class BridgeWebActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val bridgeConfig by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[BridgeViewModel::class.java]
    }


    override fun isEdgeToEdge(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        if (!FullKeyboardItemCompanion.isWideLayout()) {
            overridePendingTransition(bridgeConfig.params.enterAnimRes, bridgeConfig.params.exitAnimRes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener hands the insets back untouched, so the decor view's own inset handling is
        // skipped.
        if (bridgeConfig.params.edgeToEdge) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets }
        }
        val immersive = bridgeConfig.params.immersive
        setContent {
            BridgeScreen(this, immersive)
        }

    }

    fun get_USE_DEFAULT_STYLE(): Boolean {
        return false
    }

    /**
     * Sends [name] (with [data]) to the page as a client event (window.ReceivedClientEvent), e.g.
     * when a top-bar button the page configured is tapped.
     */
    fun dispatchEventToBridge(name: String, data: JSONObject?) {
        // Runs in lifecycleScope, so the call returns at once and the send is cancelled with the
        // activity.
        lifecycleScope.launch { callBridgeMethod(bridgeConfig, name, data) }
    }

}
