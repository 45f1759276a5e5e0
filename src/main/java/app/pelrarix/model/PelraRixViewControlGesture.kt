package app.pelrarix.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

@Serializable(ViewControlGestureSerializer::class)
data class PelraRixViewControlGesture(
    val enable: Boolean = true,
    val actionType: ConnectionStatus = ConnectionStatus.MOVE_MOUSE,
    val moveToClick: Boolean = false,
    val moveType: ErrorCode = ErrorCode.UNKNOWN,
) {
    // The serializer reads the switch as enabled.
    val enabled: Boolean get() = enable

    // Used when decoding: fields whose bit is not set in [seen] keep their defaults.
    internal constructor(
        seen: Int,
        enabled: Boolean,
        actionType: ConnectionStatus?,
        moveToClick: Boolean,
        moveType: ErrorCode?,
    ) : this(
        if ((seen and 1) == 0) true else enabled,
        if ((seen and 2) == 0) ConnectionStatus.MOVE_MOUSE else actionType!!,
        if ((seen and 4) == 0) false else moveToClick,
        if ((seen and 8) == 0) ErrorCode.UNKNOWN else moveType!!,
    )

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

        // The serializer reads slots 1 and 3 without null checks; the Boolean slots hold the
        // Boolean serializer.
        val lazySerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { Boolean.serializer() },
            typeSerializers[1]!!,
            lazy { Boolean.serializer() },
            typeSerializers[3]!!,
        )
    }
}
