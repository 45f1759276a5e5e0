package com.ixsavo.virtual_key.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.toast.showAppToast
import app.ui3.setDebouncedClickListener
import app.util2.dpToPx
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.BaseDialog

/**
 * Asks for the name under which the key plan being edited is saved. The editor fills in
 * [planName] (the current name) and [planNames] (the names of the user's plans, which a new name
 * may not repeat) before showing it.
 */
class SaveVKDialog : BaseDialog() {

    var planName: String = ""
    var planNames: List<String> = emptyList()

    /** Receives the chosen name; the dialog closes after it. */
    var confirmAction: ((String) -> Any?)? = null

    /** Runs when the user cancels, before [onCancel]. */
    var cancelAction: (() -> Any?)? = null
    var onCancel: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val padding = dpToPx(16)
        val nameEt = EditText(context).apply {
            setText(planName)
            hint = resString(R.string.vk_save_name_hint)
            setSingleLine()
        }
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(TextView(context).apply {
                text = resString(R.string.cancel)
                setPadding(padding, padding, padding, padding)
                setDebouncedClickListener {
                    cancelAction?.invoke()
                    onCancel?.invoke()
                    dismiss()
                }
            })
            addView(TextView(context).apply {
                text = resString(R.string.confirm)
                setPadding(padding, padding, padding, padding)
                setDebouncedClickListener { confirm(nameEt.text.toString().trim()) }
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(nameEt)
            addView(buttons)
        }
    }

    private fun confirm(name: String) {
        when {
            name.isEmpty() -> showAppToast(resString(R.string.vk_save_name_hint))
            // Keeping the plan's own name is allowed; taking another plan's name is not.
            name != planName && planNames.contains(name) -> showAppToast(resString(R.string.vk_save_name_taken))
            else -> {
                confirmAction?.invoke(name)
                dismiss()
            }
        }
    }
}
