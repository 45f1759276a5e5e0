/*
 * Holds one game entry for the discovery page, compared by value over id, name and iconUrl.
 */
package app.devices.ui

class GameItem(
    val id: String,
    val name: String,
    val iconUrl: String
) : TypedItem(3) {
    /** The name the discovery page's game card shows. */
    val gameName: String
        get() = name

    /**
     * Folds the three hashes with factor 31 (0x1F), consistent with equals. For example, hashes 1,
     * 2 and 3 give (1x31+2)x31+3 = 1026.
     */
    override fun hashCode(): Int {
        val result = id.hashCode() * 0x1F + name.hashCode()
        return result * 0x1F + iconUrl.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is GameItem) {
            return false
        }

        return id == other.id && name == other.name && iconUrl == other.iconUrl
    }

    override fun toString(): String {
        return "GameItem(id=" + this.id + ", name=" + this.name + ", iconUrl=" + this.iconUrl + ")"
    }
}
