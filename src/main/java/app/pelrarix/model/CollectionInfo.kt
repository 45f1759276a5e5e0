package app.pelrarix.model

import kotlinx.serialization.Serializable

/**
 * Defaults must match the serializer's skip checks: an empty ownerId and index 0 are omitted.
 */
@Serializable(with = CollectionInfoSerializer::class)
data class CollectionInfo(
    val ownerId: String = "",
    val index : Int = 0
) {
    // Used by the serializer: fields whose bit is not set in [seen] keep their defaults.
    constructor(seen: Int, index: Int, ownerId: String?) : this(
        if ((seen and 1) == 0) "" else ownerId!!,
        if ((seen and 2) == 0) 0 else index,
    )
}
