package app.database.dao

// Kind 1 of QueryFunction, moved here unchanged: it sets one String property on a receiver type
// that no source declares (app.device.model.DeviceBinding), the way kind 0 fills a Compose
// semantics block; no app code constructs this kind. Kept out of the build (see out-of-build.txt).

import app.device.model.DeviceBinding

internal class QueryFunctionLibraryCases(val value: String, val kind: Int) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> {
                (p1 as DeviceBinding).remoteConfig = value
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
