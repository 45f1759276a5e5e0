/*
 * Stand-in for the Jetpack Compose runtime's composer (androidx.compose.runtime.ComposerImpl) as called
 * by code written in Compose's compiled form: explicit composer and `changed` arguments, groups, nodes
 * and remembered slots. The compiled form can't call the real runtime from source, so it runs here.
 * Each pass runs the composable bodies, keeps remembered values per group, and records what the
 * bodies emit (texts, input fields, clickable elements) in [Emitted] nodes, so that a screen's actions
 * can be found and triggered; StandInContent draws that record with the real Compose. A write to snapshot state composes the whole tree again
 * (see [Composition]). The member names are those the callers use; one name may stand for another
 * (`X` and `startRestartGroup`, `K` and `rememberedValue`, `S` and `inserting`, ...).
 */
package app.state

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Modifier

class Composer internal constructor(internal val composition: Composition) {

    /** One open group: its path in the tree, the next slot to read, and how often each child key came. */
    private class Frame(val path: String, val node: Emitted) {
        var slot = 0
        val childCounts = HashMap<Any?, Int>()
    }

    private val frames = ArrayList<Frame>()
    /** SideEffect blocks of this pass, run once it has been composed. */
    internal val sideEffects = ArrayList<Function0<*>>()
    internal val root = Emitted("root")
    /** Group paths entered in this pass; slots of paths not entered again are dropped after the pass. */
    internal val visited = HashSet<String>()
    private var lastRead = -1

    init {
        frames.add(Frame("", root))
        visited.add("")
    }

    private val top get() = frames[frames.size - 1]

    // ---- groups ----

    fun startGroup(key: Int) {
        val parent = top
        val n = parent.childCounts.getOrDefault(key, 0)
        parent.childCounts[key] = n + 1
        val path = parent.path + "/" + key + "." + n
        frames.add(Frame(path, parent.node))
        visited.add(path)
        lastRead = -1
    }

    /** Closes the current group; for a restart group the scope is where its restart block goes. */
    fun endGroup(): RestartScope? {
        if (frames.size > 1) frames.removeAt(frames.size - 1)
        lastRead = -1
        return RestartScope()
    }

    /** `end(true)` closes a node, `end(false)` a group. */
    fun end(isNode: Boolean) = if (isNode) endNode() else endGroup()
    fun p(isNode: Boolean) = end(isNode)
    fun endGroup(isNode: Boolean) = end(isNode)
    fun finishGroup(isNode: Boolean) = end(isNode)

    fun startRestartGroup(key: Int): Composer { startGroup(key); return this }
    fun X(key: Int): Composer = startRestartGroup(key)
    fun beginRestartGroup(key: Int): Composer = startRestartGroup(key)

    /** Ends a restart group; the scope holds the block that would restart it ([RestartScope.d]). */
    fun endRestartGroup(): RestartScope { endGroup(); return RestartScope() }
    fun r(): RestartScope = endRestartGroup()
    fun finishRestartGroup(): RestartScope = endRestartGroup()

    fun startReplaceGroup(key: Int) = startGroup(key)
    fun startReplaceableGroup(key: Int) = startGroup(key)
    fun beginReplaceGroup(key: Int) = startGroup(key)
    fun V(key: Int) = startGroup(key)
    fun W(key: Int) = startGroup(key)
    fun endReplaceGroup() = endGroup()
    fun endReplaceableGroup() = endGroup()
    fun endReplaceableGroup(isNode: Boolean) = end(isNode)
    fun q() = endGroup()

    // Defaults groups: defaults are worked out again on every pass.
    fun startDefaults() = startGroup(-127)
    fun endDefaults() = endGroup()
    fun defaultsInvalid(): Boolean = true
    fun x(): Boolean = defaultsInvalid()

    /**
     * Every pass composes the whole tree, so a body is never skipped: skipping would leave its
     * emitted elements out of the record.
     */
    fun shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = true
    fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = true
    fun N(flags: Int, parametersChanged: Boolean): Boolean = true
    fun shouldRun(flags: Int, parametersChanged: Boolean): Boolean = true
    fun shouldRender(flags: Int, parametersChanged: Boolean): Boolean = true
    val skipping: Boolean get() = false
    fun isSkipping(): Boolean = skipping
    fun z(): Boolean = skipping

    /** Only reached when a body is skipped, which [shouldExecute] never asks for: nothing to skip. */
    fun skipToGroupEnd() { lastRead = -1 }
    fun Q() = skipToGroupEnd()
    fun skipGroup() = skipToGroupEnd()
    fun skipRest() = skipToGroupEnd()
    fun skipRemainder() = skipToGroupEnd()

    // ---- remembered slots ----

    /** The value kept in the next slot of the current group, or [Empty] when there is none yet. */
    fun rememberedValue(): Any? {
        val frame = top
        val slots = composition.slots[frame.path]
        val index = frame.slot++
        lastRead = index
        return if (slots != null && index < slots.size) slots[index] else Empty
    }

    /** Writes the slot that [rememberedValue] read last (or the next one when none was read). */
    fun updateRememberedValue(value: Any?) {
        val frame = top
        val index = if (lastRead >= 0) lastRead else frame.slot++
        val slots = composition.slots.getOrPut(frame.path) { ArrayList() }
        while (slots.size <= index) slots.add(Empty)
        slots[index] = value
        lastRead = -1
    }

    fun K(): Any? = rememberedValue()
    fun remembered(): Any? = rememberedValue()
    fun readRemembered(): Any? = rememberedValue()
    fun storedValue(): Any? = rememberedValue()
    fun g0(value: Any?) = updateRememberedValue(value)
    fun updateRemembered(value: Any?) = updateRememberedValue(value)
    fun writeRemembered(value: Any?) = updateRememberedValue(value)

