/*
 * Shows a folder listing loaded from the device held in the view model's selection state, lets the
 * user mark entries, and hands the marked files to a transfer coroutine. onCreateView builds the
 * binding, routes row clicks to viewModel.setItemSelected and starts loadFiles for the path given
 * in the arguments. onViewCreated then starts collector jobs on the view lifecycle that feed view
 * model state back into the binding. The binding is cached until onDestroy, so a recreated view
 * reuses the same hierarchy. The download tip's side margins depend on tablet and landscape and
 * are set again after a screen-changing configuration change.
 */
package com.ixsavo.app.ui.fragment.file

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ChipLayoutBinding
import binding.TextItemBinding
import app.allavio.FileTransferConnectPresenter
import com.ixsavo.provider.BlinkFragment
import com.tencent.mars.xlog.Log
import app.core2.ScreenBridge
import app.ui.dispatch.DispatchRunnable
import app.filetransfer.loadFiles
import app.filetransfer.RemoteExplorerViewModel
import app.reflect.EmptyCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlin.jvm.internal.Ref
import app.filetransfer.File
import app.filetransfer.SendFilesCoroutine
import androidx.navigation.fragment.findNavController
import app.stacktrace.Logger2 as LogTag
import navigation.NavigateHandler
import app.screen.ViewModelInitializer
import app.state.FragmentHolder
import kotlin.LazyThreadSafetyMode as LazyMode
import kotlin.Lazy as LazyValue
import kotlin.lazy
import transfer.BottomSpaceDecoration
import app.transfer.ComputerCollectorJob
import app.transfer.ErrorCollectorJob
import app.transfer.ExplorerAdapter
import app.transfer.FileCollectorJob
import app.transfer.LayoutHeightListener
import app.transfer.MediaCollectorJob
import app.transfer.RefreshCollectorJob
import app.transfer.RemoteExplorerClickListener
import app.transfer.RemoteExplorerLayoutListener
import app.ui3.setDebouncedClickListener
import app.ui3.setMarginsOptional
import androidx.core.view.ViewCompat
import ui.compat.UiCallbacks
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import app.util2.dpToPx
import app.util2.resString
import app.util2.isLandscape
import app.util2.isTablet
import app.util2.screenChanged

class RemoteExplorerFragment : BlinkFragment() {
    override val pageName = "remote_file_explorer"

    /**
     * Stays set across onDestroyView and is cleared only in onDestroy, so onCreateView can hand
     * back the same root view when the fragment returns from the back stack.
     */
    var binding: ChipLayoutBinding? = null
    /**
     * LazyMode.NONE does no locking, so the first read of viewModel has to happen on one thread,
     * here the main thread through the lifecycle callbacks.
     */
    val viewModelLazy: LazyValue<*> = lazy(LazyMode.NONE, ViewModelInitializer(12, this, FragmentHolder(this)))
    lateinit var explorerItemAdapter: ExplorerAdapter

    /**
     * Holds the current refresh spin so that a new spin or onDestroyView can cancel it.
     */
    var rotateAnimator: ViewPropertyAnimator? = null
    /**
     * Created in onViewCreated and detached in onDestroyView; each new view gets its own instance.
     */
    var connectStatusMonitor: FileTransferConnectPresenter? = null
    /**
     * Snapshot of the last configuration seen; onConfigurationChanged compares against it before
     * overwriting it.
     */
    val lastConfiguration = Configuration()

