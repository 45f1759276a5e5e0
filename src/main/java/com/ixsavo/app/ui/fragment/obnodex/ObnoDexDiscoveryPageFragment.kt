/*
 * Renders one discovery page as a two-column grid RecyclerView. The view is kept in recyclerView
 * and returned again on later onCreateView calls, so the adapter and scroll position survive view
 * recreation. Five view-scoped coroutines observe state and device data. updateScrollState writes
 * whether the list is scrolled away from the top into the host view model's listScrolled. onResume
 * reads the tab's arguments into analytics parameters.
 */
package com.ixsavo.app.ui.fragment.obnodex

import app.state.FragmentHolder
import app.screen.ViewModelInitializer
import app.devices.ui.ObnoDexDiscoveryPageAdapter
import app.obnodex.ObnoDexDiscoveryViewModel
import cloudpclist.ObnoDexListViewModel as ObnoDexDiscoveryHostViewModel
import app.ui.decor.SpacingItemDecoration
import app.ui.dispatch.DispatchRunnable
import app.ui.dispatch.FragmentItemAction
import app.ui.dispatch.ScrollCallback
import app.ui.dispatch.FragmentSupplier
import app.ui.dispatch.observeState
import app.ui.dispatch.observeDevice
import app.ui.dispatch.collectOnDestroy
import app.ui.dispatch.collectOnDestroyAlt
import app.ui.dispatch.collectFlow
import app.screen.keyboard.EmulatorSpanLookup
import app.dispatch2.CallbackDispatcher
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import kotlinx.coroutines.launch
import worker.AnalyticsKey

class ObnoDexDiscoveryPageFragment : BlinkFragment() {
    lateinit var contentAdapter: ObnoDexDiscoveryPageAdapter
    var recyclerView: RecyclerView? = null
    /**
     * The two lazies use different initializer arguments. One yields the tab view model with its
     * arguments, and the other is cast to the host list view model.
     */
    val tabViewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(3, this, FragmentHolder(this)))
    val scrollViewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(4, this, FragmentSupplier(this, 0)))
    var dialog: MessageDialog? = null
    var confirmDialog: MessageConfirmDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the list only when none exists yet, so contentAdapter is assigned once on first
        // creation.
        val recycler = recyclerView ?: RecyclerView(inflater.context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentAdapter = ObnoDexDiscoveryPageAdapter(
                FragmentItemAction(this@ObnoDexDiscoveryPageFragment, 0),
                CallbackDispatcher(28, this@ObnoDexDiscoveryPageFragment),
                FragmentItemAction(this@ObnoDexDiscoveryPageFragment, 1),
            )
            setAdapter(contentAdapter)
            setLayoutManager(
                GridLayoutManager(requireContext(), 2).also { grid ->
                    grid.spanSizeLookup = EmulatorSpanLookup(contentAdapter)
                }
            )
            // A null item animator disables the default add, remove and change animations.
            setItemAnimator(null)
            addItemDecoration(SpacingItemDecoration())
            addOnScrollListener(ScrollCallback(0, this@ObnoDexDiscoveryPageFragment))
        }.also { recyclerView = it }
        return recycler
    }

    override fun onResume() {
        super.onResume()
        updateScrollState()
        // Both casts throw if the argument value is null or not a String.
        val tabName = getTabViewModel().pcTypeArg.value as String
        val tabGroup = getTabViewModel().deviceIdArg.value as String
        // Screen-view parameters for the current tab
        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.content_string, tabName)
        params.put(AnalyticsKey.cloud_tab_name, tabGroup)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector is cancelled with the view lifecycle scope when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeState(this@ObnoDexDiscoveryPageFragment) }
        viewLifecycleOwner.lifecycleScope.launch { observeDevice(this@ObnoDexDiscoveryPageFragment) }
        viewLifecycleOwner.lifecycleScope.launch { collectOnDestroy(this@ObnoDexDiscoveryPageFragment) }
        viewLifecycleOwner.lifecycleScope.launch { collectOnDestroyAlt(this@ObnoDexDiscoveryPageFragment) }
        viewLifecycleOwner.lifecycleScope.launch { collectFlow(this@ObnoDexDiscoveryPageFragment) }
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        val recycler = recyclerView
        if (recycler != null) {
            // Posting runs the update after the list's pending layout pass; nothing is posted when
            // no list exists.
            recycler.post(DispatchRunnable(0, this))
        }
    }

    fun updateScrollState() {
        // An offset of 0 means the list sits at the top, and a missing list counts as top. An
        // offset of 120 gives true.
        val scrolled = (recyclerView?.computeVerticalScrollOffset() ?: 0) != 0
        val flow = (scrollViewModelLazy.value as ObnoDexDiscoveryHostViewModel).listScrolled
        flow.value = scrolled
    }

    fun getTabViewModel(): ObnoDexDiscoveryViewModel = tabViewModelLazy.value as ObnoDexDiscoveryViewModel
}
