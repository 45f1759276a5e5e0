/*
 * Key whose equality and hash depend only on its class-name-based string, so all instances are
 * equal whatever their context.
 */
package app.remote2

import android.content.Context

class CacheKey(val context: Context) {
    val cacheKey = "${this::class.java.name}.30.0"

    override fun equals(other: Any?): Boolean =
        this === other || other is CacheKey && this.cacheKey == other.cacheKey

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): String = "${this::class.simpleName}(cacheKey=${cacheKey})"
}
