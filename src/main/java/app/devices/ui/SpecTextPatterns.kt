package app.devices.ui

/** Text patterns of the game's cloud PC spec cards. */
object SpecTextPatterns {
    /**
     * The value part of a spec line ("Recommended: High/1080P" gives "High/1080P"): everything
     * after the label's colon, which the card shows in bold.
     */
    val highlightRegex = Regex("(?<=[:：]\\s?)[^:：\\s][^:：]*$")
}
