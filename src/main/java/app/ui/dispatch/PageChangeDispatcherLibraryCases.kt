package app.ui.dispatch

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.retry.PageRetryHandler
import java.util.ConcurrentModificationException

/**
 * Library-internal cases of [PageChangeDispatcher], moved here unchanged with the no-argument
 * constructor: type 3 is ViewPager2's own composite callback (the fan-out to its registered
 * callbacks) and type 2 the pager's internal scroll handler, which the served ViewPager2 holds
 * itself; no app code constructs them. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class PageChangeDispatcherLibraryCases(val type: Int, val target: Any) : OnPageChangeCallback() {

    /**
     * The no-argument form is the type 3 fan-out with an empty list.
     */
    constructor() : this(3, ArrayList<OnPageChangeCallback>(3))

    override fun onPageScrollStateChanged(state: Int) {
        when (type) {
            // Any scroll state change disables the handler; type 2 ignores onPageScrolled.
            2 -> (target as PageRetryHandler).setEnabled(false)
            3 -> {
                // A callback that changes the list mid-loop may make the iterator throw; that is
                // rethrown as IllegalStateException.
                try {
                    for (cb in target as ArrayList<OnPageChangeCallback>) {
                        cb.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (type) {
            3 -> {
                try {
                    for (cb in target as ArrayList<OnPageChangeCallback>) {
                        cb.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (type) {
            2 -> (target as PageRetryHandler).setEnabled(false)
            3 -> {
                try {
                    for (cb in target as ArrayList<OnPageChangeCallback>) {
                        cb.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }
}
