package plugin.deeplink

/** Templates of the app's own links, handed to the deep-link plugin (DeepLinkPlugin.handleLink). */
object DeepLinkConstants {
    /** The purchase centre; the page url that asked for it rides along as `url` (filled by format). */
    const val sHandlerBatchPurchase = "stardesk://external/purchase/center?url=%s"

    /** The detail page of one cloud PC, opened from a push about it: id, then the push type. */
    const val sHandlerCloudDeviceDetail = "stardesk://external/cloudDevice/detail?id=%s&push_type=%s"
}
