package app.display

import app.device.model.RemoteDisplayState
import app.device.model.Resolution
import app.protocol.ChooseType

/** The value a [RemoteDisplayState] is stored under in a [Resolution.state]: its position, 0 to 2. */
val RemoteDisplayState.rawValue: Int
    get() = ordinal

/**
 * How the remote side is told to pick this resolution: one that follows the local screen
 * (FOLLOW_LOCAL) keeps following it; any other is a fixed resolution of this size.
 */
fun Resolution.chooseType(): ChooseType =
    if (state == RemoteDisplayState.FOLLOW_LOCAL.rawValue) ChooseType.ChooseType_FOLLOW_LOCAL else ChooseType.ChooseType_RESOLUTION
