/*
 * Holds a name, a ModelSerializers value and a string, encoded by BasicNewPelraRixInfoSerializer;
 * the companion array is indexed by element position, so the serializer fetches slot 1 with a
 * non-null assertion and slots 0 and 2 stay null.
 */
package app.pelrarix.model

import app.remote.entity.ModelSerializers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable(with = BasicNewPelraRixInfoSerializer::class)
data class BasicNewPelraRixInfo(
    val name: String,
    val keymappingType: ModelSerializers,
    val focusedInfo: String
) {

    companion object {
        // Element serializers created on first use; only the enum element needs one
        @JvmField
        internal val lazySerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { serializer<ModelSerializers>() },
            null
        )
    }

}
