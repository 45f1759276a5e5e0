package app.compose

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import app.state.Composer
import app.state.RealContent

/**
 * The key panel of the key editors in compiled form (composer, changed and the `$default` mask last):
 * a row of [count] tabs titled titleOf(index) over the selected tab's page, content(page, composer,
 * changed). The selected tab is remembered at this place and starts at the first; a tap on a tab
 * selects it, which composes the panel again with that page.
 */
object ComposeFunction {
    @JvmStatic
    fun render(
        count: Int,
        titleOf: Function1<*, *>,
        modifier: Modifier?,
        content: Function3<Any?, Any?, Any?, Any?>,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        composer.startReplaceGroup(-1463532000)
        var kept = composer.rememberedValue()
        if (kept !is MutableIntState) {
            kept = mutableIntStateOf(0)
            composer.updateRememberedValue(kept)
        }
        val selected = kept
        @Suppress("UNCHECKED_CAST")
        val titles = (0 until count).map { (titleOf as (Int) -> Any?).invoke(it).toString() }
        val page = selected.intValue.coerceIn(0, (count - 1).coerceAtLeast(0))
        // Bit 2 of the mask leaves the modifier at its default, the plain Modifier.
        val tabsModifier = if (defaults and 4 != 0) Modifier else modifier ?: Modifier
        RealContent.emit(composer) {
            TabRow(selectedTabIndex = page, modifier = tabsModifier) {
                titles.forEachIndexed { index, title ->
                    Tab(selected = index == page, onClick = { selected.intValue = index }, text = { Text(title) })
                }
            }
        }
        // Each page keeps its remembered values in a group of its own.
        composer.startReplaceGroup(page)
        content.invoke(page, composer, 0)
        composer.endGroup()
        composer.endGroup()
    }
}
