package app.allavio

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding3.MediaCardBinding
import binding.CardItemBinding
import bindings.RowBinding

/*
 * The desktop card of the device detail header is variant 1 of MediaCardBinding (the detail page
 * builds it from view_device_detail_header). These are its views under the names the boot page and
 * its handlers read. The slots follow the binding's constructor order: the action container, the
 * cover frame, the cover image, the entry text, the three action rows (file transfer, more actions,
 * view mode), the boot button, the countdown, the boot spinner and the boot tips.
 */

val MediaCardBinding.deviceActions: ConstraintLayout get() = altLayout

val MediaCardBinding.desktopCover: FrameLayout get() = mainLayout as FrameLayout

val MediaCardBinding.desktopCard: FrameLayout get() = mainLayout as FrameLayout

val MediaCardBinding.desktopContainer: FrameLayout get() = mainLayout as FrameLayout

val MediaCardBinding.desktopCoverImg: ImageView get() = coverImage

val MediaCardBinding.desktopEntry: TextView get() = overlayView as TextView

val MediaCardBinding.desktopTip: TextView get() = overlayView as TextView

/** Each action row is read as a card item (icon, label, clickable root). */
val MediaCardBinding.fileTransfer: CardItemBinding get() = CardItemBinding.bind((leftItem as RowBinding).root)

val MediaCardBinding.moreAction: CardItemBinding get() = CardItemBinding.bind((rightItem as RowBinding).root)

val MediaCardBinding.viewMode: CardItemBinding get() = CardItemBinding.bind((bottomItem as RowBinding).root)

val MediaCardBinding.wolBoot: ImageView get() = altImage

val MediaCardBinding.wolBootCountdown: TextView get() = badgeView as TextView

val MediaCardBinding.wolBootLoading: View get() = dragView

val MediaCardBinding.wolBootTips: TextView get() = rollerView as TextView
