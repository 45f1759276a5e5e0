/*
 * Handles a scanned QR login. ARouter fills qrCode and info from the intent, the screen is drawn
 * with Compose, and buildLoginRequest runs QrLoginCoroutine with a request built from both fields.
 */
package com.ixsavo.account.ui.activity

import accountui.QrLoginCoroutine
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.core.BaseActivity
import app.ui.callbacks.ScreenLambda as ActivityLambda
import androidx.activity.compose.setContent
import app.account.model.ScanQrcodeResp
import app.request.QrLoginRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Route(path = "/account/ScanLoginActivity")
class ScanLoginActivity : BaseActivity() {
    @Autowired(name = "qrCode")
    lateinit var qrCode: String

    @Autowired(name = "scanInfo")
    lateinit var info: ScanQrcodeResp

    override fun isEdgeToEdge(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before anything reads qrCode or info, because a lateinit field
        // that the injector left unset throws when read.
        ARouter.getInstance().inject(this)
        setContent(content = app.state.standInView(app.state.ComposableLambda(2066906013, ActivityLambda(4, this), true)))
    }

    suspend fun buildLoginRequest(sync: Boolean): Any? {
        val request = QrLoginRequest(qrCode, info.token, sync)
        // The caller suspends until QrLoginCoroutine finishes on Dispatchers.IO, and its result is
        // returned unchanged. sync goes into the request exactly as given.
        return withContext(Dispatchers.IO, QrLoginCoroutine(request, null) as suspend CoroutineScope.() -> Any?)
    }
}
