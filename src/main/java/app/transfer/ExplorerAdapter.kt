/*
 * RecyclerView adapter with two modes, fixed by the constructor used: a list of group titles and
 * file rows, or a single row whose three views each get a click handler. Callbacks and items are
 * stored as Any and cast back on each use, so each mode relies on the field layout its constructor
 * set. File rows forward clicks through ItemActionListener, which reads the callbacks stored here,
 * and ExplorerDiffCallback reads items as the old list.
 */
package app.transfer

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.error2.FileCategory as FileExtensionGroup
import app.filetransfer.ExplorerItemState as ExplorerItem
import app.filetransfer.File as FileItem
import app.filetransfer.GroupTitle as GroupTitleItem
import app.support2.RuntimeFailure
import app.serial.FileType
import app.ui3.setDebouncedClickListener
import app.util2.ContextUtil
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.ScreenBinding
import app.util2.dpToPx
import app.util2.isLandscape
/**
 * In mode 0, onItemClick holds the five-argument navigate callback, onCheckboxChange holds the
 * (position, checked) callback and items holds the row list. In mode 1 the three fields hold the
 * media, file and remote-explorer container callbacks, so items is not a list there.
 */
class ExplorerAdapter private constructor(
    val type: Int, // 0 = file explorer list, 1 = media/file/remote explorer containers
    val onItemClick: Any,
    val onCheckboxChange: Any,
    var items: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with an empty list, so no rows show until items is assigned a list.
     */
    constructor(
        onNavigate: (Int, String, String, FileType, Boolean) -> Unit,
        onItemClick: (Int, Boolean) -> Unit
    ) : this(0, onNavigate, onItemClick, emptyList<Any>())

    constructor(
        onMediaContainerClicked: () -> Any?,
        onFileContainerClicked: () -> Any?,
        onRemoteExplorerContainerClicked: () -> Any?
    ) : this(1, onMediaContainerClicked, onFileContainerClicked, onRemoteExplorerContainerClicked)

    /**
     * Mode 1 always reports exactly one row, whatever items holds.
     */
    override fun getItemCount(): Int = when (type) {
        0 -> (items as List<*>).size
        else -> 1
    }

    /**
     * Mode 0 maps a group title to view type 1 and a file to view type 2, and throws for any other
     * item type; mode 1 uses the default type, which onCreateViewHolder ignores.
     */
    override fun getItemViewType(position: Int): Int = when (type) {
        0 -> when ((items as List<ExplorerItem>)[position]) {
            is GroupTitleItem -> 1
            is FileItem -> 2
            else -> throw RuntimeFailure(0)
        }
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (type) {
        0 -> when (viewType) {
            1 -> {
                // Group title row: the inflated root must be a FrameLayout with a TextView child,
                // or creation fails with the missing view's resource name.
                val view = LayoutInflater.from(parent.context).inflate(2131558569, parent, false)
                val title = ViewBindings.findChildViewById<TextView>(view, 2131363123)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131363123)
                    )
                BindingViewHolder(MultiLayoutBinding(view as FrameLayout, title, 5))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558568, parent, false)
                // id of the first required child that could not be found
                var missingId = 2131362084
                // Each lookup sets missingId first, so when a lookup returns null and the block
                // yields null, the exception below names exactly that view. Two of the seven
                // required children are only checked for presence and are not passed to the
                // binding.
                val fileHolder = run {
                    val image1 = ViewBindings.findChildViewById<ImageView>(view, 2131362084) ?: return@run null
                    missingId = 2131362272
                    ViewBindings.findChildViewById<View>(view, 2131362272) ?: return@run null
                    missingId = 2131362327
                    ViewBindings.findChildViewById<Barrier>(view, 2131362327) ?: return@run null
                    missingId = 2131362346
                    val text1 = ViewBindings.findChildViewById<TextView>(view, 2131362346) ?: return@run null
                    missingId = 2131362347
                    val image2 = ViewBindings.findChildViewById<ImageView>(view, 2131362347) ?: return@run null
                    missingId = 2131362681
                    val text2 = ViewBindings.findChildViewById<TextView>(view, 2131362681) ?: return@run null
                    missingId = 2131362894
                    val image3 = ViewBindings.findChildViewById<ImageView>(view, 2131362894) ?: return@run null
                    FileViewHolder(
                        ScreenBinding(view as ConstraintLayout, image1, text1, image2, text2, image3)
                    )
                }
                fileHolder ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> throw IllegalArgumentException("Not yet implemented")
        }
        else -> {
            // Mode 1 inflates the container layout without checking its children and hands the raw
            // view to ItemViewHolder.
            val view = LayoutInflater.from(parent.context)
                .inflate(2131558572, parent, false)

            ItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (type) {
            0 -> {
                val context = holder.itemView.context
                // Read once per bind; together with the tablet check, it picks the side padding
                // for both row kinds.
                val isWide = context.resources.configuration.isLandscape()
                when (holder) {
                    is BindingViewHolder -> {
                        val groupTitle = (items as List<ExplorerItem>)[position] as GroupTitleItem
                        val binding = holder.binding as MultiLayoutBinding
                        (binding.payload as TextView).text = groupTitle.name
                        // Group titles get 20 dp more than file rows in every case; for example, a
                        // phone in landscape gives 45 here against 25 for a file row. Only the
                        // left and right padding change.
                        val padding = if (ContextUtil.isTablet(context)) {
                            if (isWide) 115 else 40
                        } else {
                            if (isWide) 45 else 20
                        }
                        binding.rootView.setPadding(
                            dpToPx(padding),
                            binding.rootView.paddingTop,
                            dpToPx(padding),
                            binding.rootView.paddingBottom
                        )

                    }
                    is FileViewHolder -> {
                        val item = (items as List<ExplorerItem>)[position] as FileItem
                        val binding = ExplorerFileRow(holder.binding as ScreenBinding)
                        binding.footer.run {
                            // The extension groups are tested in the order written and the first
                            // group containing iconType wins, so an extension listed in two groups
                            // takes the earlier group's icon.
                            setImageResource(
                                when (item.iconType) {
                                    in FileExtensionGroup.COMPUTER.extensions -> 2131231509
                                    in FileExtensionGroup.DISK.extensions -> 2131231510
                                    in FileExtensionGroup.PICTURE.extensions -> 2131231516
                                    in FileExtensionGroup.VIDEO.extensions -> 2131231523
                                    in FileExtensionGroup.EXCEL.extensions -> 2131231511
                                    in FileExtensionGroup.WORD.extensions -> 2131231524
                                    in FileExtensionGroup.PPT.extensions -> 2131231517
                                    in FileExtensionGroup.PDF.extensions -> 2131231515
                                    in FileExtensionGroup.TEXT.extensions -> 2131231519
                                    in FileExtensionGroup.LINK.extensions -> 2131231518
                                    else -> when (item.fileType.ordinal) {
                                        // The file type decides only when no extension group
                                        // matches: ordinals 1 and 2 share one icon, 3 and 5 reuse
                                        // the LINK icon, and 0, 4 or any higher ordinal get the
                                        // default.
                                        1, 2 -> 2131231506
                                        3, 5 -> 2131231518
                                        else -> 2131231512
                                    }
                                }
                            )
                        }
                        binding.leftPanel.run {
                            // Kind-0 listener: a click here asks onCheckboxChange for the inverted
                            // selection state, and does nothing while selectState is null.
                            setDebouncedClickListener(ItemActionListener(item, this@ExplorerAdapter, position))
                        }
                        binding.listPanel.text = item.name
                        // A true or false state shows the selection view with the matching
                        // selected flag and hides bottomBar. A null state hides the selection view
                        // and shows bottomBar only for ordinals 1 and 2.
                        val state: Boolean? = item.selectState
                        if (state == true) {
                            binding.bottomBar.visibility = View.GONE
                            binding.leftPanel.isSelected = true
                            binding.leftPanel.visibility = View.VISIBLE
                        } else if (state == false) {
                            binding.bottomBar.visibility = View.GONE
                            binding.leftPanel.isSelected = false
                            binding.leftPanel.visibility = View.VISIBLE
                        } else if (state == null) {
                            // Ordinals outside 1 to 5 leave bottomBar as the recycled holder last
                            // set it.
                            when (item.fileType.ordinal) {
                                1, 2 -> {
                                    binding.bottomBar.visibility = View.VISIBLE
                                }
                                3, 4, 5 -> {
                                    binding.bottomBar.visibility = View.GONE
                                }
                                else -> { /* no-op */ }
                            }
                            binding.leftPanel.visibility = View.GONE
                        } else {
                            throw RuntimeFailure(0)
                        }
                        // Ordinals 1 and 2 show only the date, and 3 to 5 show the date and
                        // formatted size through a string resource. Any other ordinal gets an
                        // empty but visible line.
                        if (item.showDesc) {
                            binding.contentPanel.visibility = View.VISIBLE
                            binding.contentPanel.text = when (item.fileType.ordinal) {
                                1, 2 -> {
                                    item.dateString
                                }
                                3, 4, 5 -> {
                                    context.getString(
                                        2131952050,
                                        item.dateString,
                                        FileSizeFormat.formatBytes(item.size)
                                    )
                                }
                                else -> ""
                            }
                        } else {
                            binding.contentPanel.visibility = View.GONE
                        }
                        // Kind-1 listener: a click on the whole row sends position, path, name,
                        // file type and whether the item is selected to the navigate callback.
                        // Both listeners capture the position at bind time, so they report the
                        // position this row had when it was last bound.
                        val listener = ItemActionListener(this, position, item)
                        binding.rootLayout.run {
                            setDebouncedClickListener(listener)
                            // Phone portrait rows get no side padding; tablet landscape rows get
                            // the widest padding, 95.
                            val padding = if (ContextUtil.isTablet(context)) {
                                if (isWide) 95 else 20
                            } else {
                                if (isWide) 25 else 0
                            }
                            setPadding(
                                dpToPx(padding),
                                paddingTop,
                                dpToPx(padding),
                                paddingBottom
                            )
                        }
                    }
                    else -> throw RuntimeFailure(0)
                }
            }
            else -> {
                // Mode 1 sets the three click handlers again on every bind, each with its own
                // index 0, 1 or 2.
                val binding = holder as ItemViewHolder
                binding.firstView.run {
                    setDebouncedClickListener(ViewClickHandler(this@ExplorerAdapter, 0))
                }
                binding.secondView.run {
                    setDebouncedClickListener(ViewClickHandler(this@ExplorerAdapter, 1))
                }
                binding.thirdView.run {
                    setDebouncedClickListener(ViewClickHandler(this@ExplorerAdapter, 2))
                }
            }
        }

    }
}

/** The views of one file row, typed as the row layout holds them (the shared binding keeps them as Object). */
private class ExplorerFileRow(binding: ScreenBinding) {
    val rootLayout = binding.rootLayout as ConstraintLayout
    val leftPanel = binding.leftPanel as ImageView
    val contentPanel = binding.contentPanel as TextView
    val footer = binding.footer as ImageView
    val listPanel = binding.listPanel as TextView
    val bottomBar = binding.bottomBar as ImageView
}
