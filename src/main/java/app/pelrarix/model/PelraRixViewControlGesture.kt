package app.pelrarix.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(ViewControlGestureSerializer::class)
data class PelraRixViewControlGesture(
    val enable: Boolean = true,
    val actionType: ConnectionStatus = ConnectionStatus.MOVE_MOUSE,
    val moveToClick: Boolean = false,
    val moveType: ErrorCode = ErrorCode.UNKNOWN,
) {
    /**
     * Slots follow constructor order: slot 1 is actionType and slot 3 is moveType, and the Boolean
     * slots stay null. PUBLICATION may build a serializer twice but keeps only one.
     */
    internal companion object {
        // Serializers of the enum elements, created on first use
        @JvmField
        val typeSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ConnectionStatus.serializer() },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ErrorCode.serializer() },
        )
    }
}
