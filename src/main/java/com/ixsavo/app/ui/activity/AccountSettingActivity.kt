/*
 * Settings screen, at router path "/app/AccountSettingActivity", for the WOL switch, the device
 * and account rows, and logout. Construction fetches the registered DevicePlugin and its
 * WolOperator. onCreate binds the switch and rows to that operator and to
 * AccountSettingClickHandler, and every onResume reruns AccountSettingListHider. setWolEnabled
 * writes the setting and records the analytics flag only when the value changes.
 */
package com.ixsavo.app.ui.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import app.core.BaseActivity
import app.device3.DevicePlugin
import web.WebNavigator
import app.executors.ActivityUtils
import app.util2.ContextUtil
import delegates.inflateActivityBinding
import app.screen.AccountSettingClickHandler
import app.screen.AccountSettingInflater
import app.screen.AccountSettingListHider
import app.screen.AccountSettingSwitchListener
import app.ui3.gone
import app.ui3.setCornerRadius
import app.ui3.setDebouncedClickListener
import app.ui3.setOnClickAction
import androidx.core.view.updatePadding as updatePaddingSafe
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.LoadingDialog
import device.service.WolOperator
import plugin.PluginManager
import androidx.core.view.children
import worker.AnalyticsKey
import analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPxFloat
import app.util2.resString
import app.util2.setLinkClickable
import app.util2.resColor

@Route(path = "/app/AccountSettingActivity")
class AccountSettingActivity : BaseActivity() {
    override fun getScreenName(): String {
        return "setting"
    }

    val binding by inflateActivityBinding(AccountSettingInflater.INFLATER)

    override fun onLayoutReady() {
        val barMargin = (binding.root.width * (if (ContextUtil.isTablet(this)) 0.1f else 0.05f)).toInt()
        binding.root.updatePaddingSafe(right = barMargin, left = barMargin)
    }

    /**
     * Assigned once in init and kept for the activity's lifetime, and every WOL read and write in
     * this class goes through it.
     */
    val wolService: WolOperator
    var loadingDialog: LoadingDialog? = null

    /**
     * Runs during construction, before onCreate, so if no DevicePlugin is registered an
     * IllegalStateException stops the activity from being created. installPlugin is called each
     * time the activity is constructed.
     */
    init {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        wolService = (plugin as DevicePlugin).wolService
    }

    /**
     * Acts only on a change. With the service off, setWolEnabled(true) turns it on and stores
     * data_analysis_version = 1, while calling it again with true, or with false while it is off,
     * does nothing. Turning the setting off never stores the analytics value.
     */
    fun setWolEnabled(enabled: Boolean) {
        if (enabled != wolService.isWolEnabled()) {
            wolService.setWolEnabled(enabled)
            if (enabled) {
                Analytics.store().put(AnalyticsKey.data_analysis_version, 1)
            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding) {
            extraBinding.apply {
                tvWolTitle.setCornerRadius(dpToPxFloat(8))
                wolSwitch.apply {
                    // The switch takes the current state before its listener is attached, so this
                    // initial setChecked does not reach AccountSettingSwitchListener.
                    setChecked(wolService.isWolEnabled())
                    // this@with is the binding, so the listener gets both the activity and the
                    // whole screen binding.
                    setOnCheckedChangeListener(AccountSettingSwitchListener(this@AccountSettingActivity, this@with))
                }
                // The description is parsed as HTML so it can carry links. setLinkClickable
                // colours them with the two highlight colours and hands a tapped URL to
                // WebNavigator.openWebView.
                val wolContent = Html.fromHtml(resString(R.string.account_setting_wol_description), Html.FROM_HTML_MODE_LEGACY)
                tvWolDescription.apply {
                    text = wolContent
                    this.setLinkClickable(resColor(R.color.wol_highlight_color), resColor(R.color.wol_highlight_sub_color), { url -> WebNavigator.openWebView(this@AccountSettingActivity, url) })
                }
            }
            detailBinding.apply {
                // The detail row is hidden at once, yet it still gets its click handler with index
                // 0.
                root.gone()
                val detailLabel = resString(R.string.device_detail)
                subtitleView.text = detailLabel
                root.setOnClickAction(AccountSettingClickHandler(this@AccountSettingActivity, 0))
            }
            titleBinding.apply {
                val geminiLabel = resString(R.string.account_setting_gv_label)
                subtitleView.text = geminiLabel
                // The rows share AccountSettingClickHandler and are told apart by index: 0 for the
                // detail row, 1 for this row and 3 for logout. Index 2 does not appear in this
                // class.
                root.setOnClickAction(AccountSettingClickHandler(this@AccountSettingActivity, 1))
            }
            settingList.apply {
                setCornerRadius(dpToPxFloat(8))
                // Show a divider under every row except the last one
                children.forEachIndexed { index, view ->
                    if (index < this.childCount - 1) {
                        view.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
                    }
                }
            }
            // Logout uses the debounced listener, while the rows use setOnClickAction.
            logout.setDebouncedClickListener(AccountSettingClickHandler(this@AccountSettingActivity, 3))
        }
    }

    override fun onResume() {
        super.onResume()
        // AccountSettingListHider runs again on every resume, not only when the screen is first
        // shown.
        this.launch { AccountSettingListHider(this@AccountSettingActivity).run() }
    }

}
