package app.state

import androidx.fragment.app.Fragment

/**
 * Hands out the fragment it was made with; view-model lookups use it as the owner producer and
 * read [fragment] to reach the fragment's own store or its activity's.
 */
class FragmentHolder(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
