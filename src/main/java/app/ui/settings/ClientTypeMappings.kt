package app.ui.settings

import app.protocol.ClientTypeConstants

/**
 * Branch numbers for a `when` over [ClientTypeConstants], indexed by ordinal: 1 desktop, 2 window,
 * 3 emulator, 4 hooked game, 0 none.
 */
internal object ClientTypeMappings {
    @JvmField
    val clientType: IntArray = IntArray(ClientTypeConstants.entries.size).also {
        it[ClientTypeConstants.CT_DESKTOP.ordinal] = 1
        it[ClientTypeConstants.CT_WINDOW.ordinal] = 2
        it[ClientTypeConstants.CT_MUMU.ordinal] = 3
        it[ClientTypeConstants.CT_HOOK.ordinal] = 4
    }
}
