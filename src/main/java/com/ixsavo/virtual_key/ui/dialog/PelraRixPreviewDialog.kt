package com.ixsavo.virtual_key.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.pelrarix.model.ControlLayoutHolder
import app.ui3.setDebouncedClickListener
import app.util2.dpToPx
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.BaseDialog

/**
 * Preview of one key plan from the plan library: its name and the actions on it. The plan-list
 * controller wires the actions (PlanDialogInitializer kind 0); each one receives [plan].
 * Delete and share are offered only for the user's own plans. Using a plan for the window is
 * offered once, as Apply (which tells the server and returns to the key page); [onUse] is a
 * plan row's own tap in the lists.
 */
class PelraRixPreviewDialog @JvmOverloads constructor(val plan: ControlLayoutHolder? = null) : BaseDialog() {

    var onEdit: ((ControlLayoutHolder) -> Unit)? = null
    var onUse: ((ControlLayoutHolder) -> Unit)? = null
    var onDelete: ((ControlLayoutHolder) -> Unit)? = null
    var onShare: ((ControlLayoutHolder) -> Unit)? = null
    var onApply: ((ControlLayoutHolder) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.WHITE)
            val padding = dpToPx(16)
            setPadding(padding, padding, padding, padding)
        }
        val current = plan
        root.addView(TextView(context).apply {
            text = current?.item?.name ?: ""
            textSize = 16f
            gravity = Gravity.CENTER
        })
        val actions = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        root.addView(actions)
        if (current != null) {
            addAction(actions, resString(R.string.cc_key_plan_edit), onEdit, current)
            addAction(actions, resString(R.string.plan_apply), onApply, current)
            if (current.isPrivate) {
                addAction(actions, resString(R.string.plan_preview_share), onShare, current)
                addAction(actions, resString(R.string.device_delete_confirm), onDelete, current)
            }
        }
        return root
    }

    private fun addAction(
        row: LinearLayout,
        label: String,
        action: ((ControlLayoutHolder) -> Unit)?,
        current: ControlLayoutHolder
    ) {
        row.addView(TextView(row.context).apply {
            text = label
            val padding = dpToPx(10)
            setPadding(padding, padding, padding, padding)
            // The actions dismiss the dialog themselves where they should.
            setDebouncedClickListener { action?.invoke(current) }
        })
    }
}
