package app.network2

import api.request.ApiRequest
import app.network.request.VariantApiRequest
import app.network3.AppError
import app.network3.DownloadConfig
import app.network3.FileDownloader
import app.network3.HttpClients
import app.network3.SuccessResponse
import app.pelrarix.model.BasicNewPelraRixInfo
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ControlLayoutHolder
import app.pelrarix.model.Item
import app.pelrarix.model.NetworkFail
import app.pelrarix.model.PelraRixShareInfo
import app.pelrarix.model.PlanResult
import app.pelrarix.model.PlanResultSuccess
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import app.stacktrace.Logger2
import app.util2.ContextUtil
import json.JsonHolder
import keymapping.ItemClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The key-plan service of the "pelrarix" plugin: the plan lists of the user and the official ones
 * (`/api/v1/keymapping/list` and `/recommend`, both for the focused window), the plan files cached
 * in files/vk_plan, and the plan in use that the screen draws.
 */
class PelraRixService {

    /** Serialises [createPlan] with the free-name check of its callers (CreateProfileLambda). */
    val mutex = Mutex()

    /** Held while the plan lists are rebuilt from the cache (CacheCleanupJob). */
    val updateQueue = Mutex()

    /** Limits how many plan files are downloaded at the same time. */
    val downloadSlots = Semaphore(MAX_DOWNLOADS)

    /** File names whose final load failure was already reported, so each is reported once. */
    val pendingPlanKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The plan files: files/vk_plan. */
    val plansDir: File by lazy { File(ContextUtil.getApplication().filesDir, PLAN_DIR).apply { mkdirs() } }

    /** Where plan files are downloaded to, and with which client. */
    val downloadConfig: DownloadConfig by lazy { DownloadConfig(HttpClients.baseClient.client, plansDir) }

    private val selected = MutableStateFlow<ControlLayoutHolder?>(null)

    /** The plan in use for the focused window; null when none is chosen. */
    val planState: StateFlow<ControlLayoutHolder?> get() = selected

    /**
     * The plan the key-layout editor works on (null: a new plan), one for the app: the control
     * page and the plan library set it and the editor reads it, each through its own PlanViewModel.
     */
    val editingPlan = androidx.lifecycle.MutableLiveData<ControlLayoutHolder?>()

    /** The user's own plans, in the order of the server's list. */
    val projects = MutableStateFlow<List<ControlLayoutHolder>>(emptyList())

    /** The official (recommended) plans for the focused window. */
    val officialPlans = MutableStateFlow<List<ControlLayoutHolder>>(emptyList())

    /** The focused window of the remote game; sent as `focused_win_info` with the plan requests. */
    val focusedGame = FocusedGame()

    fun getFocusedInfoFlow(): FocusedGame = focusedGame

    /** Makes [plan] the plan in use; the screen redraws its keys from [planState]. */
    fun selectPlan(plan: ControlLayoutHolder?) {
        selected.value = plan
    }

    /** The cached file of one plan version: owner, id and update time, so a new version gets a new file. */
    fun planFileName(planId: PlanId): String = "${planId.owner.value}_${planId.id}_${planId.updatedAt}.json"

    /** Downloads the plan's file from its url into [plansDir]; null when the download failed. */
    suspend fun downloadPlan(planId: PlanId, config: DownloadConfig): File? =
        withContext(Dispatchers.IO) { FileDownloader(planId.url, config, planFileName(planId)).download() as File? }

