package app.viewbinding

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's or dialog's binding, inflated with the fragment's own inflater the first time it is
 * read (normally from onCreateView) and kept while that view lives. Once the view is destroyed the
 * binding is dropped, so a fragment shown again (a dialog shown a second time) inflates a new view
 * instead of handing back the old one, which still sits in the old window.
 */
fun <T : ViewBinding> Fragment.viewBinding(inflate: (LayoutInflater) -> T): ReadOnlyProperty<Fragment, T> =
    InflatedBinding(this, inflate)

private class InflatedBinding<T : ViewBinding>(
    fragment: Fragment,
    private val inflate: (LayoutInflater) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    init {
        // The fragment sets its view's owner to null after onDestroyView.
        fragment.viewLifecycleOwnerLiveData.observeForever { owner -> if (owner == null) binding = null }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: inflate(thisRef.layoutInflater).also { binding = it }
}
