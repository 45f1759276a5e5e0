/*
 * Pairs an EventType with an optional payload and compares messages by both fields.
 */
package app.controller

class RpcMessage(
    val what: EventType,
    val param: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.controller.RpcMessage) return false

        if (what != other.what) return false
        if (param != other.param) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields the way a data class would, and a null param contributes 0.
        return 31 * what.hashCode() + (param?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Message(what=$what, param=$param)"
    }
}
