/*
 * Renders a transfer list as a RecyclerView adapter: position 0 is a collection header, and every
 * later position is one task row. The header reads the shared `state`, and its `collapse` flag
 * decides whether any task rows exist at all. `submitList` diffs new task lists into `items`, and
 * `setState` sends the insert or remove notifications when the header collapses or expands.
 * `updateSelection` and `selectedIds` control which finished row is slid open to show its delete
 * icon. Integer payload 1 animates only that slide, while any other payload does a full bind.
 * Header shimmer drawables are stopped on rebind or recycle so no animation keeps running.
 */
package app.transfer

import com.ixsavo.app.R
import android.animation.ObjectAnimator
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Space
import android.widget.TextView
import androidx.collection.MutableLongSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.MultiLambda
import app.error2.FileCategory
import app.error2.TransferFailure
import app.filetransfer.SelectionMode
import app.filetransfer.TransferCollectionTitleState
import app.filetransfer.TransferTaskState
import app.filetransfer.TransferringState
import app.remote.entity.TaskState as TaskStatus
import app.support2.RuntimeFailure
import app.ui.binding3.TabContentBinding
import app.ui.binding3.TransferItemBinding
import app.ui.dispatch.DispatchRunnable
import app.ui.dispatch2.ActionDispatcher
import app.ui.lambda.UiLambdaDispatcher
import app.ui3.getColorCompat
import app.ui3.getFormattedString
import app.ui3.getStringRes
import app.ui3.setDebouncedClickListener
import app.util2.ContextUtil
import app.util2.DateFormatter
import java.util.Date
import kotlin.math.max
import app.util2.dpToPx
import app.util2.isLandscape

/**
 * Callbacks are held as public properties and are not called directly in this class. Click
 * listeners receive the adapter itself (`this`), so any dispatching code can reach these callbacks
 * through it.
 */
