/*
 * Holds one PC type's code, name, price, suggested graphics and resolution, target frame rate and
 * whether it is recommended.
 */
package cloud.welrolor

data class GamePcSpecData(
    val pcType: Int,
    val pcTypeName: String,
    val priceInfo: ObnoDexPriceInfo,
    /**
     * 图形处理
     */
    val graphicsRecommendation: String,
    /**
     * 4K 2K 等等
     */
    val resolutionRecommendation: String,
    val targetFps: String,
    /**
     * 是否为推荐机型
     */
    val recommend: Boolean
)
