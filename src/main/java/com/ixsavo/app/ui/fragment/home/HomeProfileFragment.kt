/*
 * Builds and runs the profile tab. createContentView inflates the layout, gives each settings row
 * its icon, title and click handler, shows the row dividers and stores the binding.
 * onBindContentView rebinds the view and starts the collector and the unread-message observer,
 * both tied to the view. onResume refreshes the startup config, runs the resume task and keeps the
 * VIP entry hidden. Each plugin is looked up in PluginManager's registry and installed before use,
 * and a missing plugin throws IllegalStateException.
 */
package com.ixsavo.app.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.ixsavo.provider.LazyCacheFragment
import app.task.ContactConfigCache
import contact.ContactConfigTask
import headerbinding.GroupHeaderBinding
import app.home.callbacks.ProfileClickHandler as MineActions
import homeaction.MineCollectTask
import homeaction.MineResumeTask
import homeaction.WalletItemTask
import itembinding.SettingItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.screen.ViewModelInitializer as ViewModelLoader
import app.remote.MessageCenterPlugin
import androidx.lifecycle.Observer
import pagebinding.MineBinding
import plugin.PluginManager
import app.state.FragmentHolder
import app.router.Router
import app.startup2.StartupPlugin
import viewbinding.MineHeaderBinding
import app.ui3.gone
import app.ui3.setOnClickAction
import app.ui3.setOnClickAction as setOnItemClickAction
import app.ui3.setPaddingOptional
import app.lorbefen.MainViewModel as HomeSharedViewModel
import homeaction.refresh
import kotlinx.coroutines.CoroutineScope
import app.util2.resString
import app.util2.isLandscape

class HomeProfileFragment : LazyCacheFragment() {

    /**
     * Set at the end of createContentView and again in onBindContentView; reading it before either
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MineBinding

    override val pageName: String = "mine"

    /**
     * The view model is created on the first read of value, with no locking, so it is only read
     * from the main thread; onResume forces that first read.
     */
    val serviceLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelLoader(15, this, FragmentHolder(this)))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ContactConfigCache.contactsState
        // Runs in GlobalScope, so this task is not cancelled when the fragment or its view is
        // destroyed.
        GlobalScope.launch(block = ContactConfigTask(2, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onResume() {
        super.onResume()
        // Takes the first registered StartupPlugin and installs it on every resume, before its
        // config service is refreshed.
        val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(startupPlugin)
        (startupPlugin as StartupPlugin).getConfigService().refresh()
        launchInScope(MineResumeTask(this, null))
        val vipInfo = binding.vipInfo as ComposeView
        // 会员信息入口始终隐藏
        serviceLazy.value as HomeSharedViewModel
        vipInfo.visibility = View.GONE
    }

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        val profileBinding = MineBinding.bind(view)
        binding = profileBinding
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
        // starts again on each bind.
        viewLifecycleOwner.lifecycleScope.launch(block = MineCollectTask(this, null) as suspend CoroutineScope.() -> Unit)
        val messagePlugin = PluginManager.registeredPlugins.firstOrNull { it is MessageCenterPlugin }
            ?: throw IllegalStateException("No IPlugin of ${MessageCenterPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(messagePlugin)
        val messageCenterController = (messagePlugin as MessageCenterPlugin).messageService
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // repeated binds do not pile up observers.
        messageCenterController.unreadState
          .observe(viewLifecycleOwner, Observer(MineActions(this, 0)))
    }

    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        val binding = MineBinding.bind(inflater.inflate(2131558521, container, false))

        val toolbarBinding = binding.header as MineHeaderBinding
        (toolbarBinding.clickZone as View).setOnClickAction(MineActions(this, 1))
        (toolbarBinding.scanCodeIv as ImageView).setOnClickAction(MineActions(this, 2))

        (binding.settingItem as SettingItemBinding).apply {
            icon.setImageResource(2131231350)
            title.text = resString(2131952420)
            // Unlike the other rows, this handler is built from the new binding plus the fragment
            // rather than from the fragment and a number.
            root.setOnItemClickAction(MineActions(binding, this@HomeProfileFragment))
        }
        (binding.screenItem as SettingItemBinding).apply {
            // This row and the preference header below are hidden but still get their click
            // handlers, so making them visible needs no further wiring.
            root.gone()
            icon.setImageResource(2131231160)
            title.text = resString(2131951882)
            root.setOnItemClickAction(MineActions(this@HomeProfileFragment, 4))
        }
        (binding.preferenceItem as GroupHeaderBinding).apply {
            root.gone()
            root.setOnItemClickAction(MineActions(this@HomeProfileFragment, 5))
        }
        (binding.feedbackItem as SettingItemBinding).apply {
            icon.setImageResource(2131231200)
            title.text = resString(2131952133)
            root.setOnItemClickAction(MineActions(this@HomeProfileFragment, 6))
        }
        (binding.aboutItem as SettingItemBinding).apply {
            icon.setImageResource(2131231372)
            title.text = resString(2131952536)
            root.setOnItemClickAction(MineActions(this@HomeProfileFragment, 7))
        }
        val walletItem = binding.walletItem as SettingItemBinding
        // With Main.immediate on the main thread, the task runs at once until its first
        // suspension, so anything it sets before then is set before the icon and title below.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate, block = WalletItemTask(walletItem, null))
        walletItem.apply {
            icon.setImageResource(2131231153)
            title.text = resString(2131952483)
            root.setOnItemClickAction(MineActions(this@HomeProfileFragment, 8))
        }

        // 除最后一项外，其余设置项都显示分割线
        val settingList = binding.settingList as LinearLayout
        // With 6 children, indices 0 to 4 show their divider and index 5, the last one, keeps the
        // layout's own visibility.
        settingList.children.forEachIndexed { index, child ->
            if (index < settingList.childCount - 1) {
                // Every row except the last must contain a view with this id; otherwise the
                // assignment to a non-null View throws.
                val divider: View = child.findViewById(2131362269)
                divider.visibility = View.VISIBLE
            }
        }

        val scrollView = binding.root as ScrollView
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, Router(17))
        // Stored only after all the wiring above, and replaced later by onBindContentView with a
        // binding of the same view.
        this.binding = binding
        return scrollView
    }

    override fun onUpdatePadContent() {
        super.onUpdatePadContent()
        val binding = this.binding
        val configuration = resources.configuration
        val isLandscape = configuration.isLandscape()
        // Width 1200 px in landscape gives 120 px on each side, and 800 px in portrait gives 40
        // px; toInt truncates, and a width of 0 before layout gives no padding.
        val k = ((binding.root as ScrollView).width * if (isLandscape) 0.1f else 0.05f).toInt()
        (binding.scrollContent as LinearLayout).setPaddingOptional(left = k, right = k)
    }
}
