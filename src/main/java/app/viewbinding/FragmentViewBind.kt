package app.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KFunction1
import kotlin.reflect.KProperty

/**
 * A binding over the fragment's current view (the fragment inflates its layout itself), made with
 * [bind] the first time it is read after the view was created, and made again for a new view.
 * [bind] is a function reference (`X::bind`), so a lambda argument always goes to the
 * LayoutInflater overload in FragmentViewBinding.kt.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: KFunction1<View, T>): ReadOnlyProperty<Fragment, T> =
    ViewBindProperty(bind)

private class ViewBindProperty<T : ViewBinding>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
    private var view: View? = null
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val current = thisRef.requireView()
        val last = binding
        if (last != null && view === current) return last
        return bind(current).also {
            view = current
            binding = it
        }
    }
}
