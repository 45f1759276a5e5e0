/*
 * Shows up to four key slots for a combined key in one horizontal row, with a divider image
 * between neighbouring slots. Slot n, counted from 1, is child 2(n - 1), and dividers sit at odd
 * child indexes. addKey writes a key into slot keyCount, stores its label as that slot's tag, then
 * adds or selects the next slot. onRemoveClicked finds a slot by that tag and removes it together
 * with a neighbouring divider. After reset(true), keyCount stays one more than the number of keys
 * held, which is why the count callback is told keyCount - 1.
 */
package com.ixsavo.virtual_key.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.callbacks.DispatchLambda
import databinding.KeyItemBinding
import app.inputfilter.KeyMappingUtils
import app.virtualkey.CombinedKeyEditParam
import app.toast.ToastLocation
import app.toast.ToastSize
import app.toast.showToast
import app.toast.ToastType
import app.ui3.getActivity
import app.ui3.setDebouncedClickListener
import app.ui3.show
import app.util2.dpToPx
import app.util2.resString

class CombinedVKPreLayout(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet, 0) {
    private var keySizeCallback: ((Int) -> Unit)? = null
    /**
     * Number of slots added as children; addKey and onRemoveClicked add a slot only while it is
     * below getMaxItem().
     */
    var slotCount: Int = 0
    /**
     * The 1-based slot index that addKey fills next; it is 0 after reset(false), when getKeyLayout
     * finds no slot for it.
     */
    var keyCount: Int = 0
    private val keyNames = ArrayList<CombinedKeyEditParam>()

    /** The keys chosen so far, in order ([keyNames]). */
    val keys: MutableList<CombinedKeyEditParam> get() = keyNames

    /** Told the new key count when it changes ([keySizeCallback]). */
    val onCountChanged: ((Int) -> Unit)? get() = keySizeCallback

    init {
        setOrientation(LinearLayout.HORIZONTAL)
        setGravity(Gravity.CENTER)
    }

    private fun onRemoveClicked(binding: KeyItemBinding) {
        val obj = binding.root.getTag()
        // Only slots filled by addKey carry a String tag, so clicking an empty slot's remove icon
        // changes nothing.
        val str = if (obj is String) obj else null
        var found: Pair<Int, ConstraintLayout>? = null
        if (str != null) {
            val count = slotCount
            if (1 <= count) {
                // Scans slots 1..slotCount for the one whose tag equals the clicked label.
                var index = 1
                while (true) {
                    val keyLayout = getKeyLayout(index, null)
                    if (keyLayout != null) {
                        val tag2 = keyLayout.getTag()
                        if (str == (if (tag2 is String) tag2 else null)) {
                            found = Pair(index, keyLayout)
                            break
                        }
                    }
                    if (index == count) {
                        break
                    }
                    index++
                }
            }
        }
        if (found != null) {
            val position = found.first
            val view2 = found.second
            val slotCount2 = slotCount
            if (slotCount2 >= 2 && slotCount2 <= getMaxItem()) {
                if (slotCount == 2) {
                    DispatchLambda(13, this, str).invoke(KeyItemBinding.bind(view2))
                } else {
                    // Dividers sit between slots, so the one next to the slot is removed with it.
                    val i = if (position == slotCount) ((position - 1) * 2) - 1 else ((position - 1) * 2) + 1
                    if (i >= 0 && i < getChildCount()) {
                        val childAt = getChildAt(i)
                        val imageView = if (childAt is ImageView) childAt else null
                        if (imageView != null) {
                            removeView(imageView)
                            removeView(view2)
                            keyNames.removeAll { it.label == str }
                            keyCount--
                            val currentKey = keyCount
                            val slotCount4 = slotCount - 1
                            slotCount = slotCount4
                            // Keeps a free slot: with four filled slots keyCount is 5, so removing
                            // one gives keyCount 4 and slotCount 3, and an empty selected slot is
                            // added back.
                            if (currentKey > slotCount4 && slotCount4 < getMaxItem()) {
                                addSlot(true)
                            }
                            keySizeCallback?.invoke(keyCount - 1)
                        }
                    }
                }
            }
        }
    }

