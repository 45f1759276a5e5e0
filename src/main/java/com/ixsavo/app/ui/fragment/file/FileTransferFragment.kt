/*
 * Runs the file-transfer screen as one RecyclerView whose ConcatAdapter stacks an entrance adapter
 * built from two FilePickerAction handlers, three task lists and a trailing tips row. onCreate
 * records the entry analytics and registers with ConfigHolder.DEFAULT_CONFIG. onCreateView builds
 * the view binding once and reuses it until onDestroy. onViewCreated attaches the
 * connection-status presenter, subscribes to FileTransferViewModel LiveData and coroutine flows on
 * the view lifecycle, and refreshes the list once layout is settled. The lateinit adapters exist
 * only after the first onCreateView, so any callback that reaches them depends on that call having
 * run.
 */
package com.ixsavo.app.ui.fragment.file

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding
import app.allavio.FileTransferConnectPresenter
import com.ixsavo.provider.BlinkFragment
import app.config.ConfigHolder
import androidx.recyclerview.widget.ConcatAdapter as ScopeHolder
import app.dialog.UpgradeTarget
import app.ui.dispatch.ScrollCallback
import app.events.AnalyticsEvent
import app.events2.FileTransferEvent as TrackEvent
import app.executors.ActivityUtils
import app.filetransfer.FileTransferViewModel
import binding.TextItemBinding as ConnectStatusHeaderBinding
import ui.compat.UiCallbacks
import kotlinx.coroutines.launch
import app.stacktrace.Logger2 as LogConfig
import app.model2.TypeHolder
import org.greenrobot.eventbus.Subscribe
import app.recycler.ui.ListItemDecoration
import androidx.lifecycle.Observer
import app.screen.ViewModelInitializer
import app.events2.FileTransferEvent
import app.transfer.collectDialogCoroutine
import app.transfer.dialogCheckCoroutine
import app.transfer.TransferScene as EntryScene
import app.transfer.ExplorerAdapter
import app.transfer.FileTransferAction
import app.transfer.FilePickerAction
import app.transfer.FileTransferCallback
import app.transfer.FileTransferLayoutListener
import app.transfer.observeDuplicateFlowCoroutine
import app.transfer.observeUpdateFlowCoroutine
import app.transfer.FileTransferNavAction as OwnerProducer
import app.transfer.PlaceholderViewHolder
import app.transfer.SwipeRevealCallback
import app.transfer.TipsAdapter
import app.transfer.TipsViewHolder
import app.transfer.FileTransferViewModel as TransferListAdapter
import app.transfer.UriListCallback
import app.ui3.TouchAlphaListener
import app.ui3.setDebouncedClickListener
import androidx.viewbinding.ViewBindings
import com.tencent.mars.xlog.Log
import app.util2.screenChanged
import app.util2.isTablet
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope

