/*
 * Holds an error code and message as a ModeSpec that a failed discovery refresh publishes as its
 * state.
 */
package app.cloud

data class Failure(
    val code: Int,
    val message: String
) : ModeSpec {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    /**
     * Combines as 31 * code + message hash, so values that are equal on both fields hash alike.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "FAILURE(code=$code, message=$message)"
    }
}
