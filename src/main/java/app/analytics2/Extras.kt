package app.analytics2

/**
 * The extra parameters of one analytics event, in the order they were put; EventHolder merges them
 * over the common parameters when the event is launched, and skips them when [delegate] is empty.
 */
class Extras(val delegate: MutableMap<String, Any?> = LinkedHashMap()) : MutableMap<String, Any?> by delegate
