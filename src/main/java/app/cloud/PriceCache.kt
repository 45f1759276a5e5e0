/*
 * Delivers a price to the object held under an int key, and skips the update when no holder is
 * registered or its referent has been cleared.
 */
package app.cloud

import androidx.collection.MutableIntObjectMap
import cloud.welrolor.ObnoDexPriceInfo

object PriceCache {
    val references = MutableIntObjectMap<WeakRefHolder>()

    fun update(timestamp: Int, price: ObnoDexPriceInfo, limit: Long) {
        val holder = synchronized(references) { references[timestamp] } ?: return
        synchronized(holder) {
            val context = holder.referent.get() ?: return
            // Only a strictly larger limit replaces the price.
            if (holder.lastAccessMillis < limit) {
                holder.lastAccessMillis = limit
                context.value = price
            }
        }
    }
}
