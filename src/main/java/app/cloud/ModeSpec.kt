package app.cloud

/**
 * State of the cloud discovery refresh held in AppGlobals.stateHolder: ModeSingleton.disabled
 * while nothing is loaded or a refresh runs, ModeSingleton.enabled once the tabs and pages are
 * published, or a Failure with the server's code and message.
 */
interface ModeSpec
