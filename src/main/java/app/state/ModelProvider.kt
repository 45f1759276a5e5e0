package app.state

/**
 * A holder for one value that is filled in later and read once: the invite popup flow
 * (app.dialog.InvitePopupFlow) puts the loaded popup-button config here after the first popup is on
 * screen, and the next popup (PopupAction kind 0) reads it and clears it.
 */
class ModelProvider {
    private var value: Any? = null

    /** The held value, null while nothing is held. */
    fun get(): Any? = value

    fun set(value: Any?) {
        this.value = value
    }
}
