/*
 * Supplies parameters to a scope lookup, starting from a mutable copy of the producer's values or
 * an empty list. A request for SavedStateHandle is built from the CreationExtras, and every other
 * class is left to the superclass lookup.
 */
package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelExtras(extrasProducer: (() -> Ie.a_2?)?, extras: CreationExtras) :
    Ie.a_2(extrasProducer?.invoke()?.a?.toMutableList() ?: ArrayList()) {
    val extras: CreationExtras

    init {
        this.extras = extras
    }

    override fun a(clazz: KClass<*>): Any? {
        if (clazz == SavedStateHandle::class) {
            return extras.createSavedStateHandle()
        }
        return super.a(clazz)
    }
}
