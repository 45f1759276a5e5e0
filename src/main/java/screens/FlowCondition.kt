package screens

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * A loading flag flow narrowed to one state: kind 1 lets through only `true` (a refresh has
 * finished), kind 0 only `false`.
 */
class FlowCondition(private val source: Flow<Boolean>, private val kind: Int) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val wanted = kind == 1
        source.filter { it == wanted }.collect(collector)
    }
}
