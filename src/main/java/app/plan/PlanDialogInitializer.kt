/*
 * Sets up a dialog passed in as target, and kind decides which dialog type is expected. The
 * plan-first constructor (kind 0) wires all five preview dialog callbacks to PlanActionHandler
 * kinds 0 to 4 and runs a DialogUpdateTask through HandlerUtil. The controller-first constructor
 * (kind 1) fills a MessageDialog as a delete confirmation.
 */
package app.plan

import actions.DialogConfirmAction
import callbacks.DialogCallback
import callbacks.PlanCallback
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.widget.dialog.MessageDialog
import ui.DialogUpdateTask
import app.util2.HandlerUtil
import app.pelrarix.model.ControlLayoutHolder
import app.util2.resString

class PlanDialogInitializer private constructor(
    val kind: Int,
    val controller: PlanListController,
    val plan: ControlLayoutHolder,
) : (Any?) -> Unit {

    constructor(controller: PlanListController, plan: ControlLayoutHolder) : this(1, controller, plan)

    constructor(plan: ControlLayoutHolder, controller: PlanListController) : this(0, controller, plan)

    override fun invoke(target: Any?) {
        // Each branch casts target, so a dialog of the wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                // Wires the preview dialog's buttons to the plan actions
                val dialog = target as PelraRixPreviewDialog
                dialog.onEdit = PlanActionHandler(plan, controller, dialog)
                dialog.onUse = PlanActionHandler(controller, plan, dialog, 1)
                dialog.onDelete = PlanActionHandler(controller, plan, dialog, 2)
                dialog.onShare = PlanActionHandler(controller, plan, dialog, 3)
                val callback = PlanCallback(6, controller, dialog)
                HandlerUtil.runBlock(DialogUpdateTask(10, dialog, callback))
                // This constructor gives kind 4, so onApply launches ApplyPlanCoroutine.
                dialog.onApply = PlanActionHandler(controller, dialog, plan)
            }
            else -> {
                // Delete confirmation dialog
                val dialog = target as MessageDialog
                dialog.setTitle(2131952797)
                // The positive button gets a DialogConfirmAction that carries the controller, this
                // dialog and the plan, and the negative button uses the default handler with a
                // DialogCallback.
                dialog.setPositiveButton(
                    resString(2131952791),
                    DialogConfirmAction(controller, dialog, plan, 24)
                )
                MessageDialog.setDefaultNegativeButton(dialog, DialogCallback(dialog, 2))
            }
        }
    }
}
