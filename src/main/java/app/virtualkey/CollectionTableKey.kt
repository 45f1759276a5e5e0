package app.virtualkey

/**
 * 功能表按键类
 */
class CollectionTableKey(
        position: Int,
        vkId: String,
        displayName: String
) : PositionalVirtualKey(
        position,
        vkId,
        "collection_table",
        "collection_table",
        displayName
)
