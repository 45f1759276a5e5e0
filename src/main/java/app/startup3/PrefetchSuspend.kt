/*
 * Suspends while the node's state scrolls to the given item index.
 */
package app.startup3

suspend fun prefetchSuspend(node: ItemSemanticsNode, index: Int) {
    node.state.scrollToItem(index)
}
