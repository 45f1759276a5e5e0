package app.ui.bindingutil

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Inflates a row binding for this list with the generated-style [inflate] (inflater, parent,
 * attachToParent): the row gets the parent's layout params but is not attached, as a RecyclerView
 * adapter needs.
 */
fun <T : ViewBinding> ViewGroup.inflateBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> T): T =
    inflate(LayoutInflater.from(context), this, false)
