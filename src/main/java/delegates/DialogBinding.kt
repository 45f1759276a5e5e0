package delegates

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment's content binding, inflated with the fragment's inflater the first time it is
 * read (normally in createContentView). The same binding is kept for the fragment's lifetime.
 */
fun <T : ViewBinding> Fragment.inflateDialogContentBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }
