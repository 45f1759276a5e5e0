package com.ixsavo.app.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account2.AccountStore
import app.core.BaseActivity
import app.dispatch2.CallbackDispatcher
import app.executors.ActivityUtils
import app.lorbefen.MainViewModel
import app.lorbefen.TabType
import app.model2.TypeHolder
import app.obnodex.boot.ObnoDexPlugin
import app.prefs.AppPreferences
import app.remote.MessageCenterPlugin
import app.screen.CheckUpgradeCoroutine
import app.screen.MainBindingInflater
import app.screen.ObserveBadgeCoroutine
import app.screen.ObserveTabsCoroutine
import app.screen.TabPagerAdapter
import app.screen.TabSelectListener
import app.screen.TabSelectionListener
import app.util2.HandlerUtil
import app.upgrade.UpgradeChecker
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragment
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import databinding.ActivityMainBinding
import kotlinx.coroutines.channels.Channel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import plugin.PluginManager
import plugin.deeplink.DeepLinkPlugin

/**
 * The home shell: a tab strip over a pager with one fragment per tab (devices, assistance, cloud
 * PC, mine). The tab list comes from MainViewModel; at start the upgrade check runs.
 */
@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity() {
    val binding: ActivityMainBinding by lazy { MainBindingInflater.invoke(layoutInflater) }
    val viewModel: MainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }
    val tabs = mutableListOf<TabType>()
    var currentTab = TabType.Device
    val fragmentStore = FragmentStore()
    val tabNavigator = lazy { UpgradeChecker() }
    /** Requests to report once the upgrade dialogs are done; CheckUpgradeCoroutine shows them. */
    val upgradeReporter = Channel<TypeHolder>(Channel.UNLIMITED)
    var isFirstResume = false
    var mineRedPointShown = false

    /** One fragment per tab, made with the activity. */
    class FragmentStore {
        val fragments = Fragments()
    }

    class Fragments {
        private val byTab = mapOf<TabType, Fragment>(
            TabType.Device to HomeRemoteDeviceFragment(),
            TabType.ObnoDex to HomeObnoDexFragment(),
            TabType.Assist to HomeAssistanceFragment(),
            TabType.Mine to HomeProfileFragment()
        )

        fun find(tab: TabType): Fragment? = byTab[tab]
    }

    fun getMainBinding(): ActivityMainBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Every tab's page is kept while moving between tabs, as the cloud PC page keeps its own.
        binding.pager.offscreenPageLimit = TabType.entries.size
        binding.pager.adapter = TabPagerAdapter(this, supportFragmentManager, 0)
        binding.pager.addOnPageChangeListener(TabSelectionListener(0, this))
        binding.tabLayout.addOnTabSelectedListener(TabSelectListener(this, binding.pager, 0))
        // The cloud PC tab shows when the user's cloud-PC UI switch (ui_switch), as the cloud plugin
        // last stored it per user, is on.
        val switches = JSONObject(AppPreferences.store.getString("key_cloud_pc_user_switch", null) ?: "{}")
        if (switches.optBoolean(AccountStore.getUserId())) viewModel.enableObnoDex() else viewModel.disableObnoDex()
        // The plugin's sync after login may store the switch only once home shows: the tab comes then.
        val cloudPlugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin } as ObnoDexPlugin?
            ?: throw IllegalStateException("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
        lifecycleScope.launch {
            cloudPlugin.storedSwitches.collect { stored ->
                if (stored != null && JSONObject(stored).optBoolean(AccountStore.getUserId())) viewModel.enableObnoDex()
            }
        }
        lifecycleScope.launch(block = ObserveTabsCoroutine(this))
        lifecycleScope.launch(block = ObserveBadgeCoroutine(this))
        lifecycleScope.launch(block = CheckUpgradeCoroutine(this))
        // The Mine tab's unread dot follows the message centre's unread count.
        val messagePlugin = PluginManager.registeredPlugins.firstOrNull { it is MessageCenterPlugin } as MessageCenterPlugin?
            ?: throw IllegalStateException("No IPlugin of ${MessageCenterPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(messagePlugin)
        val unreadDot = CallbackDispatcher(16, this)
        messagePlugin.messageService.unreadState.observe(this, Observer { unreadDot(it) })
        // A link that started home (DeepLinkActivity's jump_link) opens over it once home is up.
        val jumpLink = intent.getStringExtra("jump_link")
        if (jumpLink != null && savedInstanceState == null) {
            val linkPlugin = PluginManager.registeredPlugins.firstOrNull { it is DeepLinkPlugin } as DeepLinkPlugin?
                ?: throw IllegalStateException("No IPlugin of ${DeepLinkPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(linkPlugin)
            HandlerUtil.handler().post { linkPlugin.handleLink(this, jumpLink) }
        }
    }
}
