package app.dialog

/** Told when the dialog or panel it was given to is closed. */
interface CloseListener {
    fun onClose()
}