    /** True when [value] differs from the one kept at this place in the last pass; keeps [value]. */
    fun changed(value: Any?): Boolean {
        if (rememberedValue() != value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }
    fun changed(value: Boolean): Boolean = changed(value as Any?)
    fun changed(value: Int): Boolean = changed(value as Any?)
    fun changed(value: Long): Boolean = changed(value as Any?)
    fun changed(value: Float): Boolean = changed(value as Any?)
    fun f(value: Any?): Boolean = changed(value)
    fun g(value: Boolean): Boolean = changed(value as Any?)
    fun d(value: Int): Boolean = changed(value as Any?)
    fun e(value: Long): Boolean = changed(value as Any?)
    fun c(value: Float): Boolean = changed(value as Any?)
    fun hasChanged(value: Any?): Boolean = changed(value)
    fun changedValue(value: Any?): Boolean = changed(value)
    fun changedInt(value: Int): Boolean = changed(value as Any?)
    fun changedBoolean(value: Boolean): Boolean = changed(value as Any?)
    fun changedLong(value: Long): Boolean = changed(value as Any?)
    fun changedFloat(value: Float): Boolean = changed(value as Any?)

    /** Like [changed], comparing by identity (lambdas and objects handed down). */
    fun changedInstance(value: Any?): Boolean {
        if (rememberedValue() !== value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }
    fun h(value: Any?): Boolean = changedInstance(value)
    fun hasInstanceChanged(value: Any?): Boolean = changedInstance(value)

    /** True while the current group is composed for the first time. */
    val inserting: Boolean get() = !composition.known.contains(top.path)
    val S: Boolean get() = inserting
    val isInserting: Boolean get() = inserting

    /** The hash of the keys on the way from the root to the current group (a Long, as the callers hash it). */
    val compoundKeyHash: Long get() = top.path.hashCode().toLong()
    val T: Long get() = compoundKeyHash
    val keyHash: Long get() = compoundKeyHash
    val compositeKeyHash: Long get() = compoundKeyHash
    val compoundKey: Long get() = compoundKeyHash

    // ---- composition locals ----

    /** The locals in force: the stand-in has no providers, so each local gives its default. */
    fun currentLocalMap(): LocalMap = LocalMap
    fun l(): LocalMap = currentLocalMap()
    fun localMap(): LocalMap = currentLocalMap()
    fun localValues(): LocalMap = currentLocalMap()
    fun currentLocals(): LocalMap = currentLocalMap()
    fun currentCompositionLocalMap(): LocalMap = currentLocalMap()

    fun <T> consume(local: CompositionLocal<T>): T = composition.local(local)
    fun <T> j(local: CompositionLocal<T>): T = consume(local)
    fun <T> read(local: CompositionLocal<T>): T = consume(local)
    fun <T> readLocal(local: CompositionLocal<T>): T = consume(local)

    // ---- nodes ----

    /** Opens a layout node: a group of its own whose emitted elements are children of the node. */
    fun startNode() {
        val parent = top
        val n = parent.childCounts.getOrDefault(NODE, 0)
        parent.childCounts[NODE] = n + 1
        val path = parent.path + "/n." + n
        val node = Emitted("node")
        parent.node.children.add(node)
        frames.add(Frame(path, node))
        visited.add(path)
        lastRead = -1
    }
    fun startReusableNode() = startNode()
    fun Z() = startNode()
    fun beginNode() = startNode()

    /** The node itself is not built: StandInContent draws what it holds, not the node. */
    fun createNode(factory: Any?) { top.node.factory = factory }
    fun k(factory: Any?) = createNode(factory)
    fun emitNode(factory: Any?) = createNode(factory)
    fun useNode() {}
    fun j0() = useNode()
    fun reuseNode() = useNode()

    fun endNode() = endGroup()
    fun endNode(isNode: Boolean) = end(isNode)

    /** Hands a value to the node being built (Updater.set); a modifier is kept on the node. */
    fun apply(value: Any?) {
        val node = top.node
        if (value is Modifier) node.modifier = value
    }

    /** Records an element that a body emits (a text, an input field) under the current node. */
    fun emit(element: Emitted) {
        top.node.children.add(element)
    }

    /** Closes the pass: the groups entered are known from now on, slots of the others are dropped. */
    internal fun finish() {
        composition.known.clear()
        composition.known.addAll(visited)
        composition.slots.keys.retainAll(visited)
    }

    companion object {
        /** The value of a slot that holds nothing yet. */
        @JvmField val Empty: EmptyMarker = EmptyMarker()
        @JvmField val empty: EmptyMarker = Empty
        @JvmField val EMPTY: EmptyMarker = Empty
        @JvmField val a: EmptyMarker = Empty
        private const val NODE = "node"
    }
}

/** The scope of a restart group; [d] holds the block that composes it again with its arguments. */
class RestartScope {
    @JvmField var d: Function2<*, *, *>? = null
    fun updateScope(block: Function2<*, *, *>) { d = block }

    /** The same block under the names callers set it by. */
    var block: Function2<*, *, *>?
        get() = d
        set(value) { d = value }
    var updateBlock: Function2<*, *, *>?
        get() = d
        set(value) { d = value }
    var body: Function2<*, *, *>?
        get() = d
        set(value) { d = value }
}

/** The type of [Composer.Empty], the value of a slot that holds nothing yet. */
class EmptyMarker internal constructor() {
    override fun toString() = "Empty"
}

/** The locals handed to a node; the stand-in keeps no per-node locals. */
object LocalMap
