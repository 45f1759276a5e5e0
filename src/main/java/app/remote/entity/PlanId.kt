/*
 * A PlanEntry that carries every field from its constructor plus the PlanSource it belongs to. Its
 * equality, hashing and text form are all built from these eight values.
 */
package app.remote.entity

class PlanId(
        override val id: String, override val updatedAt: Long, override val name: String,
        override val planType: ModelSerializers, override val url: String,
        override val bgImgUrl: String?, override val isRecommend: Boolean?, val owner: PlanSource
) : PlanEntry {
    /**
     * 如果实体的具体内容都一样，则认为这两个实体是相等的
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanId) return false

        // Checks each field in constructor order and stops at the first mismatch. The nullable
        // bgImgUrl and isRecommend count as equal when both are null.
        if (id != other.id) return false
        if (updatedAt != other.updatedAt) return false
        if (name != other.name) return false
        if (planType != other.planType) return false
        if (url != other.url) return false
        if (bgImgUrl != other.bgImgUrl) return false
        if (isRecommend != other.isRecommend) return false
        return owner == other.owner
    }

    /**
     * Combines the same eight fields that equals checks, so equal instances always hash alike.
     * Starting from id.hashCode(), each step multiplies by 31 and adds the next field's hash, and
     * a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + planType.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (bgImgUrl?.hashCode() ?: 0)
        result = 31 * result + (isRecommend?.hashCode() ?: 0)
        result = 31 * result + owner.hashCode()
        return result
    }

    override fun toString(): String {
        return "PelraRixIndexEntity(id=$id, updatedAt=$updatedAt, name=$name, planType=$planType, " +
                "url=$url, bgImgUrl=$bgImgUrl, isRecommend=$isRecommend, owner=$owner)"
    }

}
