/*
 * Builds a report named client_upload_log whose parameters always hold url and add collect_id,
 * user_device_id and device_id only when they are non-null, in that insertion order.
 */
package upload

import app.core.Reportable

class UploadLogRegistry : Reportable {
    val map: LinkedHashMap<Any?, Any?>

    constructor(url: String, collectId: String?, userDeviceId: String?, deviceId: String?) {
        val params = linkedMapOf<Any?, Any?>("url" to url)
        if (collectId != null) {
            params["collect_id"] = collectId
        }
        if (userDeviceId != null) {
            params["user_device_id"] = userDeviceId
        }
        if (deviceId != null) {
            params["device_id"] = deviceId
        }
        map = params
    }

    override fun getParams(): Map<*, *> {
        // Returns the same map object, not a copy.
        return map
    }

    override fun getName(): String {
        return "client_upload_log"
    }
}
