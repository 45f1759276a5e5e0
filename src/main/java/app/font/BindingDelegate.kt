package app.font

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * A fragment's view binding as a property delegate ([AppHelpers.createInflaterWrapper]): [inflate]
 * (a binding's inflate(LayoutInflater)) runs with the fragment's inflater the first time the
 * property is read, and the same binding is returned afterwards.
 */
class BindingDelegate(private val inflate: Function1<*, *>) {
    private var binding: Any? = null

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it as T }
        val made = (inflate as (LayoutInflater) -> Any?).invoke(thisRef.layoutInflater)
        binding = made
        return made as T
    }
}
