package app.ui.callbacks

import app.coroutine.core.TaskContinuation
import app.coroutine.lambda.SuspendBlock
import app.func.SuspendTransform
import app.pelrarix.model.ControlLayoutHolder
import cloud.welrolor.CloudItem
import com.google.android.gms.internal.measurement.B1_2

class PlanSearchFilterCoroutine(
arity: Int,
continuation: TaskContinuation?,
val index: Int
) : SuspendBlock(arity, continuation), SuspendTransform {
    var items: List<*>? = null
    var query: String? = null

    /**
     * Each call gets a fresh block that holds the list and query, then runs it at once.
     */
    override fun transform(first: Any?, second: Any?, third: Any?): Any? {
        val list = first as List<*>
        val str = second as String
        val continuation = third as TaskContinuation
        when (index) {
            0 -> {
                val block = PlanSearchFilterCoroutine(3, continuation, 0)
                block.items = list
                block.query = str
                return block.invokeSuspend(Unit)
            }
            else -> {
                val block = PlanSearchFilterCoroutine(3, continuation, 1)
                block.items = list
                block.query = str
                return block.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (index) {
            0 -> {
                val list = items as List<ControlLayoutHolder>
                val str = query!!
                B1_2.B(result)
                // An empty query yields no results. A query of only spaces trims to "" and then
                // matches every name.
                val filteredList = if (str.isEmpty()) emptyList() else {
                    val upperText = str.trim().uppercase()
                    list.filter { it.layout.name.uppercase().contains(upperText) }
                }
                // The query is returned together with its results.
                return str to filteredList
            }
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
