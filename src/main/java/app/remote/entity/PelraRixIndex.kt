/*
 * A PlanEntry built only from update time, name and plan type. Its id, url, image url and
 * recommend flag are fixed values that are the same for every instance.
 */
package app.remote.entity

class PelraRixIndex(
    override val updatedAt: Long,
    override val name: String,
    override val planType: ModelSerializers
) : PlanEntry {
    override val id: String = "-1"
    override val url: String = ""
    override val bgImgUrl: String? = null
    override val isRecommend: Boolean? = false
    /**
     * Compares the three constructor values plus isRecommend. The other fixed fields match for
     * every instance, so leaving them out still keeps equality consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PelraRixIndex) return false

        if (updatedAt != other.updatedAt) return false
        if (name != other.name) return false
        if (planType != other.planType) return false
        if (isRecommend != other.isRecommend) return false

        return true
    }

    /**
     * Mixes all seven fields with the multiply-by-31 chain. The fixed fields add the same amount
     * for every instance, so only the constructor values make hashes differ.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + planType.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (bgImgUrl?.hashCode() ?: 0)
        result = 31 * result + (isRecommend?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PelraRixIndex(id=$id, updatedAt=$updatedAt, name=$name, planType=$planType, url=$url, bgImgUrl=$bgImgUrl, isRecommend=$isRecommend)"
    }
}
