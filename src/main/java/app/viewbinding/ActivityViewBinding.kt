package app.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import delegates.inflateActivityBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KFunction1

/** The same binding over [fragment]'s current view as [Fragment.viewBinding], with the fragment passed first. */
fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: KFunction1<View, T>): ReadOnlyProperty<Fragment, T> =
    fragment.viewBinding(bind)

/** The same binding as [Activity.inflateActivityBinding], with the activity passed first. */
fun <T : ViewBinding> viewBinding(activity: Activity, inflate: (LayoutInflater) -> T): Lazy<T> =
    activity.inflateActivityBinding(inflate)
