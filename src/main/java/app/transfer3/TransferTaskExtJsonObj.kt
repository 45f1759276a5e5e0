/*
 * Holds a task's group ID, serialized as group_id and empty by default.
 */
package app.transfer3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.file.service.transfer.TransferTaskExtJsonObj")
data class TransferTaskExtJsonObj(@SerialName("group_id") val groupId: String = "")
