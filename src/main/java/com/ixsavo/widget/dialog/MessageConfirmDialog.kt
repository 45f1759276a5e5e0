/*
 * Confirmation box with an optional title, content, confirm label and check box, all read from
 * fields set before the view is created. onViewCreated sizes the window and hides the title or
 * content view when its text is null or empty. It also binds the confirm button and the check box
 * to debounced MessageConfirmClickHandler listeners.
 */
package com.ixsavo.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.viewbinding.viewBinding
import com.ixsavo.widget.R
import app.ui.dialog.MessageConfirmClickHandler
import app.ui.dialog.MessageConfirmInflater
import kotlin.math.min
import app.ui3.gone
import app.ui3.setDebouncedClickListener
import app.util2.dpToPx

class MessageConfirmDialog : AnimationDialog() {

    val binding by viewBinding(MessageConfirmInflater.INFLATER)

    var title: String? = null
    /**
     * Needs its own JVM name, because the title property's setter already has the signature
     * setTitle(String).
     */
    @JvmName("setTitleText")
    fun setTitle(title: String) {
        this.title = title
    }

    var content: String? = null
    @JvmName("setContentText")
    fun setContent(content: String) {
        this.content = content
    }

    var confirmText: String? = null

    /**
     * Null leaves the check box group as the layout has it. True or false shows the group with
     * that selection.
     */
    var confirmChecked: Boolean? = null

    var onConfirm: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.App_Dialog_Mask)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置宽度
        val width: Int
        // Tablets get a fixed 288 dp. Phones use the shorter screen side minus 30 dp on each side,
        // so rotation does not change the width. For example, a shorter side of 360 dp gives 300
        // dp.
        if (isTablet()) {
            width = dpToPx(288)
        } else {
            val context = requireContext()
            val min = min(
                /* a = */ context.resources.displayMetrics.widthPixels,
                /* b = */ context.resources.displayMetrics.heightPixels
            )
            width = min - dpToPx(resources, 30) * 2
        }
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (title.isNullOrEmpty().not()) {
            binding.titleTv.setText(title)
        } else {
            binding.titleTv.gone()
        }

        if (content.isNullOrEmpty().not()) {
            binding.contentTv.setText(content)
        } else {
            binding.contentTv.gone()
        }

        if (confirmText != null) {
            binding.confirmBtn.setText(confirmText)
        }

        binding.confirmBtn.setDebouncedClickListener(MessageConfirmClickHandler(this, 0))
        binding.confirmCheckBox.setDebouncedClickListener(MessageConfirmClickHandler(this, 1))

        confirmChecked?.let {
            binding.confirmCheckBoxGroup.visibility = View.VISIBLE
            binding.confirmCheckBox.isSelected = it
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
        
}
