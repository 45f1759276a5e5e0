package app.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.MutableState
import app.state.Composer
import app.state.Elements
import app.state.FontWeights
import app.state.ModifierBase
import app.state.Paddings
import app.state.Res
import app.state.Scrolls
import app.state.Sizes
import uikit.ClickEffects

/**
 * The list of ScreenDialogContent's picker, in compiled form (box scope, composer, changed): one row
 * per entry of [items] (its text), in a column scrolled by [listState]. The selected entry
 * ([selectionState], an index) carries a check mark; tapping a row selects it and hands the entry to
 * [onItemSelected].
 */
class ClickActionInner(
    private val items: List<*>,
    private val onItemSelected: (Any?) -> Unit,
    private val listState: ScrollState,
    private val selectionState: MutableState<Int>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        c.startNode()
        c.apply(Scrolls.vertical(Sizes.a, listState, true))
        items.forEachIndexed { index, item ->
            c.startGroup(index)
            val onClick = {
                selectionState.value = index
                onItemSelected(item)
            }
            val row = ClickEffects.clickableImpl(Paddings.i(Sizes.a, 16f, 14f), null, null, true, onClick, c, 0)
            c.startNode()
            c.apply(row)
            Elements.text(
                item.toString(), ModifierBase.instance, Res.color(2131099747, c), Res.sp(15), FontWeights.standard, 0L,
                null, Res.sp(20), 0, true, 1, 1, null, null, c, 0, 0, 0,
            )
            if (selectionState.value == index) {
                Elements.icon(
                    androidx.compose.material.icons.Icons.Filled.Check, null, Sizes.h(ModifierBase.instance, 16f),
                    0L, c, 0, 0,
                )
            }
            c.endNode()
            c.endGroup()
        }
        c.endNode()
        return Unit
    }
}
