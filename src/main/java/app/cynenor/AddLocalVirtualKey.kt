/*
 * Wraps one VirtualKey; data-class equality compares the wrapped key's equals.
 */
package app.cynenor

import app.virtualkey.VirtualKey

internal data class AddLocalVirtualKey(val vk: VirtualKey)
