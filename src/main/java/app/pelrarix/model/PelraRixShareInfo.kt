/*
 * A share code with its share text, encoded by PelraRixShareInfoSerializer.
 */
package app.pelrarix.model

import kotlinx.serialization.Serializable

@Serializable(with = PelraRixShareInfoSerializer::class)
data class PelraRixShareInfo(
    val shareCode: String,
    val shareInfo: String,
)
