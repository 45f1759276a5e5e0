/*
 * Shows the account info screen. onCreate inflates the layout, installs the first registered
 * StartupPlugin, gets its account service, and sets up the header, footer and setting rows. Two
 * observers are added to the service's userInfo: one is given the binding, the other the binding
 * and the activity. onLayoutReady pads the root sideways from its measured width, finish plays a
 * close animation, and every onResume launches showSettingsAfterDelay on the activity's own scope.
 */
package com.ixsavo.account.ui.activity

import app.settings.ui.AccountInfoBindingFactory
import app.settings.ui.AccountInfoClickHandler
import app.settings.ui.showSettingsAfterDelay
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.BaseActivity
import accountbinding.ActivityAccountInfoBinding as AccountSettingsInfoLayoutBinding
import delegates.inflateActivityBinding
import app.ui.callbacks.DispatchLambda as BindingActivityLambda
import app.lambdas.SwitchLambda
import app.screen.ObserverAdapter
import plugin.PluginManager
import app.startup2.StartupPlugin
import app.executors.ActivityUtils
import app.util2.ContextUtil
import app.ui3.gone
import app.ui3.setMarginsOptional
import app.ui3.setOnClickAction
import app.ui3.setPaddingOptional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPx
import app.util2.resString

@Route(path = "/account/AccountInfoActivity")
class AccountInfoActivity : BaseActivity() {
    internal val binding: AccountSettingsInfoLayoutBinding by inflateActivityBinding(AccountInfoBindingFactory)

    override fun getScreenName(): String = "account"

    override fun onLayoutReady() {
        // Each side gets a share of the root's width: 10% on tablets, 5% otherwise. A 1200 px
        // tablet root gets 120 px per side and a 720 px phone root gets 36 px. The width is 0
        // until layout, so this only works once the root has been laid out.
        val paddingHorizontal: Int = (binding.root.width * (if (ContextUtil.isTablet(this)) 0.1F else 0.05F)).toInt()
        binding.root.setPaddingOptional(left = paddingHorizontal, right = paddingHorizontal)
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish() so the close animation pair replaces the default
        // transition for leaving this screen.
        overridePendingTransition(com.ixsavo.app.R.anim.page_close_enter, com.ixsavo.app.R.anim.page_close_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding) {
            // If several StartupPlugin instances are registered, the first one is used. With none,
            // onCreate throws and the screen never opens.
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            val accountService = (plugin as StartupPlugin).getAccountService()

            header.root.setOnClickAction(AccountInfoClickHandler(this@AccountInfoActivity, 0))
            header.subtitleView.text = resString(2131952513)
            header.desc.setMarginsOptional(end = dpToPx(5))
            accountService.userInfo.observe(this@AccountInfoActivity, ObserverAdapter(24, SwitchLambda(22, this)))
            footer.root.gone()
            footer.subtitleView.setText(2131952414)
            accountService.userInfo.observe(
                this@AccountInfoActivity,
                ObserverAdapter(24, BindingActivityLambda(20, this, this@AccountInfoActivity))
            )
            // Show the divider under every setting row except the last one.
            val settingViews = settingList.children.filter { it is LinearLayout }.toList()
            // Only LinearLayout children are counted, so other views don't change which row is
            // last. With four rows, indices 0 to 2 show the divider and row 3 keeps its layout
            // default.
            settingViews.forEachIndexed { index, view ->
                if (index < settingViews.size - 1) {
                    view.findViewById<View>(2131362269).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to this screen starts the delayed step again.
        this.launch { showSettingsAfterDelay() }
    }
}
