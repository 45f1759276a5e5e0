package app.allavio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.binding.QueueStatusBinding
import app.ui.binding3.AppBarBinding
import app.ui.binding3.QuadLabelBinding
import binding.CardItemBinding

/*
 * The cloud PC card of the device detail header is variant 0 of AppBarBinding (the detail page
 * builds it from its header layout, view 2131362232). These are its views under the names the boot
 * page and its handlers read. Which slot is which follows ClickHandler's action 8, which shows one
 * status row per cloud PC state:
 *   toolbarView   queued header row          subtitleView  QUEUE row (leave the queue)
 *   listBinding   QUEUE_READY row (confirm / leave, with the confirmation countdown)
 *   titleView     booting row                appBarView    running row with the cost timer
 *   sheetBinding  running row without a cost label       recyclerView  STOPPING row (spinner)
 *   spacerView    boot progress row          fabView       the "more" action item
 * The three image slots are, in the order of their view ids, the boot button (logoImage), the boot
 * spinner (avatarImage) and the cover (coverImage).
 */

/** The root view of one of the binding's row slots (all of them are view bindings in variant 0). */
private fun AppBarBinding.rowRoot(slot: Any?): View = (slot as ViewBinding).root

val AppBarBinding.obnoDexBoot: ImageView get() = logoImage

val AppBarBinding.obnoDexBootLoading: ImageView get() = avatarImage

val AppBarBinding.desktopCover: ImageView get() = coverImage

/** The "more" item (icon, label, clickable root), read like DesktopBootPage's action items. */
val AppBarBinding.moreAction: CardItemBinding get() = CardItemBinding.bind(rowRoot(fabView))

/**
 * The buttons of one status row: the confirm button (view 2131362740) and the cancel button
 * (view 2131362068), which every row the detail page builds looks up.
 */
class BootCardButtons(val rootLayout: View) {
    val okBtn: View get() = requireNotNull(rootLayout.findViewById(2131362740)) { "status row has no confirm button" }
    val cancelBtn: View get() = requireNotNull(rootLayout.findViewById(2131362068)) { "status row has no cancel button" }
}

/** Running without a cost label: connect (ok) or refresh the device (cancel), to get its cost. */
val AppBarBinding.confirmDialog: BootCardButtons get() = BootCardButtons(rowRoot(sheetBinding))

/**
 * Running with the cost timer: connect (ok) or end the session (cancel), after which the service
 * shuts the cloud PC down.
 */
val AppBarBinding.choiceDialog: BootCardButtons get() = BootCardButtons(rowRoot(appBarView))

/** In the queue: leave it. */
val AppBarBinding.cancelDialog: BootCardButtons get() = BootCardButtons(rowRoot(subtitleView))

/** Queue ready: confirm the boot or leave the queue; its root carries the confirmation countdown. */
val AppBarBinding.stateDialog: BootCardButtons get() = BootCardButtons(rowRoot(listBinding))

/** Booting row: its one button boots now. */
val AppBarBinding.noticeDialog: BootCardButtons get() = BootCardButtons(rowRoot(titleView))

/** After a failed boot: boot again (ok) or clear the boot failures (cancel). */
val AppBarBinding.promptDialog: BootCardButtons get() = BootCardButtons(rowRoot(toolbarView))

/** The running row's labels: usage time and cost label. */
val AppBarBinding.header: QuadLabelBinding get() = appBarView as QuadLabelBinding

/** The QUEUE row read as a queue status (its label shows the queue text). */
val AppBarBinding.badgeView: QueueStatusBinding get() = QueueStatusBinding.bind(rowRoot(subtitleView))

/** The QUEUE_READY row, whose labels show the confirmation countdown. */
val AppBarBinding.dragView: QuadLabelBinding get() = listBinding as QuadLabelBinding

/** The third and fourth labels of a four-label row, in constructor order. */
val QuadLabelBinding.thirdLabel: TextView get() = groupView

val QuadLabelBinding.fourthLabel: TextView get() = labelView

/** The running row: the fourth label shows the usage time, the third the cost label. */
val QuadLabelBinding.usageTime: TextView get() = labelView

val QuadLabelBinding.costLabel: TextView get() = groupView
