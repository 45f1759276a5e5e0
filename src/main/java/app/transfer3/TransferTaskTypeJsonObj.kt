/*
 * Transfer task summary serialized through a custom serializer, each field defaulting to empty or
 * zero.
 */
package app.transfer3

import kotlinx.serialization.Serializable

@Serializable(with = TransferTaskTypeSerializer::class)
data class TransferTaskTypeJsonObj(
    val uri: String = "",
    val deviceName: String = "",
    val targetUri: String = "",
    val totalBufferSize: Long = 0,
    val totalTransferFilesCount: Int = 0,
)
