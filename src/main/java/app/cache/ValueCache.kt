/*
 * Keeps named values in a LinkedHashMap after checking their types. Boxed scalars, strings and
 * object arrays are stored as given, primitive arrays are converted to boxed object arrays, and
 * any other type is rejected. The constructor's capacity only decides the map's iteration order;
 * it is not used as a size limit.
 */
package app.cache

import java.util.LinkedHashMap

class ValueCache(capacity: Int) {
    /**
     * Exposed as a public val, so callers read entries directly from it.
     */
    val map: LinkedHashMap<String, Any?>
    init {
        // A capacity of exactly 1 gives a plain insertion-ordered map; every other value gives an
        // access-ordered one.
        if (capacity == 1) {
            map = LinkedHashMap()
        } else {
            val initialCapacity = 0
            val loadFactor = 0.75f
            // The true flag makes iteration follow access order, so each get or put moves that key
            // to the end.
            map = LinkedHashMap(initialCapacity, loadFactor, true)
        }
    }

    fun putValues(values: HashMap<String, Any?>) {
        for (hashMapElement in values) {
            val k = hashMapElement.key
            var v = hashMapElement.value
            // Null values skip the type check and are stored as null.
            if (v != null) {
                val clazz = v::class
                if (
                    clazz !in listOf(
                        Boolean::class,
                        Byte::class,
                        Int::class,
                        Long::class,
                        Float::class,
                        Double::class,
                        String::class,
                        kotlin.Array<Boolean>::class,
                        kotlin.Array<Byte>::class,
                        kotlin.Array<Int>::class,
                        kotlin.Array<Long>::class,
                        kotlin.Array<Float>::class,
                        kotlin.Array<Double>::class
                    ) &&
                    clazz != kotlin.Array<String>::class
                ) {
                    // Primitive arrays are boxed, so an IntArray of 1 and 2 is stored as an
                    // Array<Int> holding 1 and 2.
                    if (clazz == BooleanArray::class) {
                        val m = (v as BooleanArray).toTypedArray()
                        v = m
                    } else if (clazz == ByteArray::class) {
                        val m = (v as ByteArray).toTypedArray()
                        v = m
                    } else if (clazz == IntArray::class) {
                        val m = (v as IntArray).toTypedArray()
                        v = m
                    } else if (clazz == LongArray::class) {
                        val m = (v as LongArray).toTypedArray()
                        v = m
                    } else if (clazz == FloatArray::class) {
                        val m = (v as FloatArray).toTypedArray()
                        v = m
                    } else if (clazz == DoubleArray::class) {
                        val m = (v as DoubleArray).toTypedArray()
                        v = m
                    } else {
                        // Entries handled before the bad key stay in the map, because each entry
                        // is put as soon as it passes.
                        throw IllegalArgumentException("Key $k has invalid type $clazz")
                    }
                }
            }
            map.put(k, v)
        }
    }
}
