/*
 * Fades the expandable key view only while it is collapsed.
 */
package app.controls

class CollectionOpacityAdapter(val collectionVK: ExpandableKeyView) :
    WidgetAlphaController(collectionVK) {
    override fun shouldFade(): Boolean = super.shouldFade() && !collectionVK.expanded
}
