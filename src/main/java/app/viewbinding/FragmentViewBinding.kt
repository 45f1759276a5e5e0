package app.viewbinding

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment's or dialog's binding, inflated with the fragment's own inflater the first time it is
 * read (normally from onCreateView) and kept until the fragment's view is destroyed: a view made
 * again (a panel shown again after going back) gets a binding of its own.
 */
fun <T : ViewBinding> Fragment.viewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    FragmentBindingLazy(this, inflate)

private class FragmentBindingLazy<T : ViewBinding>(
    private val fragment: Fragment,
    private val inflate: (LayoutInflater) -> T,
) : Lazy<T> {
    private var binding: T? = null
    private var watching = false

    override val value: T
        get() {
            binding?.let { return it }
            if (!watching) {
                watching = true
                // The fragment's view owner becomes null once its view is destroyed.
                fragment.viewLifecycleOwnerLiveData.observeForever { owner -> if (owner == null) binding = null }
            }
            return inflate(fragment.layoutInflater).also { binding = it }
        }

    override fun isInitialized(): Boolean = binding != null
}
