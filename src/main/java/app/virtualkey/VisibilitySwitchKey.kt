/*
 * Single virtual key whose label text is a resource string only while its label is
 * visibility_switch.
 */
package app.virtualkey

import app.util2.resString

class VisibilitySwitchKey(vkId: String, label: String, displayName: String, startMargin: Float?, endMargin: Float?) : VirtualKey(vkId=vkId, type="single_key", label=label, displayName=displayName, startMargin=startMargin, endMargin=endMargin) {
    override fun getLabelText(): String {
        if (label == "visibility_switch") return resString(2131951661)
        // Since label is mutable and is checked on each call, any other label gives empty text.
        return ""
    }
}
