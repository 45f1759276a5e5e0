package app.database.dao

// Kind 1 of QueryFunction: a semantics block that the served Compose libraries build themselves
// (one String property set on the receiver); no app code constructs this kind. Kept out of the
// build (see out-of-build.txt).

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
