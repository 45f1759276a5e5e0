package app.action

import app.protocol.CaptureSettingConstants
import app.protocol.EmulatorSettingsConstants
import app.protocol.FeatureFlag
import app.protocol.FileTransferFtp2Constants
import app.protocol.FileTransferFtpConstants
import app.protocol.PrivateScreenSettingConstants
import app.protocol.RouterConstants
import app.protocol.SimpleActionConstants

sealed class FeatureUtils {
    /**
     * ALL_FEATURES lists each feature at its current protocol version. Clipboard is not listed,
     * although isAtLeastV3 reads it.
     */
    companion object {
        /**
         * 所有支持的特性标志
         */
        @JvmField
        val ALL_FEATURES: FeatureFlag = FeatureFlag(
            supportSwipeFeature = SimpleActionConstants.CURRENT_VERSION,
            supportKeyEventFeature = SimpleActionConstants.CURRENT_VERSION,
            inputMethod = EmulatorSettingsConstants.CURRENT_VERSION,
            fileTransferFtp = FileTransferFtpConstants.CURRENT_VERSION,
            fileTransferFtp2 = FileTransferFtp2Constants.CURRENT_VERSION,
            router = RouterConstants.CURRENT_VERSION,
            captureSetting = CaptureSettingConstants.CURRENT_VERSION,
            privateScreen = PrivateScreenSettingConstants.CURRENT_VERSION
        )

        /**
         * Each check compares one version field with a minimum. V1 and V2 both read
         * fileTransferFtp2, V3 reads clipboard, and V5 reads captureSetting.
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
