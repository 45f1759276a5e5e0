/*
 * Hosts the account deletion flow in a navigation host. onCreate sets a fixed window background,
 * inflates a navigation graph and installs it on the host's controller, and makes the title's back
 * action walk that graph. onLayoutReady and finish apply the same side padding and close animation
 * as the account info screen.
 */
package com.ixsavo.account.ui.activity

import app.settings.ui.DeleteAccountBindingFactory
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.BaseActivity
import accountbinding.ActivityDeleteAccountBinding as AccountInfoDeleteActivityBinding
import delegates.inflateActivityBinding
import app.executors.ActivityUtils
import app.util2.ContextUtil
import app.ui3.setPaddingOptional

@Route(path = "/account/DeleteAccountActivity")
class DeleteAccountActivity : BaseActivity() {
    private val binding: AccountInfoDeleteActivityBinding by inflateActivityBinding(DeleteAccountBindingFactory)

    override fun onLayoutReady() {
        // Each side gets 10% of the root's width on tablets and 5% otherwise; the width stays 0
        // until layout.
        val paddingHorizontal: Int = (binding.root.width * (if (ContextUtil.isTablet(this)) 0.1F else 0.05F)).toInt()
        binding.root.setPaddingOptional(left = paddingHorizontal, right = paddingHorizontal)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(com.ixsavo.app.R.anim.page_close_enter, com.ixsavo.app.R.anim.page_close_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.decorView.setBackgroundColor(
            getColor(2131100830)
        )
        with(binding) {
            val navController = navHost.getFragment<NavHostFragment>().navController
            val graph = navController.navInflater.inflate(2131755009)
            navController.graph = graph
            // The title's click action gets both the nav controller and this activity.
            // Back steps through the delete flow's pages first and closes the screen on the first one.
            title.onBackClick = { if (!navController.popBackStack()) this@DeleteAccountActivity.finish() }
        }
    }
}
