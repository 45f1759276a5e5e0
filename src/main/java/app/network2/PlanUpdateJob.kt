package app.network2

import api.request.ApiRequest
import app.network3.AppError
import app.network3.SuccessResponse
import app.pelrarix.model.BasicNewPelraRixInfo
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.Item
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PlanResultSuccess
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import json.JsonHolder
import keymapping.PlanFetchParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

/**
 * Saves the edited layout in place as the user's plan [planId]: `POST /api/v1/keymapping/update`,
 * then keeps [snapshot] as the plan's file under its new version and puts the updated plan where
 * the old one was in the user's list. A failure comes back as NetworkFail with the server's code.
 */
class PlanUpdateJob(
    private val service: PelraRixService,
    private val planId: String,
    private val snapshot: CacheSnapshot,
    private val info: BasicNewPelraRixInfo,
    private val unused: Any?,
) : suspend (CoroutineScope) -> PlanResult {
    override suspend fun invoke(scope: CoroutineScope): PlanResult {
        val type = JsonHolder.json.encodeToJsonElement(ModelSerializers.serializer(), info.keymappingType).jsonPrimitive.content
        val result = ApiRequest(PlanFetchParams(planId, info.name, type, info.focusedInfo)).fetchPlanResult(Item.serializer())
        val item = (result as? SuccessResponse<*>)?.data as Item? ?: return NetworkFail(result as? AppError)
        val entry = PlanId(item.id, item.updatedAt, item.name, item.planType, item.url, item.bgImgUrl, item.isRecommend, PlanSource.User)
        val holder = ControlLayoutHolder(entry, PlanSource.User, snapshot)
        withContext(Dispatchers.IO) {
            File(service.plansDir, service.planFileName(entry))
                .writeText(JsonHolder.json.encodeToString(CacheSnapshot.serializer(), snapshot))
        }
        val plans = service.projects.value
        service.projects.value = if (plans.any { it.id == planId }) {
            plans.map { if (it.id == planId) holder else it }
        } else {
            listOf(holder) + plans
        }
        return PlanResultSuccess(holder)
    }
}
