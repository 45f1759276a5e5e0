package app.recycler.delegate

/**
 * A row of a list that mixes several row kinds: [viewType] picks the [ViewTypeDelegate] that
 * creates and binds the row, and [data] is what that delegate binds.
 */
interface ViewTypeItem {
    val viewType: Int
    val data: Any?
}
