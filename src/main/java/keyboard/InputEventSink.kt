package keyboard

/**
 * Something that sends raw input events (JSON strings, as ScreenViewModel.handleRawEvent takes
 * them) to the remote PC: the keyboard page. Lets callbacks hand events over without depending on
 * the page's class.
 */
interface InputEventSink {
    fun sendInputEvents(events: ArrayList<String>)
}
