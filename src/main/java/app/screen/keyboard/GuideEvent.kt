package app.screen.keyboard

/**
 * Events of the session screen's first-use guide, posted on the app event bus. A slide event
 * turns the screen to landscape and opens the gesture guide (GuideController.onGuideEvent).
 */
enum class GuideEvent {
    GUIDE_EVENT_SLIDE,
}
