package app.grid

import androidx.compose.ui.Modifier
import app.state.Composer

/**
 * The scope a lazy grid's content fills (LazyGridScope as compiled-form bodies use it): the cells in
 * the order they are added.
 */
class GridScope {
    internal val cells = ArrayList<Pair<Any?, (Composer) -> Unit>>()

    /** One cell with [key] whose [content] (item scope, composer, changed) is in compiled form. */
    fun item(key: Any?, content: Function3<Any?, Any?, Any?, Any?>) {
        cells.add(key to { composer -> content.invoke(GridItemScope, composer, 0) })
    }

    /**
     * [count] cells; [itemContent] (item scope, index, composer, changed) composes cell `index`, and
     * [key] (index) gives its key (the index when null).
     */
    fun items(count: Int, key: Function1<Any?, Any?>?, itemContent: Function4<Any?, Any?, Any?, Any?, Any?>) {
        for (index in 0 until count) {
            cells.add((key?.invoke(index) ?: index) to { composer -> itemContent.invoke(GridItemScope, index, composer, 0) })
        }
    }
}

/** The scope handed to a grid cell's content; the stand-in places nothing, so it carries nothing. */
object GridItemScope

/** A lazy grid (LazyVerticalGrid) in compiled form on the stand-in runtime. */
object GridContent {
    /**
     * Lets [content] (a GridScope receiver) add the grid's cells, then composes every cell, in order
     * (reversed when [reverseLayout]), in a node of its own carrying [modifier]; each cell gets a group
     * keyed by its key, so its remembered values follow it. The stand-in measures nothing, so the
     * columns, state, padding, arrangements and fling behaviour have no effect.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun render(
        changed: Int, defaults: Int, composer: Composer, state: Any?, modifier: Modifier?, columns: Any?,
        contentPadding: Any?, verticalArrangement: Any?, horizontalArrangement: Any?, flingBehavior: Any?,
        content: Function1<*, *>, reverseLayout: Boolean,
    ) {
        val scope = GridScope()
        (content as Function1<GridScope, Any?>).invoke(scope)
        composer.startReplaceGroup(-1484393620)
        composer.startNode()
        composer.apply(modifier ?: Modifier)
        val cells = if (reverseLayout) scope.cells.asReversed() else scope.cells
        for ((key, cell) in cells) {
            composer.startGroup(key.hashCode())
            cell(composer)
            composer.endGroup()
        }
        composer.endNode()
        composer.endGroup()
    }
}
