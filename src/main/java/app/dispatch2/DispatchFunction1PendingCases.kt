package app.dispatch2

import app.screen.ItemListContent
import app.screen.ItemListRowContent
import app.screen.ScreenComposablesKt
import app.device.detail.PendingDeviceAction
import app.util2.resString
import flow.ActionRunner
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

/**
 * A case of [DispatchFunction1] moved here unchanged out of its `when`. Its builder compiles now, but
 * kind 14 (the item rows of BoxConstraintsContent's lazy list, in compiled form) is still in the
 * shrinker's lazy-list names. Move it back into DispatchFunction1 once those are re-pointed. Kept out
 * of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchFunction1PendingCases(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (kind) {
            14 -> {
                val p = param as k0.h_2
                // The row count and the key, type and content factories below all come from the
                // same device list, so they stay the same length.
                k0.h_2.n(p, ScreenComposablesKt.cachedLambda, 1)
                val keySelector = Ed.w_2(2)
                val devices = target as List<*>
                val size = devices.size
                val itemKey = F0.W_2(2, keySelector, devices)
                val itemType = ItemListContent(0, devices)
                val onCardClick = argument as Function1<*, *>
                val rowContent = ItemListRowContent(devices, devices, onCardClick)
                // The last two arguments are passed to app.state.ComposableLambda as given, together with the row
                // content.
                val itemContent = app.state.ComposableLambda(2039820996, rowContent, true)
                p.c.b(size, k0.f_2(itemKey, itemType, itemContent))
                return Unit
            }

            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
