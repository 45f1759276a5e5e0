/*
 * Builds the remote assistance screen. createContentView inflates the layout, adds text watchers,
 * focus listeners, click listeners and an uppercase filter to the form fields, and stores the
 * binding. onBindContentView binds the view again and attaches one UI handler to each of the view
 * model's LiveData states for the view's lifetime. onUpdatePadContent sizes the content panel and
 * its side padding by orientation. applyInsetsRequest scrolls the page whenever the keyboard
 * height changes.
 */
package com.ixsavo.app.ui.fragment.home

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.home.callbacks.ScrollToActionButtonCoroutine
import app.util2.ViewInsetsBinder

import app.home.callbacks.HomeAssistanceActionHandler
import callbacks.HomeAssistanceActionListener
import callbacks.HomeAssistanceClickListener
import app.home.callbacks.HomeAssistanceCollector
import callbacks.HomeAssistanceFocusListener
import app.home.callbacks.HomeAssistanceTextWatcher
import app.home.callbacks.HomeAssistanceUiHandler

import com.ixsavo.app.ui.dialog.RecentConnectionsBottomSheetDialog
import com.ixsavo.provider.LazyCacheFragment
import com.ixsavo.widget.dialog.MessageDialog

import app.router.Router

import app.executors.ActivityUtils

import app.ui.binding.HomeAssistanceBinding as ScreenBinding

import app.lorbefen.RemoteAssistanceViewModel

import androidx.lifecycle.Observer
import app.screen.ViewModelInitializer

import app.state.FragmentHolder

import app.ui3.setPaddingOptional
import app.ui3.setPaddingOrKeep
import app.util2.dpToPx
import app.util2.isLandscape
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeAssistanceFragment : LazyCacheFragment() {
    /**
     * LazyThreadSafetyMode.NONE uses no locking, so the first read of viewModel must not race
     * across threads; the getter casts the stored value to RemoteAssistanceViewModel on every
     * read.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(13, this, FragmentHolder(this)))
    /**
     * Default lazy, so creation is synchronized; panel casts the value to ViewInsetsBinder.
     */
    val lazyPanel = lazy(HomeAssistanceActionHandler(this, 0))
    /**
     * Set by both createContentView and onBindContentView; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScreenBinding
    var messageDialog: MessageDialog? = null

    val viewModel: RemoteAssistanceViewModel
        get() = viewModelLazy.value as RemoteAssistanceViewModel

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        binding = ScreenBinding.bind(view)
        lifecycleScope.launch { HomeAssistanceCollector() }
        // Every state gets its own HomeAssistanceUiHandler with a distinct index, and each is tied
        // to viewLifecycleOwner, so LiveData drops these observers when the view is destroyed and
        // a rebuilt view starts with a fresh set instead of doubling them.
        viewModel.connectIdState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 0)))
        viewModel.connectCodeState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 5)))
        viewModel.canConnectState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 6)))
        viewModel.remoteSessionIdState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 7)))
        viewModel.remoteActiveState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 8)))
        viewModel.exitFlagState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 9)))
        viewModel.sessionInfoState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 10)))
        viewModel.loadingState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 11)))
        viewModel.lastErrorState.observe(viewLifecycleOwner, Observer(HomeAssistanceUiHandler(this, 12)))
    }

    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        // Inflated with attachToRoot false, so container stays unchanged and the root is only
        // handed back to the caller.
        val binding = ScreenBinding.bind(inflater.inflate(2131558524, container, false))
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer, Router(16))
        binding.contentPanel.apply {
            subtitleView.addTextChangedListener(HomeAssistanceTextWatcher(0, this@HomeAssistanceFragment))
            subtitleView.setOnFocusChangeListener(HomeAssistanceFocusListener(1))
            val caps = InputFilter.AllCaps()
            // AllCaps is appended to the filters already on the field instead of replacing them,
            // so earlier filters still apply; typed lowercase letters reach the text watcher
            // already uppercased.
            edtVerificationCode.filters = edtVerificationCode.filters.toMutableList().apply { add(caps) }.toTypedArray()
            edtVerificationCode.addTextChangedListener(HomeAssistanceTextWatcher(1, this@HomeAssistanceFragment))
            edtVerificationCode.setOnFocusChangeListener(HomeAssistanceFocusListener(0))
            iconView.setOnClickListener(HomeAssistanceClickListener(this@HomeAssistanceFragment, binding, 0))
            footerView.setOnClickListener(HomeAssistanceClickListener(this@HomeAssistanceFragment, binding, 1))
            contentLayout.setOnClickListener(HomeAssistanceActionListener(this@HomeAssistanceFragment, 0))
            titleView.setOnClickListener(HomeAssistanceActionListener(this@HomeAssistanceFragment, 1))
        }
        // The local binding shadows the field until this point; only after this assignment do
        // other methods reach these views.
        this.binding = binding
        return binding.root
    }

    override fun onUpdatePadContent() {
        super.onUpdatePadContent()
        val binding = this.binding
        // Despite the name, this is true whenever the configuration is landscape.
        val isTablet = resources.configuration.isLandscape()
        binding.bgTop.isVisible = true
        binding.padSpace.isVisible = !isTablet
        // The panel is fixed at 460 x 500 dp in both orientations; only the top margin differs, 14
        // dp in landscape and 0 otherwise.
        binding.contentPanel.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = dpToPx(460)
            height = dpToPx(500)
            topMargin = if (isTablet) dpToPx(14) else 0
        }
        binding.contentPanel.root.setPaddingOrKeep(dpToPx(48), dpToPx(50), dpToPx(48), dpToPx(100))
        // Side padding is 10% of the root width in landscape and 5% otherwise, e.g. 1200 px gives
        // 120 or 60 px; before the first layout the width is 0, so the padding is 0.
        val horizontalPadding = (if (isTablet) binding.root.width * 0.1f else binding.root.width * 0.05f).toInt()
        binding.contentContainer.setPaddingOptional(left = horizontalPadding, right = horizontalPadding)
    }

    /** The IME insets of the page, made on first use for the view lifecycle. */
    val panel: ViewInsetsBinder
        get() = lazyPanel.value as ViewInsetsBinder

    /**
     * Keeps the form above the keyboard for each new IME height (0 while hidden): the page scrolls
     * so the start button shows, or returns to the top when the keyboard goes.
     */
    suspend fun applyInsetsRequest(imeHeight: Int) {
        ScrollToActionButtonCoroutine(this).scroll(imeHeight > 0)
    }

    fun findRecentConnectionsDialog(): RecentConnectionsBottomSheetDialog? {
        // The safe cast returns null both when no fragment has this tag and when the tagged
        // fragment is of another type.
        return childFragmentManager.findFragmentByTag("dialog_recent_connections") as? RecentConnectionsBottomSheetDialog
    }
}
