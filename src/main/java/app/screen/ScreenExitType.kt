package app.screen

/**
 * Why the remote screen was left, as the session end report sends it ("end_type"): EXIT is the
 * control center's quit button, BACK the confirmed back dialog. UNKNOWN stays when nothing set
 * it; the report then splits it by whether a network is available.
 */
enum class ScreenExitType {
    UNKNOWN,
    BACK,
    EXIT,
}
