package protocol

import stream.CaptureCapability

/** What the remote PC's capture settings version allows. */
object CaptureCapabilities {
    /**
     * From version 2 the PC reports each screen's type (physical, virtual, combined) and names, so
     * screens are numbered per type and the PC's own resolutions can be chosen.
     */
    fun isAdvanced(capability: CaptureCapability): Boolean = capability.version >= 2
}
