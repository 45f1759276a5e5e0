package app.dispatch2

/**
 * Posted on the app's event bus when the session's room ends (quit or kicked out): the page
 * showing connect-progress texts (StyledText) clears and hides them.
 */
class ClearEvent