class FileTransferViewModel(
    val collapseChangeListener: (Boolean) -> Unit,
    val clickHandler: FileTransferCallback?,
    val longClickHandler: FileTransferCallback?,
    val itemClickListener: (Long) -> Unit,
    val actionHandler: () -> Unit,
    val selectionHandler: FileTransferAction?,
    val dragHandler: FileTransferAction?
) : RecyclerView.Adapter<ItemHolder>() {

    /**
     * The two view-type ids only need to differ from each other; `getItemViewType` and
     * `onCreateViewHolder` must agree on them.
     */
    companion object {
        private const val VIEW_TYPE_COLLECTION_TITLE = 2
        private const val VIEW_TYPE_TRANSFER_ITEM = 4

        /**
         * Subtracts the single header row, so position 1 maps to index 0. The result is valid only
         * when rows are expanded, because a collapsed adapter has no item positions.
         */
        @JvmStatic
        fun positionToIndex(adapter: FileTransferViewModel, position: Int) = position - 1
    }

    /** List index of adapter [position]; the header row gives -1. */
    fun positionToIndex(position: Int) = positionToIndex(this, position)

    /**
     * The header bind dismisses and clears this popup whenever the collection count drops to zero,
     * so no popup stays anchored to buttons that are then hidden.
     */
    @JvmField
    var popupWindow: PopupWindow? = null

    /**
     * Header model. Its `collapse` flag drives `countItems`, the arrow rotation and the shimmer,
     * and its `size` and `type` drive the header text and buttons. Replace it through `setState`
     * so RecyclerView gets matching notifications.
     */
    @JvmField
    var state = TransferCollectionTitleState()

    /**
     * Current task list backing rows 1 and up. It is swapped only after the diff is dispatched in
     * `submitList`.
     */
    @JvmField
    var items = emptyList<TransferTaskState>()

    /**
     * Collapsed shows only the header; otherwise the header plus one row per task, so 5 tasks give
     * 6 rows. The list is passed in so it can also be evaluated for a list other than `items`.
     */
    fun countItems(tasks: List<TransferTaskState>) = if (state.collapse) {
        1
    } else {
        tasks.size + 1
    }

    /**
     * Ids of rows whose delete icon is slid open. After a select in `updateSelection`, it holds
     * only the newly selected id.
     */
    @JvmField
    val selectedIds = MutableLongSet()

    /**
     * Used only when binding finished rows to print their finish time.
     */
    @JvmField
    val dateFormatter: DateFormatter = ContextUtil.getDateFormatter()

    /**
     * The header is refreshed with payload `Unit`, which is not 1, so it goes through the full
     * bind and picks up the new arrow, text and buttons.
     */
    fun setState(newState: TransferCollectionTitleState) {
        notifyItemChanged(0, Unit)
        // Row notifications are sent only when `collapse` actually flips. With 5 items, collapsing
        // removes positions 1 through 5 and expanding inserts them again; `items.size` is used
        // because every task row appears or disappears together.
        if (state.collapse != newState.collapse) {
            if (newState.collapse) {
                notifyItemRangeRemoved(1, items.size)
            } else {
                notifyItemRangeInserted(1, items.size)
            }
        }
        // Assigned last, so the next layout pass reads the new `collapse` value through
        // `getItemCount` and the header bind.
        state = newState
    }

    /**
     * Selecting a row first closes every other open row, so at most one row ends up open from this
     * path. Deselecting closes only the given row.
     */
    fun updateSelection(viewHolder: FrameViewHolder, selected: Boolean) {
        // `NO_ID.toInt()` is -1, the value RecyclerView uses when a holder has no position. The
        // adapter position is preferred, the layout position is the fallback, and the method gives
        // up if both are -1.
        val position = viewHolder.adapterPosition.let {
            if (it != RecyclerView.NO_ID.toInt()) {
                it
            } else {
                viewHolder.layoutPosition.let { p ->
                    if (p != RecyclerView.NO_ID.toInt()) {
                        p
                    } else {
                        return
                    }
                }
            }
        }

        // The header maps to index -1, and a stale position can run past the list, so `getOrNull`
        // returns early in both cases instead of throwing.
        val taskItem = items.getOrNull(positionToIndex(this, position)) ?: return
        val taskId = taskItem.id

        val selection = selectedIds
        // Selecting collects the adapter positions of all rows selected so far, then clears the
        // set, then refreshes those rows so they slide closed.
        if (selected) {
            // Positions of the rows selected so far; they are refreshed with payload 1 once the selection is cleared
            var removals = IntArray(16)
            var numRemovals = 0

            // Ids whose task is no longer in `items` give an index of -1 and are skipped, so they
            // are dropped from the set without any notification.
            selection.forEach { key ->
                items.indexOfFirst { it.id == key }.let {
                    if (it >= 0) {
                        // Grows by half when full. At 16 stored entries the array is copied to 24;
                        // `max` ensures at least one free slot even for very small sizes.
                        if (removals.size < numRemovals + 1) {
                            removals = removals.copyOf(
                                max(
                                    numRemovals + 1,
                                    removals.size * 3 / 2
                                )
                            )
                        }
                        // Adds 1 to turn the list index into an adapter position past the header.
                        removals[numRemovals++] = it + 1
                    }
                }
            }
            // Cleared before the payload-1 refreshes run, so when those rows bind they no longer
            // find their id and animate `scrollX` back to 0.
            selection.clear()

            for (index in 0 until numRemovals) {
                val it = removals[index]
                // The tapped row is skipped here because it is fully rebound with payload `Unit`
                // below. Sending payload 1 as well would start a close animation on the row being
                // opened.
                if (position != it) {
                    notifyItemChanged(it, 1)
                }
            }

            // The new id is added before its row is rebound, so the finished-row branch sees it as
            // selected.
            selection += taskId
            notifyItemChanged(position, Unit)
        } else {
            // Deselecting touches only this row's id and does a full rebind of that row.
            selection.remove(taskId)
            notifyItemChanged(position, Unit)
        }
    }

    /**
     * The diff callback receives the adapter and the new list, while `items` still holds the old
     * list during calculation and dispatch. This lets the old side of the diff be read from the
     * adapter.
     */
    fun submitList(taskStateList: List<TransferTaskState>) {
        DiffUtil.calculateDiff(
            ItemDiffCallback(this, taskStateList)
        ).dispatchUpdatesTo(this)
        // Replaced only after `dispatchUpdatesTo`. If it were assigned first, the diff would
        // compare the new list against itself.
        items = taskStateList
    }

    /**
     * Depends on both `items` and `state.collapse`.
     */
    override fun getItemCount() = countItems(items)

    /**
     * Only position 0 is the header; every other position is a task row.
     */
    override fun getItemViewType(position: Int) = if (position < 1) {
        VIEW_TYPE_COLLECTION_TITLE
    } else {
        VIEW_TYPE_TRANSFER_ITEM
    }

    /**
     * Full bind. Every view's visibility, image and listener is set in each branch, because
     * recycled holders keep whatever a row in a different state left behind.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        when (holder) {
            is ConstraintViewHolder -> {
                // `state` is read once into a local, so the whole header bind uses one consistent
                // snapshot.
                val collectionTitle = state
                val isWideScreen = holder.itemView.resources.configuration.isLandscape()

                // `items` here is the header's count from `state.size`, not the task list; it
                // shadows the field for the rest of this branch.
                val items = collectionTitle.size
                val binding = holder.binding
                val collectionType = collectionTitle.type
                // Shimmer runs only while the header is collapsed over a non-empty transferring
                // collection that offers pause-all.
                if (items > 0 &&
                    collectionTitle.collapse &&
                    collectionType is TransferringState &&
                    collectionType.showPauseAll
                ) {
                    val animator = holder.animator
                    // An existing holder drawable is restarted instead of replaced, so repeated
                    // binds do not pile up drawables.
                    if (animator != null) {
                        animator.startAnimation()
                        (binding.contentView as ImageView).isVisible = true
                    } else {
                        // First use on this holder creates the drawable, starts it and stores it
                        // on the holder so later binds and `onViewRecycled` can stop it.
                        val newAnimator = ShimmerDrawable().apply {
                            startAnimation()
                        }
                        holder.animator = newAnimator
                        (binding.contentView as ImageView).let {
                            it.setImageDrawable(newAnimator)
                            it.isVisible = true
                        }
                    }
                } else {
                    // Stops the drawable by cancelling its animator, dropping the animator,
                    // clearing `running` and invalidating it, then hides the image. The drawable
                    // stays on the holder for reuse.
                    holder.animator?.let { drawable ->
                        drawable.valueAnimator?.cancel()
                        drawable.valueAnimator = null
                        drawable.running = false
                        drawable.invalidateSelf()
                    }
                    (binding.contentView as ImageView).isVisible = false
                }
                with(binding.name as TextView) {
                    // Counts above 999 are capped in the text: 1000 prints "999+" while 999 prints
                    // "999". Transferring, idle and active collections each use their own format
                    // string.
                    text = if (collectionType is TransferringState) {
                        getFormattedString(
                            R.string.transfer_collection_tasks_transferring,
                            if (items > 999) "999+" else items.toString()
                        )
                    } else if (collectionType == SelectionMode.Idle) {
                        getFormattedString(
                            R.string.transfer_collection_tasks_finished,
                            if (items > 999) "999+" else items.toString()
                        )
                    } else if (collectionType == SelectionMode.Active) {
                        getFormattedString(
                            R.string.transfer_collection_tasks_pickup,
                            if (items > 999) "999+" else items.toString()
                        )
                    } else {
                        // Any other collection type has no header text, and binding fails.
                        throw RuntimeFailure(0)
                    }
                }

                val followView = binding.arrow as ImageView
                val tabView = binding.batchManagement as TextView
                val labelView = binding.clearRecord as TextView
                // A non-empty collection shows the clear-record label, except for transferring
                // collections, which show batch management instead. Exactly one of the two is
                // visible.
                if (items > 0) {
                    if (collectionType !is TransferringState) {
                        labelView.isVisible = true
                        tabView.isGone = true
                        // Each dispatcher is created with a numeric code and the adapter, and the
                        // receiving class decides what the code means.
                        labelView.setDebouncedClickListener(UiLambdaDispatcher(7, this))
                    } else {
                        labelView.isGone = true
                        tabView.isVisible = true
                        tabView.setDebouncedClickListener(ActionDispatcher(1, holder, this))
                    }
                    followView.isVisible = true
                } else {
                    // An empty collection hides both buttons. The arrow stays in the layout
                    // (invisible, not gone) so the header does not shift.
                    labelView.isGone = true
                    tabView.isGone = true
                    followView.isInvisible = true
                    // The popup belongs to the buttons just hidden, so it is dismissed and the
                    // reference dropped.
                    popupWindow?.dismiss()
                    popupWindow = null
                }

                // Collapsed points the arrow with a 180-degree turn; expanded resets it to 0.
                if (collectionTitle.collapse) {
                    followView.rotation = 180F
                } else {
                    followView.rotation = 0F
                }

                // The listener is given the snapshot `collectionTitle` taken at bind time, not a
                // live reference to the `state` field.
                holder.itemView.setDebouncedClickListener(
                    ActionDispatcher(2, this, collectionTitle)
                )

                ((binding.extraView as Space).layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    if (ContextUtil.isTablet(holder.itemView.context)) {
                        // Side margins depend on device and orientation: tablet landscape 115dp,
                        // tablet portrait 40dp, phone landscape 45dp, phone portrait 20dp. Task
                        // rows use the same values as padding so they line up with the header.
                        if (isWideScreen) {
                            val startMargin = dpToPx(115)
                            val endMargin = dpToPx(115)
                            params.setMargins(startMargin, params.topMargin, endMargin, params.bottomMargin)
                        } else {
                            val startMargin = dpToPx(40)
                            val endMargin = dpToPx(40)
                            params.setMargins(startMargin, params.topMargin, endMargin, params.bottomMargin)
                        }
                    } else {
                        if (isWideScreen) {
                            val startMargin = dpToPx(45)
                            val endMargin = dpToPx(45)
                            params.setMargins(startMargin, params.topMargin, endMargin, params.bottomMargin)
                        } else {
                            val startMargin = dpToPx(20)
                            val endMargin = dpToPx(20)
                            params.setMargins(startMargin, params.topMargin, endMargin, params.bottomMargin)
                        }
                    }
                }
            }
            is FrameViewHolder -> {
                // Position 1 reads `items[0]`. This branch relies on rows existing only while the
                // list is expanded.
                val item = items[positionToIndex(this, position)]
                val itemView = holder.itemView
                val isWideScreen = itemView.resources.configuration.isLandscape()
                val state = item.state
                val type = item.taskType
                val binding = holder.binding

                val itemState = item.state
                // Truncates to a whole percent, so a progress of 0.456 becomes 45. The same value
                // feeds the progress bar and the status text.
                val progress = (item.progress * 100).toInt()
                // Each state ordinal picks its own set of visible controls, and each button gets
                // its own numeric click code alongside the item.
                when (itemState.ordinal) {
                    // Ordinals 0, 6 and 7 show a retry button and a cancel button with no progress
                    // bar or direction icon.
                    0, 6, 7 -> {
                        val transferringProgress = binding.transferringProgress
                        transferringProgress.isGone = true
                        val uploadDownloadIcon = binding.uploadDownloadIcon
                        uploadDownloadIcon.isGone = true

                        val resumeOrPause = binding.transferringResumeOrPause
                        resumeOrPause.isVisible = true
                        val transferringCancel = binding.transferringCancel
                        transferringCancel.isVisible = true
                        val transferredDeleteIcon = binding.transferredDeleteIcon
                        transferredDeleteIcon.isGone = true
                        // Same button as resume or pause, but here it shows the retry image and
                        // uses click code 7.
                        resumeOrPause.setImageResource(R.drawable.img_popup_window_retry)

                        resumeOrPause.setDebouncedClickListener(
                            WidgetClickListener(this, item, 7)
                        )

                        val root = binding.root
                        // Starts from a generic failure text for type 0 or a transferring-data
                        // text for types 1 and 2. Only an ERROR state with a recognised error code
                        // replaces that text.
                        val status = when (type.ordinal) {
                            0 -> {
                                SpannableStringBuilder(
                                    root.getStringRes(
                                        R.string.progress_failed
                                    )
                                ).apply {
                                    // Only the listed error codes produce a replacement builder.
                                    // Any other code yields null, and the default text stays.
                                    if (state == TaskStatus.ERROR) {
                                        when (item.errorCode) {
                                            TransferFailure.CANCELLED -> {
                                                SpannableStringBuilder(
                                                    root.getStringRes(
                                                        R.string.transfer_status_cancelled
                                                    )
                                                )
                                            }
                                            31L -> {
                                                SpannableStringBuilder(
                                                    root.getStringRes(
                                                        R.string.transfer_status_send_error_receiver_cancelled
                                                    )
                                                ).also {
                                                    // For this code, the retry button is hidden
                                                    // entirely.
                                                    resumeOrPause.isGone = true
                                                }
                                            }
                                            // Two error codes share the network-error text.
                                            34L,
                                            TransferFailure.NETWORK_ERROR -> {
                                                SpannableStringBuilder(
                                                    root.getStringRes(
                                                        R.string.transfer_status_network_error
                                                    )
                                                )
                                            }
                                            else -> {
                                                null
                                            }
                                        }?.let {
                                            // Replaces the whole builder contents in place, so
                                            // `status` keeps the same object while showing the
                                            // error text.
                                            replace(0, length, it)
                                        }
                                    }
                                }
                            }
                            1, 2 -> {
                                SpannableStringBuilder(
                                    root.getStringRes(
                                        R.string.transfer_transferring_data
                                    )
                                ).apply {
                                    if (state == TaskStatus.ERROR) {
                                        when (item.errorCode) {
                                            // Type 1 and type 2 rows recognise a different set of
                                            // codes than type 0, so one numeric code can map to
                                            // different texts depending on the row's type.
                                            22L -> {
                                                SpannableStringBuilder(
                                                    root.getStringRes(
                                                        R.string.transfer_status_cancelled
                                                    )
                                                )
                                            }
                                            32L -> {
                                                SpannableStringBuilder(
                                                    root.getStringRes(
                                                        R.string.transfer_status_receive_error_insufficient_storage_space
                                                    )
                                                ).also {
                                                    // For this code, the retry button is hidden.
                                                    resumeOrPause.isGone = true
                                                }
                                            }
                                            34L,
                                            TransferFailure.NETWORK_ERROR -> {
                                                SpannableStringBuilder(
                                                    root.getStringRes(
                                                        R.string.transfer_status_network_error
                                                    )
                                                )
                                            }
                                            else -> {
                                                null
                                            }
                                        }?.let {
                                            replace(0, length, it)
                                        }
                                    }
                                }
                            }
                            else -> throw RuntimeFailure(0)
                        }
                        // Colours the whole status text with the main text colour, so that
                        // whichever message was chosen is styled the same way.
                        status.setSpan(
                            ForegroundColorSpan(root.getColorCompat(R.color.mainTextColor)),
                            0,
                            status.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.statusText.text = status

                        // Cancel on a failed row uses click code 0.
                        transferringCancel.setDebouncedClickListener(
                            WidgetClickListener(this, item, 0)
                        )
                    }
                    // Ordinals 1, 2 and 3 show the direction icon with pause and cancel buttons
                    // but no progress bar, along with a fixed pause-state text.
                    1, 2, 3 -> {
                        val transferringProgress = binding.transferringProgress
                        transferringProgress.isGone = true
                        val uploadDownloadIcon = binding.uploadDownloadIcon
                        uploadDownloadIcon.isVisible = true

                        val resumeOrPause = binding.transferringResumeOrPause
                        resumeOrPause.isVisible = true
                        val transferringCancel = binding.transferringCancel
                        transferringCancel.isVisible = true
                        val transferredDeleteIcon = binding.transferredDeleteIcon
                        transferredDeleteIcon.isGone = true

                        // Type 0 shows the upload icon, and types 1 and 2 show the download icon;
                        // any other type fails the bind. The same mapping is repeated in the
                        // ordinal 4 and 5 branches.
                        when (type.ordinal) {
                            0 -> {
                                uploadDownloadIcon.setImageResource(R.drawable.img_upload_file)
                            }
                            1, 2 -> {
                                uploadDownloadIcon.setImageResource(R.drawable.img_download_file)
                            }
                            else -> throw RuntimeFailure(0)
                        }

                        resumeOrPause.setImageResource(R.drawable.img_popup_window_pause)

                        resumeOrPause.setDebouncedClickListener(
                            WidgetClickListener(this, item, 1)
                        )

                        // The status shows a fixed string here, with no percent or speed.
                        binding.statusText.text = binding.root.getStringRes(
                            R.string.progress_pause
                        )

                        transferringCancel.setDebouncedClickListener(
                            WidgetClickListener(this, item, 2)
                        )
                    }
                    // Ordinal 4 is the only branch that shows speed and remaining time. It uses
                    // the active progress drawable and gives cancel and pause click codes 3 and 4.
                    4 -> {
                        val transferringProgress = binding.transferringProgress
                        transferringProgress.isVisible = true
                        val uploadDownloadIcon = binding.uploadDownloadIcon
                        uploadDownloadIcon.isVisible = true

                        val resumeOrPause = binding.transferringResumeOrPause
                        resumeOrPause.isVisible = true
                        val transferringCancel = binding.transferringCancel
                        transferringCancel.isVisible = true
                        val transferredDeleteIcon = binding.transferredDeleteIcon
                        transferredDeleteIcon.isGone = true

                        when (type.ordinal) {
                            0 -> {
                                uploadDownloadIcon.setImageResource(R.drawable.img_upload_file)
                            }
                            1, 2 -> {
                                uploadDownloadIcon.setImageResource(R.drawable.img_download_file)
                            }
                            else -> throw RuntimeFailure(0)
                        }

                        val root = binding.root
                        val resources = root.resources
                        // The drawable is set on every bind because the ordinal 5 branch installs
                        // a different one on the same recycled bar.
                        transferringProgress.progressDrawable = resources.getDrawable(
                            R.drawable.file_transferring_progress,
                            null
                        )
                        transferringProgress.progress = progress

                        transferringCancel.setDebouncedClickListener(
                            WidgetClickListener(this, item, 3)
                        )

                        resumeOrPause.setImageResource(R.drawable.img_popup_window_pause)

                        resumeOrPause.setDebouncedClickListener(
                            WidgetClickListener(this, item, 4)
                        )

                        // Splits seconds into hours, minutes and seconds; for example, 3725
                        // becomes 1, 2 and 5, printed as "01:02:05".
                        val totalSeconds = item.remainTime
                        val hours = totalSeconds / 3600
                        val minutes = (totalSeconds % 3600) / 60
                        val seconds = totalSeconds % 60

                        with(binding.statusText) {
                            text = if (item.stateExtIsTransferringData) {
                                val fileSpeed = item.rate
                                // A negative remaining time, or more than 48 hours (for example,
                                // 176400 seconds gives 49), prints "--:--:--" instead of a clock.
                                if (totalSeconds < 0L || hours > 48L) {
                                    root.getFormattedString(
                                        R.string.transfer_progress,
                                        FileSizeFormat.formatBytes(fileSpeed.toLong()),
                                        progress,
                                        "--:--:--"
                                    )
                                } else {
                                    root.getFormattedString(
                                        R.string.transfer_progress,
                                        FileSizeFormat.formatBytes(fileSpeed.toLong()),
                                        progress,
                                        "%02d:%02d:%02d".format(hours, minutes, seconds)
                                    )
                                }.run {
                                    // The formatted string is copied into a span builder so that
                                    // its first part can be coloured separately from the rest.
                                    val spanned = SpannableStringBuilder(this)
                                    // Colour the text up to the first '-'
                                    val dashIndex = spanned.indexOf('-')
                                    spanned.setSpan(
                                        ForegroundColorSpan(root.resources.getColor(R.color.colorSecondary, null)),
                                        0,
                                        dashIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    spanned
                                }
                            } else {
                                // Until data is actually flowing, the row shows a connecting text
                                // instead of speed and time.
                                root.getStringRes(R.string.transfer_progress_connect)
                            }
                        }
                    }
                    // Ordinal 5 keeps the bar visible but switches to the paused drawable and
                    // shows the transferring image on the button, with click codes 5 and 6.
                    5 -> {
                        val transferringProgress = binding.transferringProgress
                        transferringProgress.isVisible = true
                        val uploadDownloadIcon = binding.uploadDownloadIcon
                        uploadDownloadIcon.isVisible = true

                        val resumeOrPause = binding.transferringResumeOrPause
                        resumeOrPause.isVisible = true
                        val transferringCancel = binding.transferringCancel
                        transferringCancel.isVisible = true
                        val transferredDeleteIcon = binding.transferredDeleteIcon
                        transferredDeleteIcon.isGone = true

                        when (type.ordinal) {
                            0 -> {
                                uploadDownloadIcon.setImageResource(R.drawable.img_upload_file)
                            }
                            1, 2 -> {
                                uploadDownloadIcon.setImageResource(R.drawable.img_download_file)
                            }
                            else -> throw RuntimeFailure(0)
                        }

                        resumeOrPause.setImageResource(R.drawable.img_popup_window_transferring)

                        resumeOrPause.setDebouncedClickListener(
                            WidgetClickListener(this, item, 5)
                        )

                        val root = binding.root
                        // Here the percent is the only value in the status text.
                        binding.statusText.text = root.resources.getString(
                            R.string.progress_data, progress
                        )

                        transferringCancel.setDebouncedClickListener(
                            WidgetClickListener(this, item, 6)
                        )

                        val resources = root.resources
                        transferringProgress.progressDrawable = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.file_paused_progress,
                            null
                        )
                        transferringProgress.progress = progress
                    }
                    // Ordinal 8 is the finished row. It hides all transfer controls and shows only
                    // the delete icon, which the row reveals by scrolling sideways.
                    8 -> {
                        val transferringProgress = binding.transferringProgress
                        transferringProgress.isGone = true
                        val uploadDownloadIcon = binding.uploadDownloadIcon
                        uploadDownloadIcon.isGone = true

                        val resumeOrPause = binding.transferringResumeOrPause
                        resumeOrPause.isGone = true
                        val transferringCancel = binding.transferringCancel
                        transferringCancel.isGone = true
                        val transferred = binding.transferredDeleteIcon
                        transferred.isVisible = true
                        // The delete icon gets a listener that also carries the holder.
                        transferred.setDebouncedClickListener(
                            MultiLambda(this, item, holder, 9)
                        )
                        // A row already in `selectedIds` gets a runnable posted to the icon's
                        // message queue instead of being opened inline.
                        if (item.id in selectedIds) {
                            transferred.post(
                                DispatchRunnable(2, holder)
                            )
                        } else {
                            // An unselected row is snapped closed without animation, so a recycled
                            // holder never appears still slid open.
                            binding.root.scrollX = 0
                        }

                        // Types 0 and 1 print the finish date followed by the task size, and type
                        // 2 prints only the date. Any other type fails the bind.
                        binding.statusText.text = with(dateFormatter) {
                            val timestamp = item.finishTimestamp
                            when (type.ordinal) {
                                0, 1 -> {
                                    "${formatDate(Date(timestamp))} - ${FileSizeFormat.formatBytes(item.taskSize)}"
                                }
                                2 -> {
                                    formatDate(Date(timestamp))
                                }
                                else -> throw RuntimeFailure(0)
                            }
                        }
                    }
                    else -> throw RuntimeFailure(0)
                }

                // The name is set once after the state switch, because every state shows it the
                // same way.
                binding.nameText.text = item.name

                // Types 0 and 1 pick an icon from the row's `iconType`, while type 2 always shows
                // the share-send icon.
                when (type.ordinal) {
                    0, 1 -> {
                        binding.fileTypeIcon.setImageResource(
                            run {
                                val fileType = item.iconType
                                // Categories are tested in the order written and the first match
                                // wins, so an extension listed in two categories gets the earlier
                                // icon. A type found in no category shows the unknown icon.
                                when {
                                    fileType in FileCategory.COMPUTER.extensions -> R.drawable.img_file_type_computer
                                    fileType in FileCategory.DISK.extensions -> R.drawable.img_file_type_disk
                                    fileType in FileCategory.PICTURE.extensions -> R.drawable.img_file_type_picture
                                    fileType in FileCategory.VIDEO.extensions -> R.drawable.img_file_type_video
                                    fileType in FileCategory.EXCEL.extensions -> R.drawable.img_file_type_excel
                                    fileType in FileCategory.WORD.extensions -> R.drawable.img_file_type_word
                                    fileType in FileCategory.PPT.extensions -> R.drawable.img_file_type_ppt
                                    fileType in FileCategory.PDF.extensions -> R.drawable.img_file_type_pdf
                                    fileType in FileCategory.TEXT.extensions -> R.drawable.img_file_type_text
                                    fileType in FileCategory.LINK.extensions -> R.drawable.img_file_type_link
                                    else -> R.drawable.img_file_type_unknown
                                }
                            }
                        )
                    }
                    2 -> {
                        binding.fileTypeIcon.setImageResource(
                            R.drawable.img_file_type_share_send
                        )
                    }
                    else -> throw RuntimeFailure(0)
                }

                // The row's click listener is given the item and the holder captured at this bind.
                binding.root.setDebouncedClickListener(
                    ActionDispatcher(item, holder, this)
                )

                // Padding follows the same tablet and orientation table as the header margins, so
                // task content lines up with the header.
                val transferItemContainer = binding.transferItemContainer
                if (ContextUtil.isTablet(itemView.context)) {
                    if (isWideScreen) {
                        val startPadding = dpToPx(115)
                        val endPadding = dpToPx(115)
                        transferItemContainer.setPadding(
                            startPadding,
                            transferItemContainer.paddingTop,
                            endPadding,
                            transferItemContainer.paddingBottom
                        )
                    } else {
                        val startPadding = dpToPx(40)
                        val endPadding = dpToPx(40)
                        transferItemContainer.setPadding(
                            startPadding,
                            transferItemContainer.paddingTop,
                            endPadding,
                            transferItemContainer.paddingBottom
                        )
                    }
                } else {
                    if (isWideScreen) {
                        val startPadding = dpToPx(45)
                        val endPadding = dpToPx(45)
                        transferItemContainer.setPadding(
                            startPadding,
                            transferItemContainer.paddingTop,
                            endPadding,
                            transferItemContainer.paddingBottom
                        )
                    } else {
                        val startPadding = dpToPx(20)
                        val endPadding = dpToPx(20)
                        transferItemContainer.setPadding(
                            startPadding,
                            transferItemContainer.paddingTop,
                            endPadding,
                            transferItemContainer.paddingBottom
                        )
                    }
                }
            }
            else -> throw RuntimeFailure(0)
        }
    }

    /**
     * Payload 1, sent only by `updateSelection`, animates the row open or closed instead of
     * rebinding. Any other payload list, including one holding `Unit` or an empty one, falls
     * through to the full bind.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int, payloads: List<Any?>) {
        if (1 in payloads) {
            if (holder is FrameViewHolder) {
                val item = items[positionToIndex(this, position)]
                // Animates `scrollX` from its current value either to the delete icon's width
                // (selected) or to 0 (not selected). Starting from the current offset lets a
                // half-finished slide continue smoothly.
                val animator = ObjectAnimator().apply {
                    val binding = holder.binding
                    target = binding.root
                    setPropertyName("scrollX")
                    if (item.id in selectedIds) {
                        setIntValues(
                            binding.root.scrollX,
                            binding.transferredDeleteIcon.width
                        )
                    } else {
                        setIntValues(
                            binding.root.scrollX,
                            0
                        )
                    }
                    interpolator = AccelerateInterpolator()
                    duration = 150L
                    // Auto-cancel makes a newer `scrollX` animator on the same view cancel this
                    // one, so rapid selection changes cannot leave two animators fighting over one
                    // row.
                    setAutoCancel(true)
                }
                animator.start()
            }
        } else {
            // Falls back to the full bind for every payload other than 1.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * The view type chosen by `getItemViewType` picks the binding and holder class.
     * `onBindViewHolder` then branches on that holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            VIEW_TYPE_TRANSFER_ITEM -> {
                FrameViewHolder(
                    TransferItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            VIEW_TYPE_COLLECTION_TITLE -> {
                ConstraintViewHolder(
                    TabContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                // Any view type other than the two declared constants fails here.
                throw IllegalArgumentException("Not yet implemented")
            }
        }
    }

    /**
     * A recycled header holder stops its shimmer and drops it, so a later bind builds a fresh
     * drawable. Task rows need no cleanup here.
     */
    override fun onViewRecycled(holder: ItemHolder) {
        when (holder) {
            is ConstraintViewHolder -> {
                holder.animator?.let { drawable ->
                    drawable.valueAnimator?.cancel()
                    drawable.valueAnimator = null
                    drawable.running = false
                    drawable.invalidateSelf()
                }
                // Unlike the header bind's stop path, this also clears the holder's reference, so
                // the stopped drawable is not reused.
                holder.animator = null
            }
            else -> Unit
        }
    }
}
