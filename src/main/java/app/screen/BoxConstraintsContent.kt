/*
 * Renders an item grid inside a constraints-aware box, wrapped in a padded, filled and clipped
 * rounded container. On each call it reads both panel-visibility states and the box's c() value.
 * It then keeps three remembered values: a derived margin state that is rebuilt only when one of
 * those inputs changes, a rounded shape created once, and an item-dispatch function kept until the
 * items or the click handler change. The modifier and function built from these go to
 * GridContent.render, and when the composer reports nothing to run, the group is skipped instead.
 */
package app.screen

import app.state.BoxConstraints as BoxWithConstraintsScope
import app.functions.TriFunction as ComposableLambda
import app.dispatch2.DispatchFunction1
import app.state.Draw as ActivityUtils
import app.grid.GridContent
import app.state.ModifierBase as EmptyModifier
import app.state.Res as ColorResources
import androidx.compose.ui.graphics.Shape as RoundedShape
import app.state.Draw as ShapeFactory
import app.state.ComposeHelper
import app.state.Composer
import app.state.Composer as ComposerHolder
import androidx.compose.runtime.State as StateValue
import androidx.compose.ui.unit.Dp as DpValue

/**
 * Content for a BoxWithConstraints: an item grid with a horizontal margin derived from the panel states.
 */
class BoxConstraintsContent(
    val items: List<*>,
    val onItemClick: Function1<*, *>,
    val leftPanelVisible: StateValue<Boolean>,
    val rightPanelVisible: StateValue<Boolean>,
) : ComposableLambda {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val boxScope = p1 as BoxWithConstraintsScope
        val composer = p2 as Composer
        var changed = p3 as Int
        // When neither bit of 6 is set, the scope's status is filled in from composer.changed: 4
        // if it changed, 2 if not.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(boxScope)) 4 else 2)
        }
        // Example: changed = 0 with an unchanged scope becomes 2, and 2 and 0x13 is 2, not 18, so
        // the second argument is true.
        if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
            val leftState = leftPanelVisible
            val leftVisible = leftState.value
            val rightState = rightPanelVisible
            val rightVisible = rightState.value
            val constraintsWidth = boxScope.c()
            // The infix or evaluates all three changed() calls on every pass, unlike ||, so no
            // input check is skipped.
            val marginInputsChanged =
                composer.changed(leftVisible) or
                    composer.changed(rightVisible) or
                    composer.changed(constraintsWidth)
            var marginState = composer.rememberedValue()
            val empty = ComposerHolder.Empty
            // The derived state is given the state objects, not the values read above, so it reads
            // them itself; it is rebuilt only when a read input changed or nothing was remembered
            // yet.
            if (marginInputsChanged || marginState === empty) {
                marginState = ComposeHelper.derivedStateOf(MarginCalculator(boxScope, leftState, rightState, 0))
                composer.updateRememberedValue(marginState)
            }
            val marginDp = (marginState as StateValue<*>).value as DpValue
            var shape = composer.rememberedValue()
            // Created only when nothing is remembered, with no keys, so the same shape object is
            // reused on every later pass.
            if (shape === empty) {
                shape = ShapeFactory.roundedCorner(8)
                composer.updateRememberedValue(shape)
            }
            val toolbarShape = shape as RoundedShape
            // Applied innermost first: padding from the margin on the empty modifier, then Sizes.b
            // with 1.0f, then the resource color filled in the shape, then clipping to that same
            // shape.
            val toolbarModifier =
                ActivityUtils.clip(
                    app.state.Draw.background(
                        app.state.Sizes.b(
                            app.state.Paddings.j(
                                EmptyModifier.INSTANCE,
                                marginDp.value, 0.0f, 2,
                            ),
                            1.0f,
                        ),
                        ColorResources.colorResource(2131100830, composer),
                        toolbarShape,
                    ),
                    toolbarShape,
                )
            val itemsChanged = composer.changedInstance(items)
            val contentChanged = itemsChanged or composer.changed(onItemClick)
            var content = composer.rememberedValue()
            // Rebuilt when the items or onItemClick changed, or on the first pass, so the grid
            // gets a new function only when its inputs differ.
            if (contentChanged || content === empty) {
                content = DispatchFunction1(14, items, onItemClick)
                composer.updateRememberedValue(content)
            }
            // The remembered function is the only function argument; the other optional slots are
            // passed as null or false.
            GridContent.render(
                0,
                510,
                composer,
                null,
                toolbarModifier,
                null,
                null,
                null,
                null,
                null,
                content as Function1<*, *>,
                false,
            )
        } else {
            // On a skip, none of the panel states or remembered values is read.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
