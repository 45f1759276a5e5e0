package delegates

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * An activity's binding, inflated with the activity's inflater the first time it is read (normally
 * in onCreate, before setContentView(binding.root)).
 */
fun <T : ViewBinding> Activity.inflateActivityBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }
