/*
 * Tells a GridLayoutManager how many spans each position takes, for one of two targets fixed at
 * construction: a fragment's emulator list or a discovery adapter. The constructor used sets kind,
 * and getSpanSize casts target back to the matching type.
 */
package app.screen.keyboard

import app.devices.ui.ObnoDexDiscoveryPageAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment

// kind 0 sizes the emulator list of the fragment, kind 1 sizes by the adapter's view types
class EmulatorSpanLookup : GridLayoutManager.SpanSizeLookup {
    val kind: Int
    val target: Any

    constructor(adapter: ObnoDexDiscoveryPageAdapter) : super() {
        kind = 1
        target = adapter
    }

    constructor(fragment: ScreenManageEmulatorFragment) : super() {
        kind = 0
        target = fragment
    }

    override fun getSpanSize(position: Int): Int {
        when (kind) {
            0 -> {
                val fragment = target as ScreenManageEmulatorFragment
                return when {
                    // In landscape, rows inside the emulator list take one span and any later
                    // position takes two; with an empty list every position takes one. With 3
                    // emulators, position 2 gets 1 and position 3 gets 2. Portrait always gives 2.
                    fragment.isLandscape() && fragment.emulatorAdapter.emulators.size == 0 -> 1
                    fragment.isLandscape() && position < fragment.emulatorAdapter.emulators.size -> 1
                    fragment.isLandscape() -> 2
                    else -> 2
                }
            }
            else -> {
                val adapter = target as ObnoDexDiscoveryPageAdapter
                val viewType = adapter.getItemViewType(position)
                // View type 2 takes one span; type 1 and any other type take two.
                return when (viewType) {
                    1 -> 2
                    2 -> 1
                    else -> 2
                }
            }
        }
    }
}
