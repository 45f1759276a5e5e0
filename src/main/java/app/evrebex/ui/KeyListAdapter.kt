/*
 * Adapter that shows one key page in single-column mode and two otherwise, each page a padded
 * vertical LinearLayout held by KeyGridViewHolder. On bind, each tagged key view's selected state
 * is set from the selected key names read from the fragment of onSelectedKeyNames.
 */
package app.evrebex.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import app.keyboard.KeyGridViewHolder
import app.mapping.LambdaDispatcher
import app.ui.callbacks.ScreenLambda
import app.screen.keyboard.SkAddFragmentAction
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx

class KeyListAdapter(
    val singleColumn: Boolean,
    val onKeySelected: LambdaDispatcher,
    val onSelectedKeyNames: SkAddFragmentAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = if (singleColumn) 1 else 2

    /**
     * Position 0 gives type 1 and position 1 gives type 2, and that value is passed to
     * KeyGridViewHolder as viewType.
     */
    override fun getItemViewType(position: Int) = position + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unchanged.
        if (holder is KeyGridViewHolder) {
            val keys = onSelectedKeyNames.`fragment`.selectedKeys
            val layout = holder.keyContainer

            // Marks every key view in each row whose tag is one of the selected keys
            for (i in 0 until layout.getChildCount()) {
                val sub = layout.getChildAt(i)
                if (sub is LinearLayout) {
                    for (j in 0 until sub.getChildCount()) {
                        val child = sub.getChildAt(j)
                        // Views without a String tag are skipped and keep whatever selected state
                        // they had.
                        val k = child.tag as? String ?: continue
                        child.isSelected = keys.contains(k)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layout = LinearLayout(parent.context).also {
            it.orientation = LinearLayout.VERTICAL
            val padding = dpToPx(it.resources, 10)
            it.setPadding(padding, padding, padding, padding)
            // -1 is MATCH_PARENT, so each page fills the RecyclerView in both directions.
            it.layoutParams = RecyclerView.LayoutParams(-1, -1)
        }
        return KeyGridViewHolder(layout, singleColumn, viewType, ScreenLambda(9, this))
    }
}
