package app.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measured
import app.state.Composer
import app.state.Draw
import app.state.LayoutWeight
import app.state.Layouts

/**
 * The app's top bar as the toolbar screens call it in Compose's compiled form, on the stand-in
 * runtime (see app.state.Composer): a row on a [color] background holding the navigation icon, the
 * title and the optional actions, in that order. Nothing is drawn; the row and what its parts emit
 * are recorded.
 */
object BaseTopBar {

    /** The default background of the bar: transparent, so the screen's own background shows. */
    @JvmField
    val defaultColor: Long = androidx.compose.ui.graphics.Color.Transparent.value.toLong()

    /**
     * [title], [navigationIcon] and [actions] are composable lambdas of one parameter in compiled
     * form (scope, composer, changed); they get the row's scope. [centered] asks for the title in
     * the middle of the bar, which the stand-in keeps in the order above. Bit 0 of [defaults] leaves
     * [modifier] plain.
     */
    @JvmStatic
    fun baseTopBar(
        modifier: Modifier?,
        color: Long,
        centered: Boolean,
        title: Function3<Any?, Any?, Any?, Any?>,
        navigationIcon: Function3<Any?, Any?, Any?, Any?>?,
        actions: Function3<Any?, Any?, Any?, Any?>?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        composer.startRestartGroup(-1016546287)
        val base = if (defaults and 1 != 0 || modifier == null) Modifier else modifier
        val policy = Layouts.rowPolicy(null, Alignment.CenterVertically, composer, 0)
        composer.startNode()
        if (composer.inserting) composer.createNode(Layouts.factory) else composer.useNode()
        composer.apply(policy)
        composer.apply(Layouts.resolve(composer, Draw.background(base, color, Draw.rectangle)))
        navigationIcon?.invoke(TopBarRowScope, composer, 6)
        title.invoke(TopBarRowScope, composer, 6)
        actions?.invoke(TopBarRowScope, composer, 6)
        composer.endNode()
        composer.endRestartGroup()?.updateBlock = { c: Composer, _: Int ->
            baseTopBar(modifier, color, centered, title, navigationIcon, actions, c, app.state.ComposeHelper.updateChangedFlags(changed or 1), defaults)
        }
    }
}

/** Where a child of the bar's row asks to sit vertically; the stand-in places nothing. */
class TopBarChildAlignment(val alignment: Any) : Modifier.Element

/**
 * The row scope the bar's parts get. The stand-in measures nothing, so each request is kept on the
 * modifier as an element ([LayoutWeight], [TopBarChildAlignment]).
 */
object TopBarRowScope : RowScope {
    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier = then(LayoutWeight(weight, fill))
    override fun Modifier.align(alignment: Alignment.Vertical): Modifier = then(TopBarChildAlignment(alignment))
    override fun Modifier.alignBy(alignmentLine: androidx.compose.ui.layout.HorizontalAlignmentLine): Modifier =
        then(TopBarChildAlignment(alignmentLine))
    override fun Modifier.alignBy(alignmentLineBlock: (Measured) -> Int): Modifier = then(TopBarChildAlignment(alignmentLineBlock))
    override fun Modifier.alignByBaseline(): Modifier = then(TopBarChildAlignment(androidx.compose.ui.layout.FirstBaseline))
}

/** A size in dp as compiled Compose passes a DpSize: the width's float bits above the height's. */
object DpSizes {
    @JvmStatic
    fun dpSize(width: Float, height: Float): Long =
        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
}
