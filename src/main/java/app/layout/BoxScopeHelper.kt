package app.layout

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.state.BoxChildAlignment
import app.state.Composer

/** Box in compiled form on the stand-in runtime. */
object BoxScopeHelper {
    /**
     * Box(modifier, contentAlignment, content): [content] (box scope, composer, changed) composed in a
     * node carrying [modifier] (the plain Modifier when bit 0 of [defaults] is set).
     */
    @JvmStatic
    fun content(
        modifier: Modifier?, contentAlignment: Alignment?, content: Function3<Any?, Any?, Any?, Any?>,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        composer.startReplaceGroup(733328855)
        composer.startNode()
        composer.apply(if (defaults and 1 != 0 || modifier == null) Modifier else modifier)
        content.invoke(PlainBoxScope, composer, (changed shr 6) and 0x70 or 6)
        composer.endNode()
        composer.endGroup()
    }

    /** Box(modifier) with no content: a node that only carries [modifier] (a line, a plain area). */
    @JvmStatic
    fun box(modifier: Modifier, composer: Composer, changed: Int) {
        composer.startNode()
        composer.apply(modifier)
        composer.endNode()
    }
}

/** The scope of a box's content; the stand-in places nothing, so the alignments stay on the modifiers. */
object PlainBoxScope : BoxScope {
    override fun Modifier.align(alignment: Alignment): Modifier = then(BoxChildAlignment(alignment, false))
    override fun Modifier.matchParentSize(): Modifier = then(BoxChildAlignment(Alignment.Center, true))
}
