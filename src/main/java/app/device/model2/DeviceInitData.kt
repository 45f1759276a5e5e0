/*
 * Describes a device as sixteen JSON fields whose defaults are read from the running device when
 * an instance is built, through android.os.Build, DeviceIdUtil and ContextUtil;
 * DeviceInitDataSerializer encodes and decodes it, comparing each field against a freshly built
 * default instance.
 */
package app.device.model2

import android.os.Build
import app.util2.ContextUtil
import app.util2.DeviceIdUtil
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each no-argument construction queries Build, DeviceIdUtil and ContextUtil again, and the
 * serializer makes one such construction on every encode and every decode.
 */
@Serializable(with = DeviceInitDataSerializer::class)
data class DeviceInitData(
    @SerialName("name") val name: String = Build.BRAND + Build.MODEL,
    @SerialName("client_id") val clientId: String = DeviceIdUtil.clientId,
    @SerialName("system_id") val systemId: String = DeviceIdUtil.systemId(),
    @SerialName("system_version") val systemVersion: String = Build.VERSION.SDK_INT.toString(),
    @SerialName("gaid") val gaid: String = "",
    @SerialName("install_id") val installId: String = DeviceIdUtil.installId,
    @SerialName("build_fingerprint") val buildFingerPrint: String = Build.FINGERPRINT,
    @SerialName("brand") val brand: String = Build.BRAND,
    @SerialName("manufacturer") val manufacturer: String = Build.MANUFACTURER,
    @SerialName("model") val model: String = Build.MODEL,
    @SerialName("product") val product: String = Build.PRODUCT,
    @SerialName("rom") val rom: String = Build.DISPLAY,
    @SerialName("abi") val abi: String = Build.SUPPORTED_ABIS.joinToString(),
    @SerialName("resolution") val resolution: String = "${ContextUtil.getAppScreenSize().x}x${ContextUtil.getAppScreenSize().y}",
    @SerialName("screen_size") val screenSize: String = "${ContextUtil.getScreenWidthDp()}x${ContextUtil.getScreenHeightDp()}",
    @SerialName("dpi") val dpi: Int = ContextUtil.getApplication().resources.displayMetrics.densityDpi
) {

}
