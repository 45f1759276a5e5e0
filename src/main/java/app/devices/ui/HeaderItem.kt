/*
 * Holds a section title and an optional subtitle, compared by value.
 */
package app.devices.ui

class HeaderItem(
    val title: String,
    val subtitle: String?
) : TypedItem(1) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is HeaderItem) {
            return false
        }

        return title == other.title && subtitle == other.subtitle
    }

    override fun hashCode(): Int {
        val result = this.title.hashCode() * 0x1F
        // A null subtitle adds 0, so a title hash of 5 with no subtitle gives 155.
        return result + (subtitle?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "HeaderItem(title=" + this.title + ", subtitle=" + this.subtitle + ")"
    }
}
