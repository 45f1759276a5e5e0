package app.viewbinding

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment's or dialog's binding, inflated with the fragment's own inflater the first time it is
 * read (normally from onCreateView) and kept for the fragment's life.
 */
fun <T : ViewBinding> Fragment.viewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }
