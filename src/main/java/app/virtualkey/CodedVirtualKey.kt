/*
 * Base for virtual keys that also carry a mutable numeric key code.
 */
package app.virtualkey

sealed class CodedVirtualKey(keyCode: Int, vkId: String, type: String, label: String, displayName: String) : VirtualKey(vkId=vkId, type=type, label = label, displayName = displayName) {
    var keyCode = keyCode
}
