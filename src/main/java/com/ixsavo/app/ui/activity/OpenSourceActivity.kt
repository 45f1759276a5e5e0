/*
 * Hosts a Compose screen fed by a single text state. onCreate builds a holder with an empty
 * mutable string state. It then starts a coroutine that hands the holder to LicenseTextLoader, and
 * passes the same holder into the composed content, so text the loader writes can reach the UI.
 * Closing plays the page-close animation pair.
 */
package com.ixsavo.app.ui.activity

import android.os.Bundle
import app.state.ComposableLambda as ComposableBlock
import androidx.activity.compose.setContent
import app.core.BaseActivity
import app.reflect.EmptyCallback
import app.screen.LicenseTextLoader
import androidx.compose.runtime.mutableStateOf
import app.coroutine.ComposeLambda
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
@Route(path = "/app/OpenSourceActivity")
class OpenSourceActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // Called after super.finish() so the page-close animations replace the default exit
        // transition.
        overridePendingTransition(com.ixsavo.app.R.anim.page_close_enter, com.ixsavo.app.R.anim.page_close_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holder shared by the loader and the composable content
        val textState = EmptyCallback(0)
        // Assigned before the loader starts and before setContent captures the holder, so both
        // work on the same state object.
        textState.value = mutableStateOf("")
        this.launch { LicenseTextLoader(textState).load() }

        setContent(content = app.state.standInView(ComposableBlock(1050612545, ComposeLambda(4, this, textState), true)))
    }

    companion object {

        const val DEFAULT_FLAG = 0

    }

}
