package com.ixsavo.file.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import app.serial.FileType as TransferType

/**
 *
 * @property type 文件类型
 * @property modifyTimestamp 最后修改时间
 * @property size 文件大小
 */
@Serializable
@Keep
data class TransferFile(
    val name: String,
    val uri: String,
    val type: TransferType,
    val modifyTimestamp: Long,
    val size: Long,
    val iconType: String
)
