package keymap

/**
 * The keys of one hardware keyboard that are held down right now, each with the key code that was
 * sent to the remote PC for it (RemoteKeyHandler remaps some keys locally, e.g. Back to Escape),
 * so the key-up releases the same remote key even if a setting changed while the key was held.
 */
class KeyMapping {
    /** Local key code -> the key code sent to the remote side on key-down. */
    val mappings: MutableMap<Int, Int> = LinkedHashMap()

    /** Which keys are down, by local code ([HeldKeys.isHeld]) or by sent code ([HeldKeys.isPressed]). */
    val storage = HeldKeys()

    fun put(key: Int, remoteKey: Int) {
        mappings[key] = remoteKey
    }

    fun remove(key: Int): Int? = mappings.remove(key)

    inner class HeldKeys {
        /** Whether the physical key [keyCode] is held down. */
        fun isHeld(keyCode: Int): Boolean = mappings.containsKey(keyCode)

        /** Whether the remote side has [keyCode] pressed (a held key was sent as it). */
        fun isPressed(keyCode: Int): Boolean = mappings.containsValue(keyCode)
    }
}
