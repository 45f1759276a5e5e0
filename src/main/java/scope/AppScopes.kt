package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The process-wide scope for work that must outlive a screen (saving settings and the like). */
object AppScopes {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun applicationScope(): CoroutineScope? = scope
}
