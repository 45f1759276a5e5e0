package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import inputs.KeyUtils

/**
 * The add-shortcut page's horizontal key list: the keys from [keys] (the named keys of
 * KeyUtils.defaultKeys while that list is empty), one label each; the key equal to [lastKey] (the
 * last part of the typed combination) is shown selected. [isLandscape] picks the larger padding of
 * the landscape layout.
 */
class SkAddKeyAdapter(
    private val isLandscape: Boolean,
    private val lastKey: () -> String?,
    private val keys: () -> List<String>,
) : RecyclerView.Adapter<SkAddKeyAdapter.KeyHolder>() {

    class KeyHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    private fun items(): List<String> = keys().ifEmpty { KeyUtils.defaultKeys.value.map { it.name } }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyHolder {
        val label = TextView(parent.context)
        val padding = dpToPx(parent.resources, if (isLandscape) 16 else 12)
        label.setPadding(padding, padding / 2, padding, padding / 2)
        label.gravity = Gravity.CENTER
        label.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return KeyHolder(label)
    }

    override fun onBindViewHolder(holder: KeyHolder, position: Int) {
        val key = items()[position]
        holder.label.text = key
        holder.label.isSelected = key.equals(lastKey(), ignoreCase = true)
    }

    override fun getItemCount(): Int = items().size
}
