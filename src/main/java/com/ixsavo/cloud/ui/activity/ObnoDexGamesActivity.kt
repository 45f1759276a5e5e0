/*
 * Hosts a Compose screen registered with ARouter at the path below, with its ViewModel supplied by
 * Koin. Each onStart records analytics parameters that include the ViewModel's current tabGroup
 * value, and finish swaps in custom transition animations.
 */
package com.ixsavo.cloud.ui.activity

import analytics.Analytics
import android.os.Bundle
import app.core.BaseActivity
import app.ui.callbacks.ScreenLambda
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.cloud.R
import app.state.ComposableLambda as ComposableContent
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ObnoDexGamesViewModel
import worker.AnalyticsKey
import worker.AnalyticsScreen

@Route(path = "/cloud/ObnoDexGamesActivity")
class ObnoDexGamesActivity : BaseActivity() {
    override fun isOrientationLocked() = false
    
    // 使用 Koin 获取 ViewModel
    val viewModel: ObnoDexGamesViewModel by viewModel()

    override fun finish() {
        super.finish()
        // Called right after super.finish() so these animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_in_bottom)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val content = ScreenLambda(10, this)
        setContent(content = app.state.standInView(ComposableContent(1359593581, content, true)))
    }
    
    override fun onStart() {
        super.onStart()
        
        // 获取云电脑标签名称（从 ViewModel 获取）
        val name = viewModel.tabGroup.value

        
        val scenario = AnalyticsScreen.AppViewScreen
        val put = Analytics.params()
        put.put(AnalyticsKey.data_analysis_version, 1)
        // The name is read on every onStart, so each return to the screen logs the tab group
        // current at that moment.
        put.put(AnalyticsKey.cloud_tab_name, name)
    }
    
}
