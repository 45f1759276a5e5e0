package app.ui.lambda

import app.core2.ScreenBridge
import app.toolbar.CloseableLayout
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding

/**
 * One click/observer callback shared by several views; [kind] selects which body runs and
 * [target] is the value it captured (a click holder, a layout or a binding). A target of another
 * type than its kind expects throws ClassCastException when invoked.
 */
class UiLambdaDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // The app picker's clear icon empties the search field; the text watcher then hides
            // the icon and resets the filtered list.
            2 -> (target as DeviceAppPickerUiBinding).searchEdt.setText("")
            // A control-center entry runs the action its holder was given, if any.
            25 -> (target as ScreenBridge).onClick?.invoke()
            // The toast's close icon hands over to the layout's dismiss callback.
            28 -> (target as CloseableLayout).onDismiss?.invoke()
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
