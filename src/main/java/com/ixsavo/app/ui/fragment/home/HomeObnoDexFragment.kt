/*
 * Shows a tab strip over a pager with one page per entry in tabs. createContentView builds a
 * custom title view for each tab, sets the pager adapter and links the strip and pager both ways
 * with two listeners. Each resume checks the view model's header and starts a cloud discovery
 * refresh. onSwitchTab carries EventBus's Subscribe annotation, imported as j. Register and
 * unregister on ConfigHolder.DEFAULT_CONFIG bracket the time the view is bound.
 */
package com.ixsavo.app.ui.fragment.home

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import app.config.ConfigHolder

import app.home.callbacks.ObnoDexTab

import app.cloud.AppGlobals
import app.cloud.RefreshCloudDiscovery

import obnodex.ObnoDexSessionViewModel

import com.ixsavo.provider.LazyCacheFragment

import app.router.Router


import java.util.Objects

import kotlinx.coroutines.launch

import app.perf.ComponentFactory

import org.greenrobot.eventbus.Subscribe as j

import rows.DelayRowBinding

import app.screen.TabPagerAdapter
import app.screen.TabSelectListener
import app.screen.TabSelectionListener
import app.screen.ViewModelInitializer

import app.state.FragmentHolder

import app.ui3.setMarginsOptional
import androidx.viewbinding.ViewBindings
import app.util2.resString
import app.util2.isLandscape

class HomeObnoDexFragment : LazyCacheFragment() {
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(14, this, FragmentHolder(this)))
    /**
     * The order of this list sets the tab positions, and onSwitchTab looks up positions by the
     * same order.
     */
    val tabs = mutableListOf(ObnoDexTab.Devices, ObnoDexTab.Discovery)
    val tabFragments = lazy(ComponentFactory(10))
    private lateinit var binding: DelayRowBinding

    override fun onResume() {
        super.onResume()
        // fails with a NullPointerException when the view model has no header
        Objects.requireNonNull((viewModelLazy.value as ObnoDexSessionViewModel).header)
        // Runs on the app-wide IO scope rather than lifecycleScope, so the refresh is not
        // cancelled when this fragment pauses or goes away.
        AppGlobals.ioScope.launch { RefreshCloudDiscovery(false).run() }
    }

    @j
    fun onSwitchTab(tab: ObnoDexTab) {
        // indexOf gives the position that matches the order used in createContentView; binding
        // must already be set by createContentView or onBindContentView.
        binding.tabs.selectTab(binding.tabs.getTabAt(tabs.indexOf(tab)), true)
    }

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        binding = DelayRowBinding.bind(view)
        ConfigHolder.DEFAULT_CONFIG.register(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        val binding = DelayRowBinding.bind(inflater.inflate(2131558514, container, false))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, Router(17))
        // The limit equals the tab count, so with two tabs neither page is torn down when
        // switching.
        binding.viewPager2.offscreenPageLimit = tabs.size
        binding.viewPager2.adapter = TabPagerAdapter(this, childFragmentManager, 1)
        tabs.forEach {
            val tab = binding.tabs.newTab()
            val view = layoutInflater.inflate(2131558455, tab.view, false)
            // findChildViewById can return null; in that case it fails right away with the missing
            // resource's name instead of failing later.
            val title = ViewBindings.findChildViewById<View>(view, 2131363123) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363123))
            val layout = view as ConstraintLayout
            // A when expression with no else must cover every ObnoDexTab value, so a new value
            // will not compile until it gets a title here.
            title.text = when (it) {
                ObnoDexTab.Devices -> resString(2131951755)
                ObnoDexTab.Discovery -> resString(2131952009)
            }
            tab.setCustomView(layout)
            binding.tabs.addTab(tab)
        }
        binding.tabs.addOnTabSelectedListener(TabSelectListener(binding, binding.viewPager2, 1))
        binding.viewPager2.addOnPageChangeListener(TabSelectionListener(1, binding))
        this.binding = binding
        return binding.root
    }

    override fun onUnbindContentView() {
        super.onUnbindContentView()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    override fun onUpdatePadContent() {
        super.onUpdatePadContent()
        val isTablet = resources.configuration.isLandscape()
        val binding = this.binding
        val context = requireContext()
        // Margin is 10% of the display width in landscape and 5% otherwise; a 1080 px wide display
        // gives 108 or 54 px on each side of the tabs.
        val margin = (if (isTablet) context.resources.displayMetrics.widthPixels * 0.1 else context.resources.displayMetrics.widthPixels * 0.05).toInt()
        binding.tabs.setMarginsOptional(start = margin, end = margin)
    }
}
