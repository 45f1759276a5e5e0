/*
 * Holds the views and callbacks for one emulator row in a RecyclerView, along with per-row state
 * that its listeners read. Construction wires four debounced click handlers. Each handler looks up
 * currentItem at click time and calls the matching callback. Construction also registers
 * attach-state and layout-change listeners that are given this holder.
 */
package app.home

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope as d_2
import android.graphics.Point
import app.action.StatsLineParser
import app.dispatch2.SwitchLambda
import app.emulator.EmulatorInstance
import app.refresh.RefreshAction
import app.screen.keyboard.EmulatorMenuLambda
import app.screen.keyboard.ManageEmulatorLambda
import app.ui.attach.AttachStateListener
import app.ui.binding3.ItemEmulatorBinding
import app.ui.carousel.LayoutChangeHandler
import app.ui3.setDebouncedClickListener
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(
    val binding: ItemEmulatorBinding,
    val onSelect: ManageEmulatorLambda,
    val onLaunch: ManageEmulatorLambda,
    val onRetry: ManageEmulatorLambda,
    val onMore: EmulatorMenuLambda,
    val onLoadSnapshot: SwitchLambda
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Stays null until a row is bound; until then every click handler returns without calling
     * anything.
     */
    var currentItem: EmulatorInstance? = null
    var subscription: StatsLineParser? = null
    /**
     * MainScope dispatches on the main thread; being a var, the scope can be replaced later.
     */
    var scope: d_2 = MainScope()
    @JvmField val touchPoint = Point()
    val refreshAction = RefreshAction(15, this)

    init {
        // These keys must match the when branches in ItemClickHandler; the more icon's key 3
        // reaches that class's else branch.
        binding.root.setDebouncedClickListener(ItemClickHandler(this, 0))
        binding.bootTv.setDebouncedClickListener(ItemClickHandler(this, 1))
        binding.retryTv.setDebouncedClickListener(ItemClickHandler(this, 2))
        binding.moreIv.setDebouncedClickListener(ItemClickHandler(this, 3))

        binding.root.addOnAttachStateChangeListener(AttachStateListener(1, this))

        binding.root.addOnLayoutChangeListener(LayoutChangeHandler(3, this))
    }
}
