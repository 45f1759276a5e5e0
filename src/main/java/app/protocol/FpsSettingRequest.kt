package app.protocol

/**
 * Wraps a single FpsSettings. Its unknown fields count in equals and hashCode.
 */
class FpsSettingRequest(
    @JvmField val fps: FpsSettings,
    unknownFields: pe.k_2
) : Nc.j<FpsSettingRequest, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FpsSettingRequest) return false
        return b() == other.b() && fps == other.fps
    }

    override fun hashCode(): Int {
        // Cached in i_2, with 0 meaning not computed yet. The value is b().hashCode() * 37 +
        // fps.hashCode().
        var result = i_2
        if (result == 0) {
            result = b().hashCode()
            result = (result * 37 + fps.hashCode())
            i_2 = result
        }
        return result
    }

    override fun toString(): String {
        val builder: kotlin.collections.MutableList<String> = java.util.ArrayList()
        builder.add("fps=" + fps)
        return builder.joinToString(", ", "FpsSettingRequest{", "}")
    }

    companion object {
        @JvmField
        val ADAPTER: FpsSettingAdapter = FpsSettingAdapter(
            Nc.f_2.LENGTH_DELIMITED,
            FpsSettingRequest::class,
            Nc.p_2.PROTO_3,
            null
        )
    }
}
