/*
 * Builds a dialog in code that shows a plan's share text in a selectable text view, with a copy
 * button beneath it. The button puts the whole text on the clipboard, shows a toast and closes the
 * dialog.
 */
package com.ixsavo.virtual_key.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.toast.showAppToast
import app.ui3.setDebouncedClickListener
import app.util2.ClipboardUtil
import app.util2.dpToPx
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.BaseDialog

/**
 * Shows the share text of a plan (the server's `share_info` from `/api/v1/keymapping/share`,
 * which carries the share code) and copies it to the clipboard on request.
 */
class PelraRixShareDialog @JvmOverloads constructor(val shareInfo: String = "") : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val padding = dpToPx(16)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.WHITE)
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = shareInfo
                // Selectable so the user can also copy part of the text by hand, instead of the
                // whole text through the button.
                setTextIsSelectable(true)
            })
            addView(TextView(context).apply {
                text = resString(R.string.plan_share_copy)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                // Copies the full shareInfo text, not just the code within it. It then confirms
                // with a toast and dismisses the dialog, so the dialog closes after every tap of
                // the button.
                setDebouncedClickListener {
                    ClipboardUtil.copyToClipboard(shareInfo)
                    showAppToast(resString(R.string.plan_share_copied))
                    dismiss()
                }
            })
        }
    }
}
