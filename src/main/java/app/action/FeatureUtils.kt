/*
 * Describes which protocol features this side supports and offers version checks on a FeatureFlag.
 * ALL_FEATURES advertises the last value of each feature enum. The extension functions test a
 * peer's flags against minimum versions, as QuitSuperScreenAction and SettingRequest do in
 * accepts.
 */
package app.action

import app.protocol.CaptureSettingConstants
import app.protocol.FeatureFlag
import app.protocol.FileTransferFtp2Constants
import app.protocol.FileTransferFtpConstants
import app.protocol.PrivateScreenSettingConstants
import app.protocol.MumuControlConstants
import app.protocol.QosStatConstants
import app.protocol.UpdateAcquireConstants
import app.protocol.VirtualMouseDeviceConstants
import app.protocol.SimpleActionConstants

sealed class FeatureUtils {
    companion object {
        /**
         * 所有支持的特性标志
         */
        @JvmField
        val ALL_FEATURES: FeatureFlag = FeatureFlag(
            // The current version of a feature is the highest value its enum lists.
            simpleAction = SimpleActionConstants.entries.last().value,
            updateAcquire = UpdateAcquireConstants.entries.last().value,
            qosStat = QosStatConstants.entries.last().value,
            mumuControl = MumuControlConstants.entries.last().value,
            virtualMouseDevice = VirtualMouseDeviceConstants.entries.last().value,
            fileTransferFtp = FileTransferFtpConstants.entries.last().value,
            fileTransferFtp2 = FileTransferFtp2Constants.entries.last().value,
            captureSetting = CaptureSettingConstants.entries.last().value,
            privateScreen = PrivateScreenSettingConstants.entries.last().value
        )

        /**
         * Each check reads its own field: V1 and V2 use fileTransferFtp2, V3 uses clipboard and V5
         * uses captureSetting. For example, fileTransferFtp2 = 2 passes V1 and V2, while 1 passes
         * only V1.
         */
        fun FeatureFlag.isAtLeastV1(): Boolean = fileTransferFtp2 >= 1

        /**
         * 文件传输
         */
        fun FeatureFlag.isAtLeastV2(): Boolean = fileTransferFtp2 >= 2

        /**
         * 剪贴板
         */
        fun FeatureFlag.isAtLeastV3(): Boolean = clipboard >= 3

        /**
         * 退出超级屏
         */
        fun FeatureFlag.isAtLeastV5(): Boolean = captureSetting >= 5
    }
}
