package app.plan2

import app.network.request.VariantApiRequest
import app.network2.fetchPlanResult
import app.network3.AppError
import app.network3.SuccessResponse
import app.pelrarix.model.Item
import app.remote.entity.PlanSource

/**
 * Adds the plan behind a share code to the user's plans (`POST /api/v1/keymapping/add/by/shared`
 * with `share_string`), reloads the user's list and brings the new plan into view. The result is
 * null on success, else the server's message (empty when it gave none).
 */
suspend fun PlanViewModel.importPlanByShareCode(shareCode: String): String? {
    val result = VariantApiRequest(shareCode, VARIANT_MAP_ADD_BY_CODE).fetchPlanResult(Item.serializer())
    if (result !is SuccessResponse<*>) return (result as? AppError)?.msg ?: ""
    val item = result.data as Item?
    loadPlans(PlanSource.User, true, true).await()
    val added = userPlans.value?.firstOrNull { it.item.id == item?.id }
    if (added != null) planRequests.emit(added)
    return null
}

/** VariantApiRequest's variant for `/api/v1/keymapping/add/by/shared`. */
private const val VARIANT_MAP_ADD_BY_CODE = 8
