package app.viewbinding

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * An activity's binding, inflated with the activity's own inflater the first time it is read
 * (normally just before setContentView) and kept for the activity's life.
 */
fun <T : ViewBinding> ComponentActivity.viewBinding(inflate: (LayoutInflater) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }

/** The same binding over [fragment]'s current view as [Fragment.viewBinding], with the fragment passed first. */
fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    fragment.viewBinding(bind)

/** The same binding as [ComponentActivity.viewBinding], with the activity passed first. */
fun <T : ViewBinding> viewBinding(activity: ComponentActivity, inflate: (LayoutInflater) -> T): Lazy<T> =
    activity.viewBinding(inflate)
