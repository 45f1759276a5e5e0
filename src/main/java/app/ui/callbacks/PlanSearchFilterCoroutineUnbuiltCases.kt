package app.ui.callbacks

import cloud.welrolor.CloudItem
import com.google.android.gms.internal.measurement.B1_2

/**
 * Case 1 of [PlanSearchFilterCoroutine] (a search over cloud items by title and subtitle), which no
 * code builds (the plan search builds case 0); moved here unchanged. Kept out of the build (a
 * `keep:` line in out-of-build.txt).
 */
internal class PlanSearchFilterCoroutineUnbuiltCases(val index: Int) {
    var items: List<*>? = null
    var query: String? = null

    fun invokeSuspend(result: Any?): Any? {
        when (index) {
            else -> {
                val list = items as List<CloudItem>
                val str = query!!
                B1_2.B(result)
                // A blank query shows every item that is not hidden. Other queries match title or
                // subtitle untrimmed, including hidden items.
                return if (str.isBlank()) list.filterNot { it.hidden }
                else list.filter { it.title.contains(str, ignoreCase = true) || it.subtitle.contains(str, ignoreCase = true) }
            }
        }
    }
}
