package app.functions

/**
 * The content of one item of a lazy list in compiled form: [drawItem] gets the item scope, the item's
 * index, the composer and the changed flags; calling it as a function draws the item.
 */
interface ItemContent : Function4<Any?, Any?, Any?, Any?, Any?> {
    fun drawItem(scopeValue: Any?, indexValue: Any?, composerValue: Any?, changedValue: Any?): Any

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = drawItem(p1, p2, p3, p4)
}
