/*
 * Reports an event whose name depends on code: 6 gives "login_success", and any other value gives
 * "edit_exist_game_local_plan".
 */
package ui.material

import app.core.Reportable
import android.content.Context
import android.view.GestureDetector
import android.view.ViewConfiguration

open class TabLayoutHelper(code: Int) : Reportable {
    // Selects which of the merged behaviours an instance provides
    val code: Int

    init {
        this.code = code
    }

    /**
     * Returning null means every event is reported without parameters.
     */
    override fun getParams(): Map<String, Any>? {
        return null
    }

    override fun getName(): String {
        return when (code) {
            6 -> "login_success"
            else -> "edit_exist_game_local_plan"
        }
    }
}
