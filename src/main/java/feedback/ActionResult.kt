package feedback

/**
 * What a bridge handler (BridgeCallHandler) reports for one call from the feedback page:
 * [HANDLED] when the call was taken over, [INVALID_PARAMS] when a required parameter is blank.
 */
enum class ActionResult {
    HANDLED,
    INVALID_PARAMS,
}
