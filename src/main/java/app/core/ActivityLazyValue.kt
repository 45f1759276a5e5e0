/*
 * Builds values on demand for BaseActivity's lazy fields: kind 0 wraps the owner's window in an
 * InsetsControllerHolder, and any other kind returns null.
 */
package app.core

import app.ui.InsetsControllerHolder

class ActivityLazyValue(
    val owner: BaseActivity,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val window = owner.window
                return InsetsControllerHolder(window)
            }
        }
        return null
    }
}
