/*
 * Hosts the ordinary web page screen, backed by a WebPageViewModel created on first use, and plays
 * that model's transition on finish unless the layout is wide.
 */
package com.ixsavo.web.ui.normal

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.core.BaseActivity
import app.util2.FullKeyboardItemCompanion
import com.alibaba.android.arouter.facade.annotation.Route
import web.page.ActionResult
import web.page.WebPageContent
import web.page.WebPageViewModel

@Route(path = "/web/WebViewActivity")
class WebActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val webConfig by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[WebPageViewModel::class.java]
    }

    override fun finish() {
        super.finish()
        if (!FullKeyboardItemCompanion.isWideLayout()) {
            overridePendingTransition(webConfig.enterAnimRes, webConfig.exitAnimRes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The close handler is set before the content is composed. The last content argument is 0
        // on a wide layout and 1 otherwise.
        webConfig.webView.closeWindowHandler = ActionResult(this, 0)
        val dc = ActionResult(this, 1)
        if (FullKeyboardItemCompanion.isWideLayout()) {
            setContent { WebPageContent(dc, this, 0) }
        } else {
            setContent { WebPageContent(dc, this, 1) }
        }

    }

}
