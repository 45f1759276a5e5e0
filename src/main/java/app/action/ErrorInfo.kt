/*
 * Holds one error's code, message and detail, printed with an Error prefix.
 */
package app.action

data class ErrorInfo(
    val code: Int,
    val msg: String,
    val detail: String
) {
    override fun toString(): String = "Error(code=$code, msg=$msg, detail=$detail)"
}
