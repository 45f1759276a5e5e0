package tracker

import app.converter.BooleanPreference
import app.converter.IntPreference
import app.converter.NumberConverter
import app.converter.Preference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A store of per-user settings read and written through property delegates (see
 * app.converter.Preference): each delegate is keyed by the setting's name.
 */
interface TrackerConfig {
    fun stringPref(key: String): ReadWriteProperty<Any?, String?> = TypedPreference(NumberConverter(key, 3))

    fun intPref(key: String): ReadWriteProperty<Any?, Int?> = TypedPreference(NumberConverter(key, 1))

    fun intPref(key: String, defaultValue: Int): ReadWriteProperty<Any?, Int> = TypedPreference(IntPreference(key, defaultValue))

    fun longPref(key: String): ReadWriteProperty<Any?, Long?> = TypedPreference(NumberConverter(key, 2))

    fun floatPref(key: String): ReadWriteProperty<Any?, Float?> = TypedPreference(NumberConverter(key, 0))

    /** False when unset. */
    fun boolPref(key: String): ReadWriteProperty<Any?, Boolean> = TypedPreference(BooleanPreference(key, false))
}

/** Gives a [Preference] the value type of the property it backs. */
class TypedPreference<T>(private val preference: Preference) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = preference.getValue(thisRef, property) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        preference.setValue(thisRef, property, value)
    }
}
