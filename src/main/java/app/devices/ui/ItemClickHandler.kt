/*
 * Routes a clicked position to one of the adapter's optional callbacks, chosen by kind, passing
 * the item at that position.
 */
package app.devices.ui

class ItemClickHandler(
    val adapter: ObnoDexDiscoveryPageAdapter,
    val kind: Int
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (kind) {
            // The cast throws if the item at this position has another type.
            0 -> adapter.onGameClick?.invoke(position, adapter.items[position] as SpecCardItem)
            else -> {
                adapter.onSpecClick?.invoke(position, adapter.items[position] as GameItem)
            }
        }
    }
}
