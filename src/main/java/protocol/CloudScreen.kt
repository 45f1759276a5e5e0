package protocol

/** One emulator capture the remote PC offers, keyed by its VM index. */
data class CloudScreen(val id: Int, val name: String, val width: Int, val height: Int)
