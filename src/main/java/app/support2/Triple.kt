/*
 * Serializable holder of three nullable values, whose toString renders them like (1, null, a).
 */
package app.support2

import java.io.Serializable

data class Triple(
    @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?
) : Serializable {


    override fun toString(): String {
        return "($first, $second, $third)"
    }
}
