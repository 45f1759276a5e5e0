/*
 * Creates and binds three kinds of macro-edit rows (key, operation and delay), chosen by the
 * viewType fixed at construction rather than by the type passed to bind. Binding takes one of two
 * paths. A Boolean first payload only updates the selection state. Anything else does a full bind
 * that sets texts and attaches click, text, focus and editor listeners built with the row's
 * content position. Delay rows swap a label for an edit text when selected, with the focus and
 * keyboard steps posted to that edit text. Creation inflates each layout and checks its required
 * child views before building the binding and holder.
 */
package app.ui.callbacks

import com.ixsavo.app.R
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.apps.FocusChangeListener
import app.device.apps.SearchAndDelayWatcher
import app.inputfilter.KeyMappingUtils
import app.recycler.delegate.BaseViewHolder
import app.recycler.delegate.ViewTypeDelegate
import app.support3.SupportUtils
import app.ui.anim.DelayHideRunnable
import app.ui.binding.PageBinding
import rows.DelayRowBinding
import app.ui.viewbinding.MacroKeyBinding
import app.ui3.invisible
import app.ui3.setOnClickAction
import app.ui3.setTextOrHide
import app.ui3.show
import app.pelrarix.model.ConfigVKInfo
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment
import android.view.View
import androidx.viewbinding.ViewBindings
import app.util2.resString
import android.view.LayoutInflater

