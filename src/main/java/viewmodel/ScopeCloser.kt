/*
 * Closes the scope registered under scopeId when the owning view model closes it, and does nothing
 * if no scope has that id.
 */
package viewmodel

class ScopeCloser(koin: C1.C_2, scopeId: String) : AutoCloseable {
    val scopeId: String
    val koin: C1.C_2

    init {
        this.koin = koin
        this.scopeId = scopeId
    }

    override fun close() {
        val scopeRegistry = koin.i_2 as Ke.a_2
        val existing = scopeRegistry.c.get(scopeId) as Me.a_2?
        if (existing != null) {
            scopeRegistry.a(existing)
        }
    }
}
