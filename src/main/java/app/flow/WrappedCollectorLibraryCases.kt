package app.flow

// Library-internal case of WrappedCollector (the served DataStore holds it: it unwraps the store's
// state into the data flow); no app code constructs this kind. Kept out of the build (see
// out-of-build.txt).

import kotlinx.coroutines.flow.FlowCollector

abstract class WrappedCollectorLibraryCases(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val caseIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            6 -> {
                // Q_2 rethrows its held throwable into the flow, and only c_2 carries a value
                // downstream.
                when (val result = value as N2.Y_2) {
                    is N2.Q_2 -> throw result.b
                    is N2.c_2 -> downstream.emit(result.b)
                    is N2.O_2, is N2.Z_2 -> {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                }
            }
        }
    }
}
