/*
 * Resumes by returning whatever AppContext.fetch() yields, keeping no state.
 */
package app.dialog

class DelayContinuation(
) {
    suspend fun invokeSuspend(): Any? {
        return AppContext.fetch()
    }
}