class MacroEditDelegate(
    private val fragment: VKMacroEditFragment,
    private val adapter: MacroEditAdapter,
    private val viewType: Int
) : ViewTypeDelegate() {

    /**
     * actionType is the item's own view type from the adapter, and only the operation branch reads
     * it, to choose a title.
     */
    override fun bind(
        holder: BaseViewHolder,
        position: Int,
        actionType: Int,
        data: Any?,
        payloads: List<Any?>?
    ) {
        when (viewType) {
            0 -> {
                val keyHolder = holder as MacroKeyViewHolder
                val selectedData = data as SelectedData
                // A Boolean first payload marks a selection-only change; any other payload, or
                // none at all, leads to a full bind.
                val selectedChange = payloads?.firstOrNull() as? Boolean
                if (selectedChange != null) {
                    keyHolder.updateSelection(selectedChange)
                } else {
                    // Listeners capture the content position so they address the fragment's
                    // content list, not the adapter position.
                    val contentPosition = adapter.toContentPosition(position)
                    keyHolder.updateSelection(selectedData.selected)
                    val vkFragment = keyHolder.fragment
                    keyHolder.setClickListener(MacroItemClickListener(selectedData, vkFragment, contentPosition, 0))
                    setOnClickAction(keyHolder.binding.removeIv, MacroEditActions(vkFragment, 14))
                }
            }
            1 -> {
                val itemHolder = holder as MacroItemViewHolder
                val selectedData = data as SelectedData
                val selectedChange = payloads?.firstOrNull() as? Boolean
                if (selectedChange != null) {
                    itemHolder.setItemSelected(selectedChange)
                } else {
                    val contentPosition = adapter.toContentPosition(position)
                    val binding = itemHolder.binding
                    // The footer gets the display name only when the item data is a ConfigVKInfo;
                    // any other data, including null, passes null to setTextOrHide.
                    setTextOrHide(binding.footerView as TextView, (selectedData.data as? ConfigVKInfo)?.let {
                        KeyMappingUtils.getConfigDisplayName(it)
                    })

                    // actionType 1, 2 and 3 select the click, press and release titles, and any
                    // other value passes null.
                    val titleText =
                        if (actionType == 1) {
                            resString(R.string.click)
                        } else if (actionType == 2) {
                            resString(R.string.press)
                        } else if (actionType == 3) {
                            resString(R.string.release)
                        } else {
                            null
                        }

                    setTextOrHide(binding.titleView as TextView, titleText)
                    // setItemSelected also decides whether the header and body views, whose clicks
                    // are wired below, are visible.
                    itemHolder.setItemSelected(selectedData.selected)
                    val vkFragment = itemHolder.fragment
                    itemHolder.setClickListener(MacroItemClickListener(selectedData, vkFragment, contentPosition, 2))
                    setOnClickAction(binding.headerView as View, MacroEditActions(vkFragment, 15))
                    setOnClickAction(binding.bodyView as View, MacroEditActions(vkFragment, 16))
                }
            }
            else -> {
                val delayHolder = holder as DelayViewHolder
                val selectedData = data as SelectedData
                val selectedChange = payloads?.firstOrNull() as? Boolean
                val vkFragment = delayHolder.fragment
                val binding = delayHolder.binding
                // The selected flag is written to the row in both directions before the label and
                // edit text are swapped.
                if (selectedChange != null) {
                    delayHolder.itemView.isSelected = selectedChange
                    // On selection the label is made invisible and the edit text shown, then focus
                    // and select-all are posted for the next pass of the view's queue.
                    if (selectedChange) {
                        binding.delayTv.invisible()
                        val editText = binding.delayEt
                        editText.show()
                        editText.post(FocusEditTextTask(editText, 0))
                        // The keyboard request is delayed 150 ms so it runs after the focus and
                        // select-all task posted just above.
                        editText.postDelayed(FocusEditTextTask(editText, 1), 150L)
                    } else {
                        binding.delayTv.show()
                        val editText = binding.delayEt
                        editText.invisible()
                        // On deselection the edit text is hidden and a DelayHideRunnable is posted
                        // with the fragment to run after the swap.
                        editText.post(DelayHideRunnable(3, editText, vkFragment))
                    }
                } else {
                    val contentPosition = adapter.toContentPosition(position)
                    // Data that is not an Int, including null, falls back to the fragment's
                    // defaultDelay; for example, null data with defaultDelay 100 shows "100" in
                    // both the label and the edit text.
                    val delay = selectedData.data as? Int ?: vkFragment.defaultDelay
                    binding.delayTv.text = delay.toString()
                    val editText = binding.delayEt
                    // A recycled holder still carries the previous item's watcher in the edit
                    // text's tag. Removing it before setText keeps that watcher from reacting to
                    // the new item's text.
                    val previousWatcher = editText.tag as? TextWatcher
                    editText.removeTextChangedListener(previousWatcher)
                    // The text is set while no watcher from this bind is attached, so filling in
                    // the value does not fire the new watcher.
                    editText.setText(SupportUtils.toEditable(delay.toString()))
                    delayHolder.setClickListener(MacroItemClickListener(selectedData, vkFragment, contentPosition, 1))
                    val watcher = SearchAndDelayWatcher(1, selectedData, delayHolder)
                    editText.addTextChangedListener(watcher)
                    // Storing the watcher in the tag lets the next full bind find and remove it.
                    editText.tag = watcher
                    // The focus and editor-action listeners are replaced on every full bind so
                    // they hold the current item data and content position.
                    editText.onFocusChangeListener = FocusChangeListener(2, delayHolder, selectedData)
                    editText.setOnEditorActionListener(MacroEditorActionListener(vkFragment, contentPosition))
                }
            }
        }
    }

    // Inflates the row and looks up its required views, failing with the id of the first missing one.
    override fun create(parent: ViewGroup): BaseViewHolder {
        // Any viewType other than 0 or 1 builds a delay row.
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vk_macro_key, parent, false)
                // missingId is moved forward before each lookup, so when a lookup fails the
                // exception names exactly that view.
                var missingId = R.id.actionTypeTv
                // actionTypeTv and contentCl only have to be present; the binding keeps just the
                // root and removeIv.
                if ((ViewBindings.findChildViewById<View>(view, R.id.actionTypeTv) as TextView?) != null) {
                    missingId = R.id.contentCl
                    if ((ViewBindings.findChildViewById<View>(view, R.id.contentCl) as ConstraintLayout?) != null) {
                        missingId = R.id.removeIv
                        val removeIv = ViewBindings.findChildViewById<View>(view, R.id.removeIv) as ImageView?
                        if (removeIv != null) {
                            val binding = MacroKeyBinding(view as ConstraintLayout, removeIv, 0)
                            return MacroKeyViewHolder(fragment, binding)
                        }
                    }
                }
                // A layout lacking, say, removeIv fails here with that id's full resource name in
                // the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vk_macro_operation, parent, false)
                var missingId = R.id.actionTv
                val actionTv = ViewBindings.findChildViewById<View>(view, R.id.actionTv) as TextView?
                if (actionTv != null) {
                    missingId = R.id.addIv
                    val addIv = ViewBindings.findChildViewById<View>(view, R.id.addIv) as ImageView?
                    if (addIv != null) {
                        missingId = R.id.contentCl
                        // contentCl is required but is not passed to PageBinding.
                        if ((ViewBindings.findChildViewById<View>(view, R.id.contentCl) as ConstraintLayout?) != null) {
                            missingId = R.id.nameTv
                            val nameTv = ViewBindings.findChildViewById<View>(view, R.id.nameTv) as AppCompatTextView?
                            if (nameTv != null) {
                                missingId = R.id.removeIv
                                val removeIv = ViewBindings.findChildViewById<View>(view, R.id.removeIv) as ImageView?
                                if (removeIv != null) {
                                    // The root must be a ConstraintLayout, because
                                    // MacroItemViewHolder casts rootGroup back to that type.
                                    val binding = PageBinding(view as ConstraintLayout, actionTv, addIv, nameTv, removeIv)
                                    return MacroItemViewHolder(fragment, binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_delay_vk_macro_operation, parent, false)
                var missingId = R.id.delayEt
                val delayEt = ViewBindings.findChildViewById<View>(view, R.id.delayEt) as AppCompatEditText?
                if (delayEt != null) {
                    missingId = R.id.delayTv
                    val delayTv = ViewBindings.findChildViewById<View>(view, R.id.delayTv) as TextView?
                    if (delayTv != null) {
                        missingId = R.id.operationTv
                        // operationTv must exist even though the binding keeps only the edit text
                        // and the label.
                        if ((ViewBindings.findChildViewById<View>(view, R.id.operationTv) as TextView?) != null) {
                            // The root is cast to LinearLayout, matching the cast that
                            // DelayViewHolder applies to binding.root.
                            val binding = DelayRowBinding(view as LinearLayout, delayEt, delayTv, 1)
                            return DelayViewHolder(fragment, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
