/*
 * Shows a dialog that asks how to resolve a file name conflict during a transfer. The caller sets
 * duplicateInfo and the three listeners before the view is created, because onViewCreated sizes
 * the window and then calls setupViews, which reads them. The apply-all checkbox appears only when
 * the state carries a non-null applyAll flag. Each toggle of the checkbox is reported back through
 * the state's own applyAllClick.
 */
package com.ixsavo.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.filetransfer.TransferDuplicatedDialogState
import app.transfer.FileTransferCallback
import app.viewbinding.viewBinding
import com.ixsavo.app.R
import com.ixsavo.app.databinding.DialogDuplicatedFileBinding
import com.ixsavo.widget.dialog.AnimationDialog
import kotlin.math.min
import app.util2.dpToPx

/**
 * DuplicatedFileDialog 处理文件重名冲突的对话框
 */
class DuplicatedFileDialog : AnimationDialog() {

    val binding: DialogDuplicatedFileBinding by viewBinding(DialogDuplicatedFileBinding::inflate)

    /**
     * Read when setupViews runs. If it is null then, the tips and checkbox keep their layout
     * defaults, but the buttons still get listeners that pass null.
     */
    var duplicateInfo: TransferDuplicatedDialogState? = null

    var overwriteListener: FileTransferCallback? = null
    var skipListener: FileTransferCallback? = null
    var cancelListener: FileTransferCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(R.style.AppTheme_BasePermissionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes the shorter screen side, so the width is the same in portrait and landscape, minus
        // twice dpToPx(resources, 30). For example, a 1080x2340 screen with a margin of 90 px
        // gives 1080 - 180 = 900.
        val width = min(
            requireContext().resources.displayMetrics.widthPixels,
            requireContext().resources.displayMetrics.heightPixels
        ) - dpToPx(resources, 30) * 2
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Tablets get a fixed width in place of the computed one, and the height always wraps the
        // content.
        dialog?.window?.setLayout(if (isTablet()) dpToPx(288) else width, height)

        setupViews()
    }

    fun setupViews() {
        duplicateInfo?.let { info ->
            binding.tips.post {
                binding.tips.text = info.duplicateFileTips
            }

            val applyAll = info.applyAll
            if (applyAll != null) {
                binding.applyAllCheckbox.visibility = View.VISIBLE
                binding.tipApplyAll.visibility = View.VISIBLE
                // Selection is tracked with isSelected and not with a checked state, so the click
                // handler below flips it by hand.
                binding.applyAllCheckbox.isSelected = applyAll
            } else {
                binding.applyAllCheckbox.visibility = View.GONE
                binding.tipApplyAll.visibility = View.GONE
            }
        }

        // Cancel, skip and overwrite only invoke their callbacks and do not dismiss the dialog.
        binding.cancel.setOnClickListener {
            cancelListener?.invoke(duplicateInfo)
        }

        binding.skip.setOnClickListener {
            skipListener?.invoke(duplicateInfo)
        }

        binding.overwrite.setOnClickListener {
            overwriteListener?.invoke(duplicateInfo)
        }

        binding.applyAllCheckbox.setOnClickListener {
            val checkbox = binding.applyAllCheckbox
            // Flips first and then reports the new value. A box that was unselected passes true to
            // applyAllClick.
            checkbox.isSelected = !checkbox.isSelected
            duplicateInfo?.applyAllClick?.invoke(checkbox.isSelected)
        }
    }
}
