/*
 * Shows one tips row. onCreateViewHolder inflates the layout and checks its required children.
 * onBindViewHolder formats the first tip with the target name, leaves its sizing to a posted
 * EllipsizeRunnable and applies the bottom padding. The three public fields are read only while
 * binding, so a change appears only after the row is bound again.
 */
package app.transfer

import com.ixsavo.app.R
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.KeyViewBinding
import kotlin.jvm.internal.Ref
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.util2.resString
import android.view.LayoutInflater

class TipsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var targetName: String? = null
    var showTips2 = false
    var bottomPadding: Int = 0

    /**
     * There is always one row, even without a target name; in that case the row hides both tips.
     */
    override fun getItemCount(): Int = 1

    @SuppressLint("StringFormatInvalid")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which returns only TipsViewHolder, so this
        // cast holds.
        val viewHolder = holder as TipsViewHolder
        val name = targetName ?: ""
        val binding = viewHolder.binding

        // Null and empty names both hide the tips with INVISIBLE, which keeps their space in the
        // layout.
        if (name.isEmpty()) {
            binding.remoteTargetTips1.visibility = View.INVISIBLE
            binding.remoteTargetTips2.visibility = View.INVISIBLE
        } else {
            val tip = resString(R.string.share_tips_1, name)
            // Measured now, before layout. The runnable compares this width with the view's width
            // later.
            val tip1Width = binding.remoteTargetTips1.paint.measureText(tip)
            val refString = Ref.ObjectRef<CharSequence>()
            refString.element = tip
            // Posted so that it runs after the view is laid out and has a width. The tip text is
            // set inside the runnable, not here.
            binding.remoteTargetTips1.post(
                EllipsizeRunnable(
                    tip1Width,
                    binding.remoteTargetTips1,
                    refString,
                    tip
                )
            )
            binding.remoteTargetTips1.visibility = View.VISIBLE
            // The second tip is shown only when a name is present and showTips2 is true.
            binding.remoteTargetTips2.visibility =
                if (showTips2) View.VISIBLE else View.INVISIBLE
        }

        // Padding is changed only when the bottom value differs; the other three sides are kept.
        if (binding.root.paddingBottom != bottomPadding) {
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                bottomPadding
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.fragment_main_follow_view_item, parent, false)
        val spaceId = 2131362859
        // id of the view whose lookup failed, reported in the exception below
        var missingId = spaceId
        // Each child is checked in turn. A failed lookup, or a text view of the wrong type
        // (through as?), falls through to the throw with the id last stored in missingId.
        if (ViewBindings.findChildViewById<View>(root, spaceId) as Space? != null) {
            val tip1Id = R.id.share_sliding_up
            missingId = tip1Id
            val textView1 = ViewBindings.findChildViewById<View>(root, tip1Id) as? TextView
            if (textView1 != null) {
                val tip2Id = R.id.ok_error_loading
                missingId = tip2Id
                val textView2 = ViewBindings.findChildViewById<View>(root, tip2Id) as? TextView
                if (textView2 != null) {
                    val binding = KeyViewBinding(root as ConstraintLayout, textView1, textView2, 4)
                    return TipsViewHolder(binding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(
                missingId
            )}"
        )
    }

}
