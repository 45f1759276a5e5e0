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
    @JvmField val setCompositionLocals: Any = setLocals
    @JvmField val SET_MEASURE_POLICY: Any = setMeasurePolicy
    @JvmField val SET_LOCALS: Any = setLocals
    @JvmField val SET_HASH: Any = setKeyHash
    @JvmField val SET_MODIFIER: Any = setModifier
    @JvmField val CONSTRUCTOR: Any = nodeFactory
    @JvmField val nodeConstructor: Any = nodeFactory
    // The same under the field names compiled code reads them by (ComposeUiNode.Companion).
    @JvmField val b: Any = nodeFactory
    @JvmField val c: Any = setModifier
    @JvmField val d: Any = setLocals
    @JvmField val e: Any = setMeasurePolicy
    @JvmField val f: Any = setKeyHash
}
