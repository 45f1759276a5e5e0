/*
 * Part of the stand-in Compose runtime (see Composer.kt): one element that a body emitted in a pass, a
 * layout node with its children or a leaf (a text, an input field), with the actions it carries.
 */
package app.state

import androidx.compose.ui.Modifier

class Emitted(val kind: String) {
    val children = ArrayList<Emitted>()
    var factory: Any? = null
    var text: String? = null
    var onValueChange: ((String) -> Unit)? = null
    /** An icon's or image's picture (a Drawable or a Painter), shown on a button that has no text. */
    var picture: Any? = null
    /** A composable of the real runtime that the hosting real composition composes (see RealContent). */
    var real: (@androidx.compose.runtime.Composable () -> Unit)? = null

    /** The node's modifier; its [ClickAction] elements give [onClick]. */
    var modifier: Modifier = Modifier

    val onClick: (() -> Unit)?
        get() = modifier.foldIn<ClickAction?>(null) { found, element ->
            if (element is ClickAction && element.enabled) element else found
        }?.onClick

    /** This element and everything below it, depth first. */
    fun all(): List<Emitted> {
        val out = ArrayList<Emitted>()
        fun walk(e: Emitted) { out.add(e); e.children.forEach(::walk) }
        walk(this)
        return out
    }

    override fun toString() = text?.let { "$kind($it)" } ?: "$kind$children"
}

/** A modifier element that makes a node clickable in the stand-in runtime. */
class ClickAction(val enabled: Boolean, val onClick: () -> Unit) : Modifier.Element