    /**
     * Loads the plan list of [source] (the user's plans, or the official ones for the focused
     * window) and each plan's file. Returns how many plans were loaded, or -1 when the list request
     * failed.
     */
    suspend fun loadPlans(source: PlanSource): Int {
        val variant = if (source == PlanSource.Official) VARIANT_RECOMMEND else VARIANT_LIST
        val result = VariantApiRequest(focusedGame.getValue(), variant).fetchPlanResult(ListSerializer(Item.serializer()))
        if (result !is SuccessResponse<*>) {
            Logger2.d(TAG, "load plans of $source failed: $result", null)
            return -1
        }
        @Suppress("UNCHECKED_CAST")
        val items = result.data as List<Item>? ?: emptyList()
        val target = if (source == PlanSource.Official) officialPlans else projects
        val keys = items.map { it.toPlanId(source) }
        @Suppress("UNCHECKED_CAST")
        val plans = coroutineScope { SortedItemsLambda(this@PelraRixService, items, target.value, keys).invoke(this) } as List<ControlLayoutHolder>
        target.value = plans
        // The plan in use follows a newer version of itself from the list.
        val current = selected.value
        if (current != null && current.owner == source) {
            plans.firstOrNull { it.id == current.id }?.let { selected.value = it }
        }
        return plans.size
    }

    /**
     * Saves a new user plan: `POST /api/v1/keymapping/add`, then keeps [snapshot] as the plan's
     * file, so it needs no download.
     */
    suspend fun createPlan(scope: CoroutineScope, info: BasicNewPelraRixInfo, snapshot: CacheSnapshot): PlanResult {
        val type = JsonHolder.json.encodeToJsonElement(ModelSerializers.serializer(), info.keymappingType).jsonPrimitive.content
        val result = ApiRequest(ItemClickListener(info.name, type, info.focusedInfo)).fetchPlanResult(Item.serializer())
        val item = (result as? SuccessResponse<*>)?.data as Item? ?: return NetworkFail(result as? AppError)
        val holder = ControlLayoutHolder(item.toPlanId(PlanSource.User), PlanSource.User, snapshot)
        writePlanFile(holder, snapshot)
        projects.value = listOf(holder) + projects.value
        return PlanResultSuccess(holder)
    }

    /** Asks for a share code of plan [id] (`POST /api/v1/keymapping/share`). */
    suspend fun sharePlan(id: String): PlanResult {
        val result = VariantApiRequest(id, VARIANT_SHARE).fetchPlanResult(PelraRixShareInfo.serializer())
        val info = (result as? SuccessResponse<*>)?.data as PelraRixShareInfo? ?: return NetworkFail(result as? AppError)
        return PlanResultSuccess(info)
    }

    /**
     * Deletes the user's plan (`DELETE /api/v1/keymapping/delete`, header id), then drops it from
     * [projects] and removes its file.
     */
    suspend fun deletePlan(plan: ControlLayoutHolder): PlanResult {
        val result = VariantApiRequest(plan.id, VARIANT_DELETE).fetchPlanResult(JsonElement.serializer())
        if (result !is SuccessResponse<*>) return NetworkFail(result as? AppError)
        projects.value = projects.value.filter { it.id != plan.id }
        (plan.entry as? PlanId)?.let { File(plansDir, planFileName(it)).delete() }
        return PlanResultSuccess(plan)
    }

    private suspend fun writePlanFile(holder: ControlLayoutHolder, snapshot: CacheSnapshot) = withContext(Dispatchers.IO) {
        val planId = holder.entry as? PlanId ?: return@withContext
        File(plansDir, planFileName(planId)).writeText(JsonHolder.json.encodeToString(CacheSnapshot.serializer(), snapshot))
    }

    private fun Item.toPlanId(owner: PlanSource) = PlanId(id, updatedAt, name, planType, url, bgImgUrl, isRecommend, owner)

    /** The focused window's info text; [state] is null until a window is focused. */
    class FocusedGame {
        val state = MutableStateFlow<String?>(null)

        fun getValue(): String? = state.value
    }

    companion object {
        private const val TAG = "PelraRixService"
        private const val PLAN_DIR = "vk_plan"
        private const val MAX_DOWNLOADS = 3

        // Variants of VariantApiRequest for the key-plan routes.
        private const val VARIANT_DELETE = 9
        private const val VARIANT_RECOMMEND = 10
        private const val VARIANT_LIST = 11
        private const val VARIANT_SHARE = 12
    }
}
