package app.virtualkey

sealed class VirtualKey(
    val vkId: String,
    var type: String,
    var label: String,
    var displayName: String,
    var startMargin: Float? = null,
    var endMargin: Float? = null,
) {
    var scaleX: Float = 0f
    var scaleY: Float = 0f
    var alpha: Float = 0f
    var clickMode: String = "click"
    var macroText: String = ""
    var selected: Boolean = false
    var group: String? = null
    var minValue: Int? = null
    var maxValue: Int? = null

    /** Opacity in percent as set in the editor; null means fully opaque (100). */
    var opacity: Int? = null

    /** Caption the user typed for the key; blank when the key shows its own name. */
    var title: String = ""
        private set

    fun updateTitle(value: String?) {
        title = value ?: ""
    }

    /**
     * Subclasses with a fixed caption override this. An empty string means the key has no caption.
     */
    open fun getLabelText(): String {
        return ""
    }
}
