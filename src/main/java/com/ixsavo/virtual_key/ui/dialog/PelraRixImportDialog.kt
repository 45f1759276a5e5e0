/*
 * Builds an import dialog in code: an optional line of share text, a single-line field holding the
 * share code, and a row with cancel and import buttons. Import trims the field; when the result is
 * not empty, it passes the code to onImport and closes the dialog. Cancel runs onIgnore and closes
 * it. Both callbacks default to doing nothing.
 */
package com.ixsavo.virtual_key.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.pelrarix.model.PelraRixShareInfo
import app.toast.showAppToast
import app.ui3.setDebouncedClickListener
import app.util2.dpToPx
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.BaseDialog

/**
 * Imports a key plan by its share code (`/api/v1/keymapping/add/by/shared`). [shareInfo] is the
 * share text found for the code, if any; [shareCode] prefills the code field. [onImport] receives
 * the code to import; [onIgnore] runs when the user declines.
 */
class PelraRixImportDialog @JvmOverloads constructor(
    val shareInfo: PelraRixShareInfo? = null,
    val shareCode: String = "",
    val onImport: (String) -> Any? = {},
    val onIgnore: () -> Any? = {},
) : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by super is not used; the layout built below is what this method
        // returns.
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val padding = dpToPx(16)
        val codeEt = EditText(context).apply {
            // The code from shareInfo takes precedence, and shareCode is used only when that
            // expression is null. For example, with no shareInfo and shareCode "AB12", the field
            // starts as "AB12".
            setText(shareInfo?.shareCode ?: shareCode)
            hint = resString(R.string.plan_import_hint)
            setSingleLine()
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.WHITE)
            setPadding(padding, padding, padding, padding)
            // The share text line is added only when shareInfo is present; otherwise the field is
            // the first row.
            shareInfo?.let { info -> addView(TextView(context).apply { text = info.shareInfo }) }
            addView(codeEt)
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(TextView(context).apply {
                    text = resString(R.string.cancel)
                    setPadding(padding, padding, padding, padding)
                    setDebouncedClickListener {
                        onIgnore.invoke()
                        dismiss()
                    }
                })
                addView(TextView(context).apply {
                    text = resString(R.string.plan_import)
                    setPadding(padding, padding, padding, padding)
                    setDebouncedClickListener {
                        // Trimmed before the check, so "  AB12 " is imported as "AB12" and a field
                        // of only spaces counts as empty.
                        val code = codeEt.text.toString().trim()
                        // An empty code shows the hint as a toast and leaves the dialog open, so
                        // onImport never receives an empty string.
                        if (code.isEmpty()) {
                            showAppToast(resString(R.string.plan_import_hint))
                        } else {
                            onImport.invoke(code)
                            dismiss()
                        }
                    }
                })
            })
        }
    }
}
