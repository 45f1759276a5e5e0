package app.ui.callbacks

import app.pelrarix.model.ControlLayoutHolder

class PlanSearchFilterCoroutine(
arity: Int,
continuation: Any?,
val index: Int
) : suspend (List<*>, String) -> Any? {
    var items: List<*>? = null
    var query: String? = null

    /**
     * The combine transform of the plan search: the plan list and the query in, the matches out.
     */
    override suspend fun invoke(first: List<*>, second: String): Any? {
        items = first
        query = second
        when (index) {
            0 -> {
                val list = items as List<ControlLayoutHolder>
                val str = query!!
                // An empty query yields no results. A query of only spaces yields no results
                // either.
                val filteredList = if (str.isBlank()) emptyList() else {
                    val upperText = str.trim().uppercase()
                    list.filter { it.layout.name.uppercase().contains(upperText) }
                }
                // The query is returned together with its results.
                return str to filteredList
            }
            else -> throw IllegalArgumentException("Unknown index: " + index)
        }
    }
}
