/*
 * Virtual key with fixed macro type and label, holding an optional, replaceable macro list.
 */
package app.virtualkey

import app.pelrarix.model.StateDetailMacro as PcVirtualKeyMacro

class MacroKey(vkId: String, displayName: String, var macros: List<PcVirtualKeyMacro>?) : VirtualKey(vkId=vkId, type="macro_key", label="macro_key", displayName=displayName)
