/*
 * Acts as a parameterless function whose result depends on kind: 27 gives the navigation bar
 * height in pixels, 28 gives a swipe-drag touch helper, and any other value gives an insets binder
 * for the presenter's root view.
 */
package app.dispatch2

import app.device.apps.AppManagePresenter
import app.device.apps.AppRowGesture
import app.recycler.ui.SwipeDragTouchHelper
import app.util2.ViewInsetsBinder
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

class ActionRunner(
  val kind: Int,
  val target: Any?,
) : Function0<Any?> {

  override fun invoke(): Any? = when (kind) {
    27 -> {
      // This cast throws ClassCastException when target is null or of another type, and the same
      // holds for the casts in the other branches.
      val fragment = target as ObnoDexDeviceDetailFragment
      val ctx = fragment.requireContext()
      var result = 0
      // getIdentifier returns 0 when the platform has no such dimen, so result then stays 0.
      val identifier = ctx.getResources().getIdentifier("navigation_bar_height", "dimen", "android")
      if (identifier > 0) {
        result = ctx.getResources().getDimensionPixelSize(identifier)
      }
      result
    }
    28 -> {
      val helper = target as AppManagePresenter
      val binding = AppRowGesture(0, helper)
      SwipeDragTouchHelper(binding, AppRowGesture(1, null))
    }
    else -> {
      val helper = target as AppManagePresenter
      val holder = helper.binding as DeviceSearchPickerBinding
      val layout = holder.root
      ViewInsetsBinder(layout, helper.lifecycle, false)
    }
  }
}
