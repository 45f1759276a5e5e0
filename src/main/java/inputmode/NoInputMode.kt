package inputmode

/**
 * The session's input mode before a page mode ("mode_desktop", "mode_vk", "mode_mumu") is chosen:
 * the device input view stays hidden while the mode is this value.
 */
const val NoInputMode: String = ""
