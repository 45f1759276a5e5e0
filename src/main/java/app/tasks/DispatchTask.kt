/*
 * Packs several small callbacks into one Function0 whose behaviour is chosen by the integer kind.
 * Target and payload are cast to the types that kind expects, so a mismatched pair fails only when
 * invoke runs. Kind 1 feeds a ValueRef to a function, kind 13 ends a drag on a ScreenViewModel,
 * kind 14 tests the active key, and kinds 15 and 16 compare a remembered item with the first
 * visible one.
 */
package app.tasks

import kotlinx.coroutines.launch
import app.geometry.PackedOffset
import app.grid.GridItem
import app.grid.GridState
import app.list.ListItem
import app.list.ListState
import app.state.AnyState as StateValue
import app.support.ArityLambda
import app.support.ValueRef
import app.ui2.CaptureSettingResponseAdapter
import app.ui2.ScopeHolderAlias
import app.ui2.ScreenHost
import app.device2.ScreenViewModel
import app.units.PackedResult

class DispatchTask(typeFlag: Int, target: Any?, payload: Any?) : ArityLambda(0), Function0<Any?> {
    val kind: Int
    val payload: Any?
    val target: Any?

    init {
        this.kind = typeFlag
        this.target = target
        this.payload = payload
    }

    /**
     * Builds a kind 1 task that reads the ref's value at invoke time, not at construction.
     */
    constructor(function: Function1<*, *>, ref: ValueRef) : this(1, function, ref)

    override fun invoke(): Any? {
        var z = false
        when (this.kind) {
            1 -> {
                val ref = payload as ValueRef
                (target as Function1<Any?, Any?>).invoke(ref.value)
                return Unit
            }

            13 -> {
                val screenViewModel = (target as ScreenHost).viewModel
                // The current point is read before any reset so that its position can still be
                // written to lastPosition below.
                val point = screenViewModel.currentPoint()
                val position = if (point != null) PackedResult(point.packedValue()) else null
                val point2 = screenViewModel.currentPoint()
                val integer: Int? = if (point2 != null) point2.index() else null
                val mutableStateFlow = screenViewModel.activeKey
                // Only a point with an index copies the active key to previousKey and launches a
                // capture job; the copy happens before activeKey is cleared to null.
                if (integer != null) {
                    val value = mutableStateFlow.getValue()
                    screenViewModel.previousKey.setValue(value)
                    val elapsed = screenViewModel.elapsedTime()
                    val captureTask = CaptureSettingResponseAdapter(screenViewModel, elapsed, null)
                    screenViewModel.scope.launch(block = captureTask)
                }
                screenViewModel.dragOffset.setValue(PackedOffset(0L))
                mutableStateFlow.setValue(null)
                screenViewModel.lastPosition.setValue(
                    PackedResult(
                        if (position != null) position.packed else 0L
                    )
                )
                val scopeHolder = screenViewModel.scopeHolder
                scopeHolder.scope.launch(
                    block = ScopeHolderAlias(scopeHolder, null)
                )
                screenViewModel.pendingTarget.setValue(null)
                screenViewModel.pendingRequest.setValue(null)
                (payload as Function0<*>).invoke()
                return Unit
            }

            14 -> {
                return (target as String) == (payload as ScreenViewModel).activeKey.getValue()
            }

            // Returns true only when the stored item's index differs from the first visible
            // item's: stored 3 with first visible 5 gives true, while no stored item or no visible
            // items gives false.
            15 -> {
                val value = (target as StateValue).getValue() as GridItem?
                if (value != null) {
                    val value2 = ((payload as GridState).layoutInfo().visibleItems as List<*>).firstOrNull() as GridItem?
                    z = if (value2 != null) value.index != value2.index else false
                }
                return z
            }

            16 -> {
                // Same check as kind 15, made against a ListState.
                val value = (target as StateValue).getValue() as ListItem?
                if (value != null) {
                    val value2 = (
                        (payload as ListState).layoutInfo().visibleItems as List<*>
                    ).firstOrNull() as ListItem?
                    z = if (value2 != null) value.index != value2.index else false
                }
                return z
            }

            else -> throw IllegalArgumentException("Unknown kind: " + this.kind)
        }
    }
}
