package app.allavio

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.binding3.FormCardBinding

/*
 * The controller card of the device detail header is variant 3 of FormCardBinding (the one its
 * bind builds). These are its views under the names the controller header presenter reads. The
 * presenter keeps its binding as a plain ViewBinding and holds a FormCardBinding only in mode 0,
 * which is the only mode that reads these.
 */

private val ViewBinding.controllerCard: FormCardBinding get() = this as FormCardBinding

/** The rows of participants joined from other users' devices, and their heading. */
val ViewBinding.externalDeviceList: LinearLayout get() = controllerCard.bottomView as LinearLayout

val ViewBinding.externalDeviceTitle: TextView get() = controllerCard.detailView

/** The rows of participants joined from the user's own devices, and their heading. */
val ViewBinding.myDeviceList: LinearLayout get() = controllerCard.iconView as LinearLayout

val ViewBinding.myDeviceTitle: TextView get() = controllerCard.imageView as TextView

/** The "disconnect all" button. */
val ViewBinding.disconnectAll: TextView get() = controllerCard.subtitleView
