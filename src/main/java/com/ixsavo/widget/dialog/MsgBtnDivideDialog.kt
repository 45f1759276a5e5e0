/*
 * Shows a two-button message dialog with a close icon, where each text can be given either as a
 * string resource id or as a plain string, directly or through the alias properties. onViewCreated
 * resolves the ids into the text fields, fills any text still blank from the bundle written by
 * onSaveInstanceState, and binds everything to the views. It then sizes both buttons to the wider
 * one. The confirm and neutral buttons each run their callback and then dismiss; the close icon
 * only dismisses.
 */
package com.ixsavo.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import app.ui3.setDebouncedClickListener
import app.ui3.setStrokeOutline
import com.ixsavo.widget.R
import com.ixsavo.widget.databinding.DialogMsgBtnDivideBinding as ScreenBinding
import app.util2.dpToPx
class MsgBtnDivideDialog : AnimationDialog() {

    private lateinit var binding: ScreenBinding
    /**
     * The setters store resource ids here, and they are resolved only in onViewCreated, where a
     * non-null id overrides the matching plain text.
     */
    private var titleResId: Int? = null
    private var messageResId: Int? = null
    private var positiveResId: Int? = null
    private var negativeResId: Int? = null
    var title = ""
    var message = ""
    private var positiveText = ""
    private var negativeText = ""
    var positiveListener: (() -> Any?)? = null
    var negativeListener: (() -> Any?)? = null
    /**
     * Read once, in onViewCreated, to show or hide the close icon.
     */
    var closeVisible: Boolean = true
    // The names the add-shortcut page (SKAddFragment) sets (s5frag): content is the message, the
    // neutral button is the negative one and the confirm button the positive one; showNeutral /
    // showConfirm hide a button when false.
    var content: String
        get() = message
        set(value) { message = value }
    var neutralText: String
        get() = negativeText
        set(value) { negativeText = value }
    var confirmText: String
        get() = positiveText
        set(value) { positiveText = value }
    var onNeutralAction: (() -> Any?)?
        get() = negativeListener
        set(value) { negativeListener = value }
    var onConfirmAction: (() -> Any?)?
        get() = positiveListener
        set(value) { positiveListener = value }
    var showNeutral: Boolean = true
    var showConfirm: Boolean = true
    /**
     * A limit in pixels for the message view's width; null leaves the layout's own value.
     */
    var maxContentWidth: Int? = null

    fun setPositiveButton(stringId: Int, onClick: () -> Any?) {
        positiveResId = stringId
        positiveListener = onClick
    }

    fun setNegativeButton(stringId: Int, onClick: () -> Any?) {
        negativeResId = stringId
        negativeListener = onClick
    }

    fun setMessage(id: Int) {
        messageResId = id
    }

    fun setTitle(id: Int) {
        titleResId = id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(R.style.MessageDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScreenBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Saves the texts as already resolved, under fixed keys; the listeners and visibility flags
     * are not part of this bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("save_title", title)
        outState.putString("save_msg", message)
        outState.putString("save_positive", positiveText)
        outState.putString("save_negative", negativeText)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenWidth = requireContext().resources.displayMetrics.widthPixels
        val screenHeight = requireContext().resources.displayMetrics.heightPixels
        val shortEdge = minOf(screenWidth, screenHeight)
        // This uses the same width rule as MessageDialog: for example, 1080 px minus 2*90 px at
        // density 3 gives 900 px.
        val fallbackWidth = shortEdge - (dpToPx(resources, 30) * 2)

        if (::binding.isInitialized) {
            // The width is set as a minimum on the root, not as the window layout, so wider
            // content can still make the dialog wider.
            binding.root.minWidth = if (isTablet()) dpToPx(288) else fallbackWidth
            binding.closeIv.isVisible = closeVisible
        }

        // Each text is resolved in this order: the resource id first, then the plain field, then
        // the saved value only if that is still blank. For example, after recreation the ids are
        // null and the fields empty, so "save_title" supplies the title.
        title = titleResId?.let { getString(it)!! } ?: title
        message = messageResId?.let { getString(it)!! } ?: message
        positiveText = positiveResId?.let { getString(it)!! } ?: positiveText
        negativeText = negativeResId?.let { getString(it)!! } ?: negativeText
        if (savedInstanceState != null) {
            title = title.ifBlank { savedInstanceState.getString("save_title", "") }
            message = message.ifBlank { savedInstanceState.getString("save_msg", "") }
            positiveText = positiveText.ifBlank { savedInstanceState.getString("save_positive", "") }
            negativeText = negativeText.ifBlank { savedInstanceState.getString("save_negative", "") }
        }

        if (::binding.isInitialized) {
            binding.titleTv.setStrokeOutline()
            binding.titleTv.text = title
            // Visibility follows the text actually set on the view, so an empty title or message
            // is hidden.
            binding.titleTv.isVisible = binding.titleTv.text.isNotEmpty()
            maxContentWidth?.let {
                binding.contentTv.maxWidth = it
            }
            binding.contentTv.text = message
            binding.contentTv.isVisible = binding.contentTv.text.isNotEmpty()
            binding.positiveTv.text = positiveText
            binding.negativeTv.text = negativeText
            // showConfirm and showNeutral take effect here, after the labels are set.
            binding.positiveTv.isVisible = showConfirm
            binding.negativeTv.isVisible = showNeutral
            binding.positiveTv.setDebouncedClickListener {
                positiveListener?.invoke()
                dismissAllowingStateLoss()
            }
            binding.negativeTv.setDebouncedClickListener {
                negativeListener?.invoke()
                dismissAllowingStateLoss()
            }
            // The close icon dismisses without calling either listener.
            binding.closeIv.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            // Both buttons take the width of the wider one once the layout is measured.
            if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
                // For example, widths of 240 and 180 px make both buttons 240 px. A button hidden
                // with GONE has width 0, so it never decides the result.
                val widest = maxOf(binding.positiveTv.width, binding.negativeTv.width)
                binding.positiveTv.width = widest
                binding.negativeTv.width = widest
            } else {
                binding.root.doOnNextLayout {
                    val widest = maxOf(binding.positiveTv.width, binding.negativeTv.width)
                    binding.positiveTv.width = widest
                    binding.negativeTv.width = widest
                }
            }
        }
    }
}
