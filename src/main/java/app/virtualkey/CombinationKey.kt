package app.virtualkey

/**
 * 组合按键类
 */
class CombinationKey(
        vkId: String,
        label: String,
        startMarginRatio: Float?,
        topMarginRatio: Float?
) : VirtualKey(
        vkId,
        "combination_key",
        label,
        "vk_combined",
        startMargin = startMarginRatio,
        endMargin = topMarginRatio
)