    private fun getMaxItem(): Int {
        return 4
    }

    fun addKey(combinedKeyEditParam: CombinedKeyEditParam) {
        val label = combinedKeyEditParam.label
        // A label already in keyNames is refused with a toast, leaving the row unchanged.
        if (keyNames.any { it.label == label }) {
            getActivity()?.let {
                it.showToast(resString(2131951656), 0, ToastType.TEXT_TOAST, ToastLocation.CENTER, ToastSize.LARGE)
            }
            return
        }
        // getKeyLayout returns null once keyCount passes slotCount, as for a fifth key, and that
        // case falls through to the toast at the end.
        val keyLayout = getKeyLayout(keyCount, null)
        if (keyLayout != null) {
            val itemBinding = KeyItemBinding.bind(keyLayout)
            val displayName = combinedKeyEditParam.displayName
            itemBinding.root.setTag(label)
            keyNames.add(combinedKeyEditParam)
            val text = KeyMappingUtils.getLocalizedKeyName(displayName, getResources())
            val label2 = itemBinding.label
            label2.setText(text)
            label2.setSelected(false)
            val removeIv = itemBinding.removeIv
            removeIv.show()
            keyCount++
            if (keyCount > slotCount && slotCount < getMaxItem()) {
                addSlot(true)
            } else {
                getKeyLayout(keyCount) { it.label.setSelected(true) }
            }
            keySizeCallback?.invoke(keyCount - 1)
            return
        }
        getActivity()?.let {
            it.showToast(resString(2131951655), 0, ToastType.TEXT_TOAST, ToastLocation.CENTER, ToastSize.LARGE)
        }
    }

    fun getKeyLayout(i: Int, function: ((KeyItemBinding) -> Unit)?): ConstraintLayout? {
        var layout: ConstraintLayout? = null
        if (i > 0 && i <= slotCount) {
            // Slot positions map to even child indexes, skipping dividers: slot 1 is child 0, slot
            // 2 is child 2, slot 3 is child 4 and slot 4 is child 6.
            val i2: Int = if (i == 1) 0 else (i - 1) * 2
            if (i2 >= 0 && i2 < getChildCount()) {
                val childAt = getChildAt(i2)
                if (childAt is ConstraintLayout) {
                    layout = childAt
                }
            }
            if (function != null && layout != null) {
                function.invoke(KeyItemBinding.bind(layout))
            }
        }
        return layout
    }

    fun addSlot(selected: Boolean) {
        // A divider is added only when a slot already exists, so dividers never lead the row.
        if (slotCount > 0) {
            val startPadding = dpToPx(getResources(), 18)
            val endPadding = dpToPx(getResources(), 20)
            val imageView = ImageView(getContext())
            imageView.setImageResource(2131231078)
            imageView.setPadding(startPadding, 0, endPadding, 0)
            addView(imageView)
        }
        slotCount++
        val itemView = LayoutInflater.from(getContext()).inflate(2131558563, null as ViewGroup?, false)
        val itemBinding = KeyItemBinding.bind(itemView)
        itemBinding.label.setSelected(selected)
        val removeIv = itemBinding.removeIv
        removeIv.setDebouncedClickListener { onRemoveClicked(itemBinding) }
        addView(itemBinding.root)
    }

    fun reset(addInitialSlots: Boolean) {
        keyNames.clear()
        keyCount = 0
        slotCount = 0
        removeAllViews()
        if (addInitialSlots) {
            // Two slots with the first selected; keyCount 1 makes slot 1 the next to fill, and the
            // callback is told 0 keys.
            addSlot(true)
            addSlot(false)
            keyCount = 1
        }
        keySizeCallback?.invoke(0)
    }

    fun getKeyNames(): List<CombinedKeyEditParam> {
        // Returns the backing list itself, so later adds and removals show through it.
        return keyNames
    }

    fun setKeySizeCallback(action: (Int) -> Unit) {
        // Only one listener is kept; setting a new one replaces the old.
        keySizeCallback = action
    }
}
