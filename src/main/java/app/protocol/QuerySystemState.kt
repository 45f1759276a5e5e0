package app.protocol

/**
 * Wraps one non-null id, so it needs no null branch. Unknown fields count in equality.
 */
class QuerySystemState(
    @JvmField val id: QuerySystemId,
    unknownFields: pe.k_2
) : Nc.j<QuerySystemState, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is QuerySystemState) return false
        return b() == other.b() && id == other.id
    }

    override fun hashCode(): Int {
        // Cached in i_2, with 0 meaning not computed yet. The value is b().hashCode() * 37 +
        // id.hashCode().
        var result = i_2
        if (result == 0) {
            result = b().hashCode()
            result = result * 37 + id.hashCode()
            i_2 = result
        }
        return result
    }

    override fun toString(): String {
        val builder: kotlin.collections.MutableList<String> = java.util.ArrayList()
        builder.add("id=" + id)
        return builder.joinToString(", ", "QuerySystemState{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: SessionIdAdapter = SessionIdAdapter(
            Nc.f_2.LENGTH_DELIMITED,
            QuerySystemState::class,
            Nc.p_2.PROTO_3,
            null
        )
    }
}
