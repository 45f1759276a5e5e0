/*
 * Holds one spec card's name, tags, numeric id, price, top label and background image URL, with
 * value equality across all six fields. It passes 2 to TypedItem, while HeaderItem passes 1 and
 * GameItem passes 3.
 */
package app.devices.ui

class SpecCardItem(
    val name: String,
    val tags: List<String>,
    val id: Int,
    val price: Int,
    val topLabel: String,
    val backgroundUrl: String
) : TypedItem(2) {
    /** The spec's name, shown under the card's price. */
    val specName: String
        get() = name


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecCardItem) return false
        // tags are compared by list content, so two items whose tag lists hold equal strings in
        // the same order are equal.
        return id == other.id &&
                name == other.name &&
                topLabel == other.topLabel &&
                tags == other.tags &&
                price == other.price &&
                backgroundUrl == other.backgroundUrl
    }

    /**
     * Starts from id and folds in each of the fields equals compares, in the same order, with
     * factor 31. price is added as is, like id, since both are Int.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + topLabel.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + price
        result = 31 * result + backgroundUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpecCardItem(id=$id, name=$name, topLabel=$topLabel, tags=$tags, price=$price, backgroundUrl=$backgroundUrl)"
    }
}
