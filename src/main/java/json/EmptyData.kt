package json

import kotlinx.serialization.Serializable

/** The `data` of a reply that carries nothing: an empty JSON object. */
@Serializable(with = EmptyDataSerializer::class)
class EmptyData {
    override fun equals(other: Any?): Boolean = other is EmptyData

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyData()"
}
