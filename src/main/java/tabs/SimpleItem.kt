package tabs

/** One tab of a [components.TabBar]: the text it shows. */
data class SimpleItem(val text: String)
