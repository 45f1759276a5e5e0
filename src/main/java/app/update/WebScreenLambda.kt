package app.update

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import app.state.Layouts as KeyHashUpdater
import app.state.Draw as ClipHelper
import androidx.compose.ui.graphics.Shape as RoundedShape
import app.state.FontWeights as WeightStyle
import app.functions.TriFunction
import app.state.ComposeScope
import app.state.Arrangements
import app.state.Layouts as BoxPolicies
import app.state.ColumnPolicies
import app.state.RowPolicies
import app.state.Elements as TextLabels
import app.state.NodeSetters as NodeOps
import app.render.ActivityCallbackLambda
import app.state.Res as ResourceColors
import app.state.Alignments as AlignmentsHolder
import app.state.Layouts as ModifierHelper
import app.state.Draw as RoundedShapes
import app.state.ComposeHelper
import app.state.Composer as Composers
import app.state.Composer as GroupComposer
import app.state.AnyMutableState as MutableValue
import app.state.AnyState as StateValue
import app.state.Res as TextUnits
import app.ui2.UiHelpers
import androidx.compose.ui.unit.Dp as DpValue
import app.virtualkey.FullKeyboardConfig
import app.virtualkey.FullKeyboardItem
import app.virtualkey.FullKeyboardRow
import com.google.android.gms.internal.measurement.f2_2
import com.ixsavo.web.ui.bridge.BridgeWebActivity

/**
 * One three-argument composable callback whose body is picked by caseId. What target, aux and
 * action must hold depends on the case, and each branch casts them to what it needs. A wrong
 * pairing fails with a ClassCastException at invoke time, not at construction.
 */
class WebScreenLambda : TriFunction {

    @JvmField
    val caseId: Int

    @JvmField
    val target: Any?

    @JvmField
    val aux: Any?

    @JvmField
    val action: Any?

    /**
     * Parameters arrive as target, action, aux, which is a different order from the fields.
     * Callers must match this order, not the field order.
     */
    constructor(target: Any?, action: Any?, aux: Any?, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.action = action
        this.aux = aux
    }

    constructor(aux: Function0<*>, target: BridgeWebActivity, action: MutableValue) {
        // Any caseId outside 0 to 3 runs the final branch, which expects exactly these three
        // types.
        caseId = 4
        this.aux = aux
        this.target = target
        this.action = action
    }

    /**
     * o1 is always the composer and o2 the changed bit flags. Case 2 ignores o2. Every path
     * returns Unit.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val modifierRoot = ModifierHelper.INSTANCE
        val empty = Composers.EMPTY
        val target = this.target
        val aux = this.aux
        val action = this.action
        // Each branch reads remembered slots in a fixed order. Adding, removing or reordering a
        // rememberedValue call shifts every slot after it.
        when (caseId) {
            else -> {
                val composer = o1 as GroupComposer
                val changed = o2 as Int
                // This branch has no parameter to compare, so only the force bit and bit 4 decide
                // whether it runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // A null list is passed through as is.
                    val items = (action as MutableValue).value as List<*>?
                    val onClose = aux as Function0<*>
                    val closeChanged = composer.changed(onClose)
                    val activity = target as BridgeWebActivity
                    // The callback is rebuilt when either the close action or the activity
                    // instance changes.
                    val callbackInvalid = closeChanged or composer.changedInstance(activity)
                    var callback = composer.rememberedValue()
                    if (callbackInvalid || callback == empty) {
                        callback = ActivityCallbackLambda(4, onClose, activity)
                        composer.updateRememberedValue(callback)
                    }
                    f2_2.c(items, callback as Function1<*, *>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
