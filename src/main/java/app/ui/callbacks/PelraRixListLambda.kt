/*
 * Serves as a two-mode callback over one shared list of state holders, and which secondary
 * constructor is used fixes the mode. Mode 0 takes a Boolean and hands onResult a map from each
 * key's vkId to that value. Mode 1 takes a LazyListScope and adds one lazy row per list entry,
 * then a single footer item.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import keys.ItemKeyProvider
import app.screen.keyboard.ItemListContent
import app.virtualkey.VirtualKey

class PelraRixListLambda private constructor(
    val mode: Int,
    val items: SnapshotStateList<MutableState<Any?>>,
    val onResult: (Any?) -> Any?
) : Function1<Any?, Any?> {

    /**
     * This constructor selects mode 1, the lazy-list builder. Its parameter order, items before
     * onResult, is what sets it apart from the mode 0 constructor.
     */
    constructor(
        items: SnapshotStateList<MutableState<Any?>>,
        onResult: (Any?) -> Any?
    ) : this(1, items, onResult)

    constructor(
        onResult: (Any?) -> Any?,
        items: SnapshotStateList<MutableState<Any?>>
    ) : this(0, items, onResult)

    override operator fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // Applies the same checked state to every key in the list.
                val ctx = p1 as Boolean
                val result = LinkedHashMap<String, Boolean>()
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // LinkedHashMap keeps list order, and a repeated vkId keeps one entry: for
                    // keys A, B, A the map holds A and B.
                    result[(item.value as VirtualKey).vkId] = ctx
                }
                onResult(result)
                return Unit
            }
            else -> {
                val scope = p1 as LazyListScope
                scope.items(
                    items.size,
                    key = ItemKeyProvider(5, items),
                    itemContent = app.state.ComposableLambda(-2035589573, ItemListContent(items, onResult, 1), true)
                )
                scope.item(content = ListComposables.footerItem)
                return Unit
            }
        }
    }
}
