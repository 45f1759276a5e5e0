package app.viewbinding

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KFunction1
import kotlin.reflect.KProperty

/**
 * A binding over the fragment's view, made with [bind] the first time it is read after the view
 * was created, and made again for a new view. Read before the fragment has a view (in its
 * onCreateView), the binding class inflates its own layout, and that root becomes the view.
 * [bind] is a function reference (`X::bind`), so a lambda argument always goes to the
 * LayoutInflater overload in FragmentViewBinding.kt.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: KFunction1<View, T>): ReadOnlyProperty<Fragment, T> =
    ViewBindProperty(bind)

private class ViewBindProperty<T : ViewBinding>(private val bind: KFunction1<View, T>) : ReadOnlyProperty<Fragment, T> {
    private var view: View? = null
    private var binding: T? = null
    private var owner: Any? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val current = thisRef.view
        val last = binding
        val currentOwner = ownerOf(thisRef)
        if (last != null && view === (current ?: view) && owner === currentOwner) return last
        if (current == null) return inflate(thisRef.layoutInflater).also { view = it.root; binding = it; owner = currentOwner }
        return bind(current).also {
            view = current
            binding = it
            owner = currentOwner
        }
    }

    /** The fragment's current view lifecycle owner, or null when it has none. */
    private fun ownerOf(fragment: Fragment): Any? = runCatching { fragment.viewLifecycleOwner }.getOrNull()

    /** The binding class's static inflate(LayoutInflater), found through [bind]'s owner. */
    @Suppress("UNCHECKED_CAST")
    private fun inflate(inflater: LayoutInflater): T {
        val owner = ((bind as CallableReference).owner as ClassBasedDeclarationContainer).jClass
        return owner.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as T
    }
}
