package reporting

import app.core.Reportable

/** Reported when the key editor opens a plan that is not the user's own, with the plan's name. */
class EditVKEvent(private val planName: String) : Reportable {
    override fun getName(): String = "edit_exist_game_plan"

    override fun getParams(): Map<String, Any?> = mapOf("plan_name" to planName)
}
