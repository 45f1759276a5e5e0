/*
 * Typed setting delegates over FlagConverter: each gives its default both as a Boolean and as an
 * Int, and narrows the inherited getValue result to its own type by casting.
 */
package app.converter

import kotlin.reflect.KProperty

/** A Boolean setting stored as "1"/"0"; [defaultValue] when unset. */
class BooleanPreference(key: String, private val defaultValue: Boolean) : FlagConverter(key, 0) {
    override fun defaultBoolean(): Boolean = defaultValue

    /**
     * True becomes 1 and false becomes 0.
     */
    override fun defaultInt(): Int = if (defaultValue) 1 else 0

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = super.getValue(thisRef, property) as Boolean
}

/** An Int setting; [defaultValue] when unset. */
class IntPreference(key: String, private val defaultValue: Int) : FlagConverter(key, 1) {
    /**
     * Any nonzero default reads as true, so a default of 5 gives true.
     */
    override fun defaultBoolean(): Boolean = defaultValue != 0

    override fun defaultInt(): Int = defaultValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = super.getValue(thisRef, property) as Int
}
