/*
 * Part of the stand-in Compose runtime (see Composer.kt): the node constructor and property setters of
 * a layout node (ComposeUiNode.Constructor, SetMeasurePolicy, SetResolvedCompositionLocals,
 * SetCompositeKeyHash, SetModifier). The stand-in builds no node: each is a token that names the
 * property a value is handed to.
 */
package app.state

object NodeSetters {
    @JvmField val nodeFactory: Any = "node"
    @JvmField val setMeasurePolicy: Any = "measurePolicy"
    @JvmField val setLocals: Any = "locals"
    @JvmField val setKeyHash: Any = "compositeKeyHash"
    @JvmField val setModifier: Any = "modifier"
    @JvmField val constructor: Any = nodeFactory
    @JvmField val factory: Any = nodeFactory
    @JvmField val setPolicy: Any = setMeasurePolicy
    @JvmField val setLocalMap: Any = setLocals
    @JvmField val setCompositeKeyHash: Any = setKeyHash
}
