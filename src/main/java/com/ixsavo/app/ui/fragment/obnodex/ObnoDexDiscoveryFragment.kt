/*
 * Hosts a TabLayout over a ViewPager2 whose adapter starts with an empty page list.
 * createContentView wires the pager, the page-change callback, the tab listener and the reload
 * button. onBindContentView stores the binding and starts three view-scoped coroutines that update
 * the pager and views. onDestroy detaches both listeners from the last binding, and the companion
 * helper switches a tab's text between bold and normal.
 */
package com.ixsavo.app.ui.fragment.obnodex

import app.ui.binding.PageBinding
import app.state.FragmentHolder
import app.screen.ViewModelInitializer
import app.ui.dispatch.PageChangeDispatcher
import app.recycler.ui.TabSelectionListener
import app.devices.ui.ObnoDexViewModel
import app.dispatch2.CallbackDispatcher
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.ui.binding3.DoublePanelBinding
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import com.ixsavo.app.R
import com.google.android.material.tabs.TabLayout
import com.ixsavo.provider.LazyCacheFragment
import kotlinx.coroutines.launch
import worker.AnalyticsKey
import app.ui.dispatch.ObnoDexDiscoveryCollector
import app.ui.dispatch.collectObnoDexState
import app.ui.dispatch.collectObnoDexBinding
import app.util2.dpToPx
import app.util2.isLandscape

/**
 * Hosts a TabLayout and a ViewPager2 whose pages come from ObnoDexViewModel.
 */
class ObnoDexDiscoveryFragment : LazyCacheFragment() {
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the value must only be first read on one
     * thread.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(2, this, FragmentHolder(this)))

    /** The discovery list's view model (its load state and the list's scrolled flag). */
    val viewModel: cloudpclist.ObnoDexListViewModel
        get() = viewModelLazy.value as cloudpclist.ObnoDexListViewModel
    /**
     * Null until createContentView; onBindContentView starts no collectors while it is null.
     */
    var pagerAdapter: ObnoDexViewModel? = null
    /**
     * Int-keyed maps; LinkedHashMap iterates in insertion order.
     */
    val pageStatesByTab = LinkedHashMap<Int, Int>()
    val pageFragmentsByTab = LinkedHashMap<Int, Int>()
    val pageChangeCallback = PageChangeDispatcher(0, this)
    val tabSelectedListener = TabSelectionListener(1, this)
    var binding: PageBinding? = null

    override fun onDestroy() {
        super.onDestroy()
        // Returns when no view was ever bound, leaving nothing to detach.
        val b = binding ?: return
        (b.titleView as ViewPager2).unregisterOnPageChangeCallback(pageChangeCallback)
        (b.headerView as TabLayout).removeOnTabSelectedListener(tabSelectedListener)
    }

    override fun onResume() {
        super.onResume()
        // Builds a fresh analytics parameter set tagged with data_analysis_version 1 on each
        // resume.
        Analytics.newParams().put(AnalyticsKey.data_analysis_version, 1)
    }

    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        val pageView = PageBinding.bindTabs(inflater.inflate(R.layout.fragment_cloud_pc_discovery, container, false))

        pagerAdapter = ObnoDexViewModel(this).also { it.pages = emptyList() }
        val viewPager = pageView.titleView as ViewPager2
        // Keeps one page on each side of the current one alive. The pager's first child is its
        // internal RecyclerView, which caches two item views when present.
        viewPager.setOffscreenPageLimit(1)
        (viewPager.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(2)
        viewPager.setAdapter(pagerAdapter)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        (pageView.headerView as TabLayout).addOnTabSelectedListener(tabSelectedListener)

        val reloadRoot = (pageView.footerView as DoublePanelBinding).reloadRoot
        reloadRoot.setDebouncedClickListener(CallbackDispatcher(27, this))

        return pageView.rootGroup as ConstraintLayout
    }

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        val pageView = PageBinding.bindTabs(view)
        binding = pageView
        // The binding is stored even when the adapter is missing, so padding and tab updates still
        // work.
        val adapter = pagerAdapter ?: return
        // All three coroutines run in the view lifecycle scope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ObnoDexDiscoveryCollector(this@ObnoDexDiscoveryFragment, pageView).collect() }
        viewLifecycleOwner.lifecycleScope.launch { collectObnoDexState(this@ObnoDexDiscoveryFragment, adapter) }
        viewLifecycleOwner.lifecycleScope.launch { collectObnoDexBinding(this@ObnoDexDiscoveryFragment, pageView) }
    }

    override fun onUpdatePadContent() {
        super.onUpdatePadContent()
        val isLandscape = resources.configuration.isLandscape()
        val b = binding ?: return
        // Padding is 10% (landscape) or 5% (portrait) of the display width minus 12dp. A 1080px
        // portrait screen at density 3 gives 54 - 36 = 18px on the left and right.
        val paddingSize = (requireContext().resources.displayMetrics.widthPixels * (if (isLandscape) 0.1 else 0.05)).toInt() - dpToPx(12)
        (b.headerView as TabLayout).setPaddingOptional(paddingSize, right = paddingSize)
    }

    companion object {
        @JvmStatic
        fun updateTabTypeface(fragment: ObnoDexDiscoveryFragment, position: Int, selected: Boolean) {
            val binding = fragment.binding ?: return
            val tab = (binding.headerView as TabLayout).getTabAt(position) ?: return
            val textView = tab.view.children.firstOrNull { it is TextView } as? TextView
                ?: return
            if (selected) {
                textView.setTypeface(textView.typeface, Typeface.BOLD)
            } else {
                // Typeface.create builds a normal-weight variant. Passing NORMAL to setTypeface
                // with the current bold typeface would keep it bold.
                textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL))
            }
        }
    }
}
