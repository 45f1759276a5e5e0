package app.remote.entity

/**
 * Index entry of one key-mapping plan, as the plan lists and the local index table hold it:
 * PlanId (with its owner) and PelraRixIndex (a local plan) implement it.
 */
interface PlanEntry {
    val id: String
    val updatedAt: Long
    val name: String
    val planType: ModelSerializers
    val url: String
    val bgImgUrl: String?
    val isRecommend: Boolean?
}
