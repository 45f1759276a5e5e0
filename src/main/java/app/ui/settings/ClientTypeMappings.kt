package app.ui.settings

import app.protocol.ClientType2

/**
 * Branch numbers for a `when` over [ClientType2], indexed by ordinal: 1 desktop, 2 window,
 * 3 emulator, 4 hooked game, 0 none.
 */
internal object ClientTypeMappings {
    @JvmField
    val clientType: IntArray = IntArray(ClientType2.entries.size).also {
        it[ClientType2.CT_DESKTOP.ordinal] = 1
        it[ClientType2.CT_WINDOW.ordinal] = 2
        it[ClientType2.CT_MUMU.ordinal] = 3
        it[ClientType2.CT_HOOK.ordinal] = 4
    }
}
