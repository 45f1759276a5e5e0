/*
 * Opens the login flow. The window resizes for the soft keyboard, the status bar is styled, a
 * navigation graph is installed with its start destination replaced, and a force-upgrade check
 * starts in a coroutine.
 */
package com.ixsavo.account.ui.activity

import app.settings.ui.checkForceUpgrade
import app.settings.ui.WidgetNavigationBindingFactory
import android.os.Bundle
import android.view.WindowManager
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import widgetbinding.WidgetNavigationBinding as AccountActivityLoginBinding
import app.core.BaseActivity
import delegates.inflateActivityBinding
import statusbar.StatusBarUtils
import kotlinx.coroutines.launch

@Route(path = "/account/LoginActivity")
class LoginActivity : BaseActivity() {

    private val binding: AccountActivityLoginBinding by inflateActivityBinding(WidgetNavigationBindingFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        StatusBarUtils.setLightStatusBar(window, false)
        setContentView(binding.root)

        binding.root.setBackgroundResource(2131099711)

        binding.fragment.getFragment<NavHostFragment>().navController.run {
            // The start destination is changed inside apply, before the graph is assigned, because
            // assigning the graph navigates to whatever start destination it holds.
            graph = navInflater.inflate(2131755010).apply {
                setStartDestination(2131363006)
            }
        }

        // Inside launch, this refers to the new coroutine's scope, not to the activity.
        launch { checkForceUpgrade(this) }
    }
}