    val viewModel: RemoteExplorerViewModel
        get() = viewModelLazy.value as RemoteExplorerViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reusing the cached binding skips inflation and all the setup below, including the path
        // load, so the listing is loaded only when the binding is first built.
        binding?.let { cachedBinding ->
            binding = cachedBinding
            return cachedBinding.rootView
        }
        // missingId is moved forward before each lookup, so a null result leaves it pointing at
        // the id that failed and the throw at the end names that view.
        val root = inflater.inflate(2131558526, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var missingId = 2131362007
        run findViews@{
            val back = ViewBindings.findChildViewById<View>(root, 2131362007) as ImageView? ?: return@findViews
            missingId = 2131362102
            val close = ViewBindings.findChildViewById<View>(root, 2131362102) as ImageView? ?: return@findViews
            missingId = 2131362141
            val headerView = ViewBindings.findChildViewById<View>(root, 2131362141) as View? ?: return@findViews
            val connectStatusHeader = TextItemBinding.bind(headerView)
            missingId = 2131362274
            val downloadBtn = ViewBindings.findChildViewById<View>(root, 2131362274) as Button? ?: return@findViews
            missingId = 2131362275
            val downloadTipText = ViewBindings.findChildViewById<View>(root, 2131362275) as TextView? ?: return@findViews
            missingId = 2131362276
            val downloadTipContainer = ViewBindings.findChildViewById<View>(root, 2131362276) as ConstraintLayout? ?: return@findViews
            missingId = 2131362348
            val cardRecyclerView = ViewBindings.findChildViewById<View>(root, 2131362348) as RecyclerView? ?: return@findViews
            missingId = 2131362579
            val locationText = ViewBindings.findChildViewById<View>(root, 2131362579) as TextView? ?: return@findViews
            missingId = 2131362580
            val iconView = ViewBindings.findChildViewById<View>(root, 2131362580) as ImageView? ?: return@findViews
            missingId = 2131362960
            val subtitleText = ViewBindings.findChildViewById<View>(root, 2131362960) as TextView? ?: return@findViews
            missingId = 2131363129
            val titleText = ViewBindings.findChildViewById<View>(root, 2131363129) as TextView? ?: return@findViews
            missingId = 2131363139
            val toolBar = ViewBindings.findChildViewById<View>(root, 2131363139) as ConstraintLayout? ?: return@findViews

            val newBinding = ChipLayoutBinding(
                root as ConstraintLayout, back, close, connectStatusHeader, downloadBtn, downloadTipText,
                downloadTipContainer, cardRecyclerView, locationText, iconView, subtitleText, titleText, toolBar
            ).apply {
                // Row clicks go straight to viewModel::setItemSelected; the adapter reference is
                // kept for the notifyDataSetChanged calls in the companion helpers.
                cardRecyclerView.adapter = ExplorerAdapter(
                    onNavigate = NavigateHandler(1, this@RemoteExplorerFragment),
                    onItemClick = viewModel::setItemSelected
                ).also { explorerItemAdapter = it }
                cardRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                // With no item animator, selection changes redraw rows at once without animating.
                cardRecyclerView.itemAnimator = null
                // Leaves room below the list for the download tip.
                val bottomSpaceDecoration = BottomSpaceDecoration()
                cardRecyclerView.addItemDecoration(bottomSpaceDecoration)
                ViewCompat.setOnApplyWindowInsetsListener(toolBar, UiCallbacks(15))

                // Missing arguments become an empty path, an empty name and no back button; the
                // back button is shown and wired only when show_close_button is true.
                val path = arguments?.getString("path").orEmpty()
                val fileName = arguments?.getString("name").orEmpty()
                val showCloseBtn = arguments?.getBoolean("show_close_button") == true
                if (showCloseBtn) {
                    back.visibility = View.VISIBLE
                    back.setDebouncedClickListener(RemoteExplorerClickListener(this@RemoteExplorerFragment, 0))
                } else {
                    back.visibility = View.GONE
                }
                // Close and download are always wired; the integer tells the shared listener which
                // action to run.
                close.setDebouncedClickListener(RemoteExplorerClickListener(this@RemoteExplorerFragment, 1))
                downloadBtn.setDebouncedClickListener(RemoteExplorerClickListener(this@RemoteExplorerFragment, 2))

                ViewCompat.setOnApplyWindowInsetsListener(downloadTipContainer, ScreenBridge(this))
                // If the tip already has a size, it is pushed down by its own height so it sits
                // off its resting place, and the list gets that height plus 16dp of bottom space,
                // e.g. a 120px tip at density 2 gives 120 + 32 = 152px. Otherwise the same work
                // waits for the first layout change.
                if (downloadTipContainer.isLaidOut && !downloadTipContainer.isLayoutRequested) {
                    if (downloadTipContainer.translationY != downloadTipContainer.height.toFloat()) {
                        downloadTipContainer.translationY = downloadTipContainer.height.toFloat()
                    }
                    val height = downloadTipContainer.height
                    bottomSpaceDecoration.bottomSpace = dpToPx(resources, 16) + height
                } else {
                    downloadTipContainer.addOnLayoutChangeListener(
                        LayoutHeightListener(this, bottomSpaceDecoration, this@RemoteExplorerFragment)
                    )
                }

                val explorerViewModel = viewModel
                // Without a selected device nothing is loaded and only a warning is logged,
                // leaving the list empty.
                val deviceId = explorerViewModel.selectionState?.deviceId
                if (deviceId != null) {
                    val isRoot = path.isEmpty()
                    val loadPath = EmptyCallback(0)
                    loadPath.value = path
                    val loadName = EmptyCallback(0)
                    loadName.value = fileName
                    // An empty path opens the root listing.
                    if (isRoot) {
                        // The root is requested as ":/" and titled with a string resource, while
                        // the original empty path is still passed to loadFiles alongside isRoot.
                        loadPath.value = ":/"
                        loadName.value = resString(2131952644)
                    }
                    // The load runs in viewModelScope, so it survives this view being destroyed
                    // and ends only with the view model.
                    explorerViewModel.viewModelScope.launch { loadFiles(explorerViewModel, loadName.value as String, deviceId, loadPath, isRoot, path) }
                } else {
                    Log.w("[${LogTag.prefix}][RemoteExplorerViewModel]", "load $path error: deviceId is null")
                }
            }
            binding = newBinding
            return newBinding.rootView
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Downloads the picked files (rows whose selectState is true) from the PC and goes back to
     * the transfer list. The download keeps running after this screen closes.
     */
    fun startUpload() {
        val explorerViewModel = viewModel
        val device = explorerViewModel.selectionState
        if (device != null) {
            // Copies the marked File rows into a new list so later changes to items do not change
            // what gets sent; a null selectState counts as unmarked.
            val selected = ArrayList(explorerViewModel.items.value.filterIsInstance<File>().filter { it.selectState == true })
            val deviceId = Ref.ObjectRef<String>().apply { element = device.deviceId }
            val deviceName = Ref.ObjectRef<String>().apply { element = device.alias }
            // Using NonCancellable as the context detaches the job from viewModelScope's
            // cancellation, and Dispatchers.IO keeps the transfer off the main thread.
            explorerViewModel.viewModelScope.launch(NonCancellable + Dispatchers.IO) {
                SendFilesCoroutine(explorerViewModel, deviceId, selected, deviceName).run()
            }
        } else {
            Log.w("[${LogTag.prefix}][RemoteExplorerViewModel]", "beginDownload error: deviceId is null")
        }
        // The back stack is popped to that destination, keeping it, whether or not a device was
        // selected, so the screen closes even when nothing was started.
        findNavController().popBackStack(2131362344, false)
    }

    /**
     * Each call cancels any running spin and adds a 400 ms linear 360-degree turn on top of the
     * icon's current rotation; the end action is handed this fragment.
     */
    fun startRefreshAnimation() {
        rotateAnimator?.cancel()
        rotateAnimator = binding?.iconView?.animate()
            ?.rotationBy(360f)
            ?.setDuration(400)
            ?.setInterpolator(LinearInterpolator())
            ?.withEndAction(DispatchRunnable(1, this))
        rotateAnimator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding here, not in onDestroyView, is what lets onCreateView reuse the
        // view after it returns from the back stack.
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the spin and the connection monitor with the view, since both act on views of the
        // old hierarchy.
        rotateAnimator?.cancel()
        connectStatusMonitor?.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded so that onConfigurationChanged can tell whether the screen itself changed.
        lastConfiguration.updateFrom(resources.configuration)
        // The tip margins are applied once the view has been laid out.
        if (view.isLaidOut && !view.isLayoutRequested) {
            if (requireContext().isTablet()) {
                applyWideTipPadding(this)
            } else {
                applyCompactTipPadding(this)
            }
        } else {
            view.addOnLayoutChangeListener(RemoteExplorerLayoutListener(this, 1))
        }

        // The collector jobs run in the view lifecycle scope, so they stop with each onDestroyView
        // and start again for the next view.
        binding?.let { cachedBinding ->
            viewLifecycleOwner.lifecycleScope.launch { MediaCollectorJob(this@RemoteExplorerFragment, cachedBinding).run() }
            viewLifecycleOwner.lifecycleScope.launch { ComputerCollectorJob(this@RemoteExplorerFragment, cachedBinding).run() }
            viewLifecycleOwner.lifecycleScope.launch { FileCollectorJob(this@RemoteExplorerFragment, cachedBinding).run() }
            viewLifecycleOwner.lifecycleScope.launch { RefreshCollectorJob(this@RemoteExplorerFragment).run() }
            viewLifecycleOwner.lifecycleScope.launch { ErrorCollectorJob(this@RemoteExplorerFragment, cachedBinding).run() }
            // Falls back to an empty id when no device is selected, so the monitor is still
            // created and attached.
            val deviceId = viewModel.selectionState?.deviceId.orEmpty()
            connectStatusMonitor = FileTransferConnectPresenter(deviceId, cachedBinding.connectStatusHeader).apply { onAttach() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The margins are set again only after the next layout, once the new size is known; the
        // snapshot is updated afterwards so the next comparison uses this configuration.
        if (screenChanged(lastConfiguration, newConfig)) {
            view?.addOnLayoutChangeListener(RemoteExplorerLayoutListener(this, 0))
        }
        lastConfiguration.updateFrom(newConfig)
    }

    companion object {
        /**
         * Tablets get 40dp side margins on the tip in portrait and 115dp in landscape.
         */
        fun applyWideTipPadding(fragment: RemoteExplorerFragment) {
            fragment.binding?.let { cachedBinding ->
                val isPad = fragment.resources.configuration.isLandscape()
                if (!isPad) {
                    cachedBinding.downloadTipContainer.setMarginsOptional(start = dpToPx(40), end = dpToPx(40))
                } else {
                    cachedBinding.downloadTipContainer.setMarginsOptional(start = dpToPx(115), end = dpToPx(115))
                }
            }
            // Every row is rebound after the margins change.
            fragment.explorerItemAdapter.notifyDataSetChanged()
        }

        /**
         * Non-tablets get no side margins in portrait and 45dp in landscape.
         */
        fun applyCompactTipPadding(fragment: RemoteExplorerFragment) {
            fragment.binding?.let { cachedBinding ->
                val isPad = fragment.resources.configuration.isLandscape()
                if (!isPad) {
                    cachedBinding.downloadTipContainer.setMarginsOptional(start = dpToPx(0), end = dpToPx(0))
                } else {
                    cachedBinding.downloadTipContainer.setMarginsOptional(start = dpToPx(45), end = dpToPx(45))
                }
            }
            fragment.explorerItemAdapter.notifyDataSetChanged()
        }
    }
}