class FileTransferFragment : BlinkFragment() {
    /**
     * Kept across view destruction and cleared only in onDestroy, so a recreated view gets back
     * the same root, adapters and scroll state instead of a new inflation.
     */
    internal var binding: ScreenBinding? = null
    private lateinit var entranceAdapter: ExplorerAdapter
    /**
     * The three task lists use one adapter type; they differ only in which callbacks are passed in
     * onCreateView.
     */
    internal lateinit var transferringCollectionAdapter: TransferListAdapter
    internal lateinit var downloadedCollectionAdapter: TransferListAdapter
    internal lateinit var sentCollectionAdapter: TransferListAdapter
    private lateinit var spacerAdapter: TipsAdapter
    /** The tips row below the lists (FileTransferCallback sets its target name and second tip). */
    internal val bottomAdapter: TipsAdapter get() = spacerAdapter
    /**
     * A new presenter is created for each view in onViewCreated and detached in onDestroyView, so
     * at most one is attached at a time.
     */
    private var connectStatusBinder: FileTransferConnectPresenter? = null
    private val fileTransferTag = "file_transfer"

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must come from a single
     * thread, as the lifecycle callbacks here do.
     */
    val viewModel: FileTransferViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(11, this, OwnerProducer(this, 1))
    ) as Lazy<FileTransferViewModel>
    /**
     * Snapshot of the last applied configuration; onConfigurationChanged compares each new
     * configuration against it to decide whether a relayout is needed.
     */
    private val lastConfiguration = Configuration()

    // The system photo picker limit applies on API 33+, or on API 30+ with SDK extension 2
    internal val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
            ) {
                // On those builds the count passed to the picker is the system limit.
                MediaStore.getPickImagesMaxLimit()
            } else {
                // Otherwise the limit passed is Int.MAX_VALUE, so this argument sets no practical
                // cap on the selection count.
                Int.MAX_VALUE
            }
        ),
        UriListCallback(this, 0)
    )

    /**
     * Both launchers are registered as field initializers, which meets the AndroidX rule that
     * registerForActivityResult is called before the fragment is created. Their results go to
     * UriListCallback with different second arguments.
     */
    internal val documentPickerLauncher = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(),
        UriListCallback(this, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, which bounds when onShowInviteReviewEvent can be
        // invoked.
        ConfigHolder.DEFAULT_CONFIG.register(this)
        // The cast needs a non-null scene value, and the when maps each of the two scenes to the
        // entry_type string sent with the enter event.
        val scene = when (viewModel.pendingTaskState.value as EntryScene) {
            EntryScene.ControlPage -> "remote_panel"
            EntryScene.DeviceDetailPage -> "device_detail"
        }
        val event: TrackEvent = FileTransferEvent(AnalyticsEvent.file_transfer_enter)
        event.params["entry_type"] = scene
        event.launchEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val message =
            "onCreate, scene ${viewModel.pendingTaskState.value}, deviceId ${viewModel.deviceIdState.value}"
        Log.i("[" + LogConfig.prefix + "][FileTransferFragment]", message)

        // A binding that is still cached means only the view was destroyed, so the existing root
        // is returned as is and nothing is inflated or wired again.
        val cachedBinding = binding
        if (cachedBinding == null) {
            // Inflated with a null parent and no attachment; the fragment framework attaches the
            // returned root itself.
            val view = inflater.inflate(2131558508, null, false)
            // missingId is set to each child ID just before that child is looked up. If the close
            // view is found but the header lookup returns null, missingId still holds the header's
            // ID when the exception below is thrown, so the message names the first missing view.
            var missingId = 2131362102
            val close = ViewBindings.findChildViewById<View>(view, 2131362102) as ImageView?
            if (close != null) {
                missingId = 2131362141
                val headerView = ViewBindings.findChildViewById<View>(view, 2131362141)
                if (headerView != null) {
                    val connectStatusHeader = ConnectStatusHeaderBinding.bind(headerView)
                    missingId = 2131363123
                    val title = ViewBindings.findChildViewById<View>(view, 2131363123) as TextView?
                    if (title != null) {
                        missingId = 2131363142
                        val divider = ViewBindings.findChildViewById<View>(view, 2131363142)
                        if (divider != null) {
                            missingId = 2131363144
                            val space = ViewBindings.findChildViewById<View>(view, 2131363144) as Space?
                            if (space != null) {
                                missingId = 2131363164
                                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131363164) as RecyclerView?
                                if (recyclerView != null) {
                                    // The root is cast to ConstraintLayout unchecked; if the
                                    // layout root were another type, this throws
                                    // ClassCastException.
                                    val root = view as ConstraintLayout
                                    val binding = ScreenBinding(
                                        root,
                                        close,
                                        connectStatusHeader,
                                        title,
                                        divider,
                                        space,
                                        recyclerView
                                    )

                                    close.setOnTouchListener(TouchAlphaListener(0.6f))
                                    close.setDebouncedClickListener(FileTransferCallback(this, 1))

                                    // The downloaded and sent lists pass null in the second,
                                    // third, sixth and seventh slots, so only the transferring
                                    // list gets handlers there.
                                    entranceAdapter = ExplorerAdapter(
                                        FilePickerAction(0, binding, this),
                                        FilePickerAction(1, binding, this),
                                        FileTransferAction(this, 3)
                                    )
                                    transferringCollectionAdapter = TransferListAdapter(
                                        FileTransferCallback(this, 7),
                                        FileTransferCallback(this, 8),
                                        FileTransferCallback(this, 9),
                                        FileTransferCallback(this, 10),
                                        FileTransferAction(this, 4),
                                        FileTransferAction(this, 5),
                                        FileTransferAction(this, 0),
                                    )
                                    downloadedCollectionAdapter = TransferListAdapter(
                                        FileTransferCallback(this, 2),
                                        null,
                                        null,
                                        FileTransferCallback(this, 3),
                                        FileTransferAction(this, 1),
                                        null,
                                        null,
                                    )
                                    sentCollectionAdapter = TransferListAdapter(
                                        FileTransferCallback(this, 4),
                                        null,
                                        null,
                                        FileTransferCallback(this, 5),
                                        FileTransferAction(this, 2),
                                        null,
                                        null,
                                    )
                                    // Placed last in the ConcatAdapter, so its row always follows
                                    // the sent list; bottomAdapter exposes this same instance.
                                    spacerAdapter = TipsAdapter().apply { showTips2 = true }
                                    // ConcatAdapter shows its adapters in argument order:
                                    // entrance, transferring, downloaded, sent, then tips.
                                    recyclerView.adapter = ScopeHolder(
                                        entranceAdapter,
                                        transferringCollectionAdapter,
                                        downloadedCollectionAdapter,
                                        sentCollectionAdapter,
                                        spacerAdapter
                                    )

                                    recyclerView.layoutManager = object : LinearLayoutManager(requireContext()) {
                                        // Pushes the trailing spacer down so it sits at the bottom edge
                                        override fun onLayoutChildren(
                                            recycler: RecyclerView.Recycler,
                                            state: RecyclerView.State
                                        ) {
                                            super.onLayoutChildren(recycler, state)
                                            // The offset is applied only when the last laid-out
                                            // child is the tips row. When the tips row is scrolled
                                            // off screen, the list is left alone.
                                            if (childCount != 0) {
                                                val lastChild = getChildAt(childCount - 1)
                                                if (lastChild != null &&
                                                    recyclerView.getChildViewHolder(lastChild) is TipsViewHolder
                                                ) {
                                                    // With a height of 1000 and a decorated bottom of
                                                    // 700 for the tips row, the row moves down by 300 to
                                                    // touch the bottom edge. If the content overflows,
                                                    // for example a bottom of 1200, the delta is
                                                    // negative and nothing moves.
                                                    val offsetDelta = height - getDecoratedBottom(lastChild)
                                                    if (offsetDelta > 0) {
                                                        lastChild.offsetTopAndBottom(offsetDelta)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    recyclerView.addItemDecoration(ListItemDecoration())
                                    recyclerView.itemAnimator = PlaceholderViewHolder()

                                    recyclerView.addOnScrollListener(ScrollCallback(1, binding))

                                    // ItemTouchHelper routes swipe gestures on list rows through
                                    // SwipeRevealCallback.
                                    val swipeCallback = SwipeRevealCallback()
                                    ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView)

                                    ViewCompat.setOnApplyWindowInsetsListener(
                                        root,
                                        UiCallbacks(10)
                                    )

                                    // Stored only after every child was found, so a failed
                                    // inflation leaves binding null and the next onCreateView
                                    // tries again.
                                    this.binding = binding

                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup in the chain returns null.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        binding = cachedBinding

        return cachedBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here rather than in onDestroyView is what lets a later onCreateView reuse the
        // cached binding.
        binding = null
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with onAttach in onViewCreated; the presenter reference stays set, but the next
        // view replaces it.
        connectStatusBinder?.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recorded before any configuration change can arrive, so the first comparison in
        // onConfigurationChanged has a baseline.
        lastConfiguration.updateFrom(resources.configuration)
        // If layout has already settled, the refresh runs now: tablets call
        // refreshAdapterAfterLayout and other devices call refreshAdapter. Otherwise the refresh
        // waits for a layout pass through the listener.
        if (view.isLaidOut && !view.isLayoutRequested) {
            if (requireContext().isTablet()) refreshAdapterAfterLayout(this) else refreshAdapter(this)
        } else {
            view.addOnLayoutChangeListener(FileTransferLayoutListener(this, 1))
        }

        binding?.let {
            // A null device ID becomes an empty string, so the presenter is always given a
            // non-null ID.
            val deviceId = viewModel.getCurrentDeviceId().orEmpty()

            connectStatusBinder = FileTransferConnectPresenter(deviceId, it.connectStatusHeader).apply {
                onAttach()
            }
        }

        // Observers and coroutines are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed and are registered again, without duplicates, for the next view.
        viewModel.uiStateView.observe(viewLifecycleOwner, Observer(FileTransferCallback(this, 0)))
        viewModel.transferTasksView.observe(viewLifecycleOwner, Observer(FileTransferCallback(this, 6)))
        // The downloaded list (progress title, loadDownloads' tasks) and the sent list (banner
        // title, loadUploads' tasks) each go to the adapter whose actions clear that list.
        viewModel.progressView.observe(viewLifecycleOwner, Observer(FileTransferCallback(this, 16)))
        viewModel.duplicatedTasksView.observe(viewLifecycleOwner, Observer(FileTransferCallback(this, 17)))
        viewModel.bannerView.observe(viewLifecycleOwner, Observer(FileTransferCallback(this, 12)))
        viewModel.selectedTasksView.observe(viewLifecycleOwner, Observer(FileTransferCallback(this, 15)))
        viewLifecycleOwner.lifecycleScope.launch { observeDuplicateFlowCoroutine(this@FileTransferFragment) }
        viewLifecycleOwner.lifecycleScope.launch { observeUpdateFlowCoroutine(this@FileTransferFragment) }
        viewModel.deviceNameView.observe(viewLifecycleOwner, Observer(FileTransferCallback(this, 18)))
        viewModel.loadingView.observe(viewLifecycleOwner, Observer(FileTransferCallback(this, 19)))
        // Each lifecycleScope.launch is cancelled automatically when the view lifecycle reaches
        // DESTROYED.
        viewLifecycleOwner.lifecycleScope.launch { collectDialogCoroutine(this@FileTransferFragment) }
    }

    override val pageName: String get() = fileTransferTag

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The comparison must use the old snapshot before it is updated below; swapping these
        // steps would always compare the new configuration with itself.
        if (screenChanged(lastConfiguration, newConfig)) {
            view?.addOnLayoutChangeListener(FileTransferLayoutListener(this, 0))
        }
        lastConfiguration.updateFrom(newConfig)
    }

    /**
     * As a sticky subscriber, this can receive an event posted before this fragment registered.
     */
    @Subscribe(sticky = true)
    fun onShowInviteReviewEvent(event: TypeHolder) {
        if (event.type == UpgradeTarget.File) {
            // Removing the sticky event keeps it from being delivered again, for example to a
            // later registration of this fragment. Events with other types are left in place for
            // other subscribers.
            ConfigHolder.DEFAULT_CONFIG.removeStickyEvent(event)
            // Launched on the fragment lifecycle rather than the view lifecycle, so the dialog
            // check is cancelled only when the fragment itself is destroyed.
            lifecycle.coroutineScope.launch { dialogCheckCoroutine(this@FileTransferFragment, event) }
        }
    }

    companion object {
        @JvmStatic
        fun refreshAdapter(fragment: FileTransferFragment) {
            // Does nothing when the binding or its hexGrid adapter is null. Otherwise it rebinds
            // every row across all concatenated adapters.
            fragment.binding?.hexGrid?.adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun refreshAdapterAfterLayout(fragment: FileTransferFragment) {
            // Makes the same notifyDataSetChanged call on the binding's hexGrid adapter.
            // onViewCreated uses this helper for tablets.
            fragment.binding?.hexGrid?.adapter?.notifyDataSetChanged()
        }
    }
}
