package app.screen

import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import app.common.Outlines
import app.stacktrace.Logger2 as LogConfig
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragment

/**
 * kind 0 means host is a MainActivity; any other value means a HomeObnoDexFragment. Every tab
 * lookup below casts host on that basis.
 */
internal class TabPagerAdapter(private val host: Any, private val fragmentManager: Z2.Z_2, private val kind: Int) : Q3.a_2() {
    private var committing = false
    private var transaction: Z2.a_2? = null
    private var primaryItem: Z2.B_2? = null
    private val behavior = 1


    /**
     * The pending transaction runs at most once. The committing flag stops a re-entrant call from
     * running it again, and the field is cleared even when the run was skipped.
     */
    override fun b() {
        transaction?.run {
            if (!committing) {
                committing = true
                try {
                    if (i) throw IllegalStateException("This transaction is already being added to the back stack")
                    j = false
                    t.B(this, true)
                } finally {
                    committing = false
                }
            }
            transaction = null
        }
    }

    override fun a(obj: Any) {
        val tx = transaction ?: Z2.a_2(fragmentManager).also { transaction = it }
        val f = obj as Z2.B_2
        // A fragment held by a different manager is rejected before any operation is queued.
        f.v0?.let { if (it !== tx.t) throw IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment $f is already attached to a FragmentManager.") }
        // op 6 detaches the fragment
        tx.b(Z2.g0_2(6, f))
        // Clearing primaryItem makes the next getOrCreateFragment call apply the lifecycle cap to
        // this fragment again.
        if (f == primaryItem) primaryItem = null
    }

    override fun c(): Int {
        if (kind == 0) return (host as MainActivity).tabs.size
        return (host as HomeObnoDexFragment).tabs.size
    }

    fun getOrCreateFragment(pager: ViewPager, position: Int): Z2.B_2 {
        val tx = transaction ?: Z2.a_2(fragmentManager).also { transaction = it }
        val itemId = if (kind == 0) {
            (host as MainActivity).tabs[position].ordinal.toLong()
        } else {
            (host as HomeObnoDexFragment).tabs[position].ordinal.toLong()
        }
        // The tag uses the tab ordinal, not the position. Pager id 5 and ordinal 2 give
        // "android:switcher:5:2", so a tab finds its fragment again after the list is reordered.
        val tag = "android:switcher:${pager.id}:${itemId}"
        // A fragment found under the tag is reused with op 7. Only a missing one is taken from the
        // host and added, and the !! calls throw if the host has none.
        var fragment = fragmentManager.F(tag)?.also { tx.b(Z2.g0_2(7, it)) } ?: let {
            val f = if (kind == 0) {
                val activity = host as MainActivity
                activity.fragmentStore.fragments.find(activity.tabs[position])!! as Z2.B_2
            } else {
                val frag = host as HomeObnoDexFragment
                val map = frag.tabFragments.value as Map<*, *>
                map[frag.tabs[position]]!! as Z2.B_2
            }
            tx.i(pager.id, f, tag, 1)
            f
        }
        fragment.let {
            if (it !== primaryItem) {
                it.run {
                    if (F0_3) F0_3 = false
                    // behavior is fixed at 1, so a fragment other than primaryItem is always
                    // capped at STARTED through the transaction.
                    if (behavior == 1) {
                        tx.l(it, Lifecycle.State.STARTED)
                    } else {
                        j0(false)
                    }
                }
            }
            return it
        }
    }

    override fun d(obj: Any): Int =
        if (kind == 0) -2
        else super.d(obj)

    override fun e(container: ViewPager, position: Int): Z2.B_2 {
        if (kind == 0) {
            val f = getOrCreateFragment(container, position)
            val message = Outlines.concat("instantiateItem ", position, f.hashCode(), ", ")
            Outlines.log("[", LogConfig.label, "][MainActivity]", message)
            return f
        } else
            return getOrCreateFragment(container, position).also {
                val message = Outlines.concat("instantiateItem ", position, it.hashCode(), ", ")
                Outlines.log("[", LogConfig.label, "][HomeObnoDexFragment]", message)
            }
    }

    override fun f(pager: ViewPager) {
        // The id must not be -1 because the fragment tags embed pager.id.
        if (pager.id == -1) throw IllegalStateException("ViewPager with adapter $this requires a view id")
    }
}
