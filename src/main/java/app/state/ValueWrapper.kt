/*
 * Compares and hashes by the wrapped Counters value, multiplying its hash by 31.
 */
package app.state

class ValueWrapper(val value: Counters) {
    override fun equals(other: Any?): Boolean {
        return other is ValueWrapper &&
                ((other as ValueWrapper).value == value)
    }

    override fun hashCode(): Int {
        return value.hashCode() * 31
    }
}
