package app.transition

/** The edge of the scene a [Slide] moves its view in from and out to. */
enum class AdvancedOptionsLoader {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
}
