/*
 * Runs updateConfiguration on AppLocale's dispatcher, re-applying the wrapper's current
 * configuration and metrics, which it reads from the delegate.
 */
package app.core

import app.config2.AppLocale
import kotlinx.coroutines.withContext

class ResourceWarmupJob(val resources: ResourcesWrapper) {
    suspend fun warmUp() {
        withContext(AppLocale.dispatcher)
        {
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
    }

}
