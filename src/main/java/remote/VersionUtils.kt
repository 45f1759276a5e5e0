package remote

import app.action.FeatureUtils
import app.protocol.FeatureFlag

/** Checks of the PC client's feature versions against the ones this app speaks. */
object VersionUtils {
    /** True when the PC's file transfer is at least the version this app speaks (FeatureUtils.ALL_FEATURES). */
    fun isUpToDate(flag: FeatureFlag): Boolean = flag.fileTransferFtp2 >= FeatureUtils.ALL_FEATURES.fileTransferFtp2
}
