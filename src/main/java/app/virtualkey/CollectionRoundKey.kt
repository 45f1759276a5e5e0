package app.virtualkey

/**
 * 功能轮盘按键类
 */
class CollectionRoundKey(
        position: Int,
        vkId: String,
        displayName: String
) : PositionalVirtualKey(
        position,
        vkId,
        "collection_round",
        "collection_round",
        displayName
)
