/*
 * Keeps ViewPager pages as fragments, tagged and reattached the way FragmentPagerAdapter does. One
 * pending FragmentTransaction is shared: destroyItem, getOrCreateFragment or setPrimaryItem
 * creates it when first needed, and finishUpdate commits it. ViewPager calls startUpdate, then
 * instantiateItem or destroyItem, then setPrimaryItem, then finishUpdate, so all page changes in
 * one pass land in a single commit. Pages that are not primary are capped at STARTED, and only the
 * primary page is RESUMED with its menu visible.
 */
package app.screen

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.dispatch2.HashUtil as Outlines
import app.stacktrace.Logger2 as LogConfig
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragment

/**
 * kind 0 means host is a MainActivity; any other value means a HomeObnoDexFragment. Every tab
 * lookup below casts host on that basis.
 */
internal class TabPagerAdapter(private val host: Any, private val fragmentManager: FragmentManager, private val kind: Int) : PagerAdapter() {
    /**
     * True only while commitNowAllowingStateLoss runs, so a nested finishUpdate skips a second
     * commit of the same transaction.
     */
    private var committing = false
    /**
     * The pending transaction; it is cleared after each finishUpdate so the next pass starts a new
     * one.
     */
    private var transaction: FragmentTransaction? = null
    private var primaryItem: Fragment? = null
    /**
     * Fixed at 1, so getOrCreateFragment caps pages that are not primary with setMaxLifecycle
     * rather than setUserVisibleHint.
     */
    private val behavior = 1


    override fun finishUpdate(container: ViewGroup) {
        transaction?.run {
            if (!committing) {
                committing = true
                try {
                    // The commit is synchronous, so attached and added fragments have views before
                    // ViewPager calls isViewFromObject.
                    commitNowAllowingStateLoss()
                } finally {
                    committing = false
                }
            }
            transaction = null
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Detaching keeps the fragment in the manager under its tag, so a later
        // getOrCreateFragment finds it and reattaches it instead of adding a new one.
        val tx = transaction ?: fragmentManager.beginTransaction().also { transaction = it }
        val f = obj as Fragment
        // A fragment held by a different manager is rejected before any operation is queued.
        // op 6 detaches the fragment
        tx.detach(f)
        // Forgetting a detached primary lets setPrimaryItem treat it as new when it comes back.
        if (f == primaryItem) primaryItem = null
    }

    override fun getCount(): Int {
        if (kind == 0) return (host as MainActivity).tabs.size
        return (host as HomeObnoDexFragment).tabs.size
    }

    fun getOrCreateFragment(pager: ViewPager, position: Int): Fragment {
        val tx = transaction ?: fragmentManager.beginTransaction().also { transaction = it }
        val itemId = if (kind == 0) {
            (host as MainActivity).tabs[position].ordinal.toLong()
        } else {
            (host as HomeObnoDexFragment).tabs[position].ordinal.toLong()
        }
        // Example: pager id 5 and a tab with ordinal 2 give "android:switcher:5:2". Keying on
        // ordinal rather than position lets a tab keep its fragment when the list is reordered.
        val tag = "android:switcher:${pager.id}:${itemId}"
        var fragment = fragmentManager.findFragmentByTag(tag)?.also { tx.attach(it) } ?: let {
            val f = if (kind == 0) {
                val activity = host as MainActivity
                // Every shown tab needs an entry in the fragment store; a missing one makes the !!
                // throw.
                activity.fragmentStore.fragments.find(activity.tabs[position])!! as Fragment
            } else {
                val frag = host as HomeObnoDexFragment
                // The map is read from tabFragments.value on each call; a tab with no entry
                // throws.
                val map = frag.tabFragments.value as Map<*, *>
                map[frag.tabs[position]]!! as Fragment
            }
            tx.add(pager.id, f, tag)
            f
        }
        fragment.let {
            // A page that is not primary starts with its menu hidden and its lifecycle capped;
            // setPrimaryItem later raises the page that is chosen.
            if (it !== primaryItem) {
                it.run {
                    if (isMenuVisible) setMenuVisibility(false)
                    if (behavior == 1) {
                        tx.setMaxLifecycle(it, Lifecycle.State.STARTED)
                    } else {
                        setUserVisibleHint(false)
                    }
                }
            }
            return it
        }
    }

    /**
     * For kind 0, POSITION_NONE (-2) makes ViewPager destroy and rebuild every page after
     * notifyDataSetChanged, which TabsCollector calls when the tab list changes. Other kinds keep
     * the default POSITION_UNCHANGED.
     */
    override fun getItemPosition(obj: Any): Int =
        if (kind == 0) -2
        else super.getItemPosition(obj)

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        if (kind == 0) {
            val f = getOrCreateFragment(container as ViewPager, position)
            // Both branches log the position and the fragment's hash under a label that names the
            // host type.
            val message = Outlines.concat("instantiateItem ", position, f.hashCode(), ", ")
            Outlines.log("[", LogConfig.label, "][MainActivity]", message)
            return f
        } else
            return getOrCreateFragment(container as ViewPager, position).also {
                val message = Outlines.concat("instantiateItem ", position, it.hashCode(), ", ")
                Outlines.log("[", LogConfig.label, "][HomeObnoDexFragment]", message)
            }
    }

    override fun startUpdate(pager: ViewGroup) {
        // The fragment tag and tx.add both rely on the pager id, so a pager without one
        // (View.NO_ID, -1) is refused.
        if (pager.id == -1) throw IllegalStateException("ViewPager with adapter $this requires a view id")
    }

    /**
     * The shown page is resumed and gets its menu; the page it replaces goes back to STARTED.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        val f = obj as Fragment
        // Setting the same fragment again queues nothing.
        if (f === primaryItem) return
        val tx = transaction ?: fragmentManager.beginTransaction().also { transaction = it }
        primaryItem?.let {
            it.setMenuVisibility(false)
            tx.setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        f.setMenuVisibility(true)
        tx.setMaxLifecycle(f, Lifecycle.State.RESUMED)
        primaryItem = f
    }

    /**
     * A page matches a view only if that view is the fragment's root view, so the view must exist
     * once finishUpdate has committed.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as Fragment).view === view
}
