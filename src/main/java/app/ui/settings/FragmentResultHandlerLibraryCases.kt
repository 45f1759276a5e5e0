package app.ui.settings

// Library-internal cases of FragmentResultHandler (kind 1 with its constructor: navigation-compose's
// back-stack pop, the last branch: Compose text field tap handling; the served Navigation and
// Compose hold them); no app code constructs these kinds. Kept out of the build (see
// out-of-build.txt).

import app.action.ActionResponse
import app.device.model.RemoteDisplayState
import app.executors.ActivityUtils
import app.core3.Point
import app.navigation.BackStackEntry
import app.navigation.backstack.EventDispatcher
import app.protocol.Screen
import app.ui.focus.FocusHandle
import app.ui.geometry.PackedOffset
import app.ui.input.InputControllerImpl
import app.ui.range.MappingUtils
import app.ui.selection.SelectionHandler
import app.pipeline.NestedScrollOffsets
import app.pipeline.RequestHandler
import app.ui.text.SelectionMode
import app.ui.value.TaskKey
import app.reflect.CancelFlag
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FragmentResultHandlerLibraryCases : (Any?) -> Unit {
    val kind: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?
    val fourth: Any?


    constructor(
        first: CancelFlag,
        second: CancelFlag,
        third: EventDispatcher,
        flag: Boolean,
        fourth: kotlin.collections.q_2,
    ) {
        // This constructor always builds a kind 1 handler.
        this.kind = 1
        this.first = first
        this.second = second
        this.third = third
        this.flag = flag
        this.fourth = fourth
    }

    override fun invoke(argument: Any?) {
        when (this.kind) {
            1 -> {
                // Both flags are set before the entry is popped.
                val entry = argument as BackStackEntry
                (first as CancelFlag).value = true
                (second as CancelFlag).value = true
                (third as EventDispatcher).popEntry(entry, flag, fourth as kotlin.collections.q_2)
            }
            else -> {
                val task = argument as PackedOffset
                val dragState = first as RequestHandler
                // Without focus, focus is requested. With focus already held, the input controller
                // is activated if one exists.
                if (!dragState.hasFocus()) {
                    FocusHandle.request(second as FocusHandle)
                } else {
                    val inputController = dragState.inputController
                    if (inputController != null) {
                        (inputController as InputControllerImpl).activate()
                    }
                }
                // Focus is checked again after the request above. The rest runs only when focus is
                // held and flag is set.
                if (dragState.hasFocus() && flag) {
                    // In Selection mode the offset goes to the SelectionHandler and the value is
                    // left unchanged.
                    if (dragState.mode() != SelectionMode.Selection) {
                        val pageViewState = dragState.layoutInfo()
                        if (pageViewState != null) {
                            val rangeSelector = pageViewState.offsetAt(task.packed, true)
                            (fourth as NestedScrollOffsets).update(rangeSelector)
                            // The range starts and ends at the same offset, so the value carries a
                            // collapsed range at the tapped position.
                            val newValue = TaskKey.withRange(
                                dragState.valueHolder.value as TaskKey,
                                null,
                                MappingUtils.range(rangeSelector, rangeSelector),
                                5
                            )
                            dragState.onValueChange.invoke(newValue)
                            // The cursor handle is set only when there is text.
                            if (dragState.textField.annotated.text.length > 0) {
                                dragState.handleState.value = SelectionMode.Cursor
                            }
                        }
                    } else {
                        (third as SelectionHandler).handle(task)
                    }
                }
            }
        }
    }
}
