/*
 * Refreshes the cloud discovery data shared through AppGlobals. It fetches the pc goods list,
 * builds one tab and one page per group, and publishes them. The isLoading flag lets only one
 * refresh run at a time, and the finally block clears it once this call has claimed it.
 * stateHolder is disabled while the refresh runs and goes back to enabled after a success or a
 * skipped refresh, or to a Failure when the result is an AppError. The recommended-games cache is
 * pruned before the per-group loads, and every pc price built here is also pushed into PriceCache.
 */
package app.cloud

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.elnetix.RecommendGamesCache
import app.elnetix.cacheLoadTask
import app.elnetix.clearStaleFilesTask
import app.network.DeviceApiRequest
import app.network3.AppError
import app.network3.HttpMethod
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import cloud.api.CloudDiscoveryGoodsList
import cloud.welrolor.CloudDiscoveryGameCollection
import cloud.welrolor.CloudDiscoveryPageData
import cloud.welrolor.CloudDiscoveryPcData
import cloud.welrolor.CloudDiscoveryTabData
import cloud.welrolor.GameItem
import json.JsonHolder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import cloud.welrolor.ObnoDexPriceInfo
import kotlinx.coroutines.flow.MutableStateFlow

class RefreshCloudDiscovery(
    private val force: Boolean
) {
    suspend fun run() {
        Logger2.info("CloudDiscoveryRepository", "refresh: start")
        // Only the caller that flips isLoading from false to true proceeds. A concurrent call logs
        // and returns without touching the state or the flag.
        val startedRefreshing = AppGlobals.isLoading.compareAndSet(false, true)
        if (!startedRefreshing) {
            Logger2.info("CloudDiscoveryRepository", "refresh: isRefreshing")
            return
        }
        try {
            AppGlobals.stateHolder.value = ModeSingleton.disabled
            val now = System.currentTimeMillis()

            // Refresh when forced, when nothing is loaded yet, or after 12 hours
            val shouldRefresh = force || AppGlobals.emptyScope.value.isEmpty() ||
                    (AppGlobals.lastUpdateTime.get() + 43200000L <= now)

            if (!shouldRefresh) {
                Logger2.info("CloudDiscoveryRepository", "refresh: no need to refresh")
                AppGlobals.stateHolder.value = ModeSingleton.enabled
            } else {
                // The time is stamped before the fetch, so a failed fetch also holds off the next
                // unforced refresh for 12 hours, unless the tab list is still empty.
                AppGlobals.lastUpdateTime.set(now)
                Logger2.info("CloudDiscoveryRepository", "refresh data")
                val api = DeviceApiRequest(
                    "/api/v1/cloud_pc/goods/pc",
                    method = HttpMethod.GET,
                    kind = 0
                )
                val response = withContext(Dispatchers.IO) {
                    FetchGoods(api).run()
                }
                // Any non-success result, or a success whose data is null, leaves this null.
                val resBuildHexv1 = when (response) {
                    is SuccessResponse<*> -> response.data as CloudDiscoveryGoodsList?
                    else -> null
                }
                when (resBuildHexv1) {
                    null -> {
                        Logger2.warn("CloudDiscoveryRepository", "refresh: resGoods is null")
                        // Only an AppError is turned into a Failure state. For any other result,
                        // stateHolder stays disabled.
                        when (response) {
                            is AppError -> {
                                val failure = Failure(response.code, response.message)
                                AppGlobals.stateHolder.value = failure
                            }
                            else -> {}
                        }
                    }

                    else -> {
                        val goodsTabs = ArrayList<CloudDiscoveryTabData>()
                        // LinkedHashMap keeps the groups in server order when they are
                        // published.
                        val goodsPages = LinkedHashMap<String, CloudDiscoveryPageData>()
                        // The cast throws ClassCastException if reloadFlow holds anything else,
                        // and the finally block still clears isLoading.
                        val cache = AppGlobals.reloadFlow.value as RecommendGamesCache
                        val groupCodes = ArrayList(resBuildHexv1.groups.map { it.code })
                        // The recommended-games caches of groups that are gone are dropped and the
                        // others refreshed, once, before any per-group load.
                        withContext(Dispatchers.IO) {
                            clearStaleFilesTask(cache, groupCodes)
                        }

                        // Tabs and pages follow server group order. A repeated group code adds a
                        // second tab, but its page replaces the first one.
                        for (group in resBuildHexv1.groups) {
                            val groupCode = group.code
                            goodsTabs += CloudDiscoveryTabData(
                                pcTypeGroupCode = groupCode,
                                name = group.name,
                                comingSoon = group.comingSoon
                            )

                            // Loads the group's recommended games into the cache when none are
                            // cached yet, so the page opens with them.
                            val games = withContext(Dispatchers.IO) {
                                cacheLoadTask(cache, groupCode)
                            }

                            // Every update in this refresh passes the same now, so a pc type
                            // repeated across groups keeps only its first price.
                            val toPcData = { pc: CloudDiscoveryGoodsList.Pc ->
                                val price = ObnoDexPriceInfo(
                                    pricePerHour = pc.priceInfo.pricePerHour,
                                    originalPricePerHour = pc.priceInfo.originalPricePerHour
                                )
                                PriceCache.update(pc.pcType, price, now)
                                CloudDiscoveryPcData(
                                    pcType = pc.pcType,
                                    pcTypeName = pc.pcTypeName,
                                    tags = pc.tags,
                                    description = pc.description,
                                    coverUrl = pc.coverUrl,
                                    coverTag = pc.coverTag,
                                    priceInfo = price
                                )
                            }
                            // The group's pc list and its game collection entries both go through
                            // toPcData, so both update PriceCache.
                            val pcs = group.pcList.map(toPcData)
                            val collection = group.gameCollection
                            // A missing collection yields an empty type, title, subtitle and data
                            // list.
                            val data = CloudDiscoveryGameCollection(
                                type = collection?.type.orEmpty(),
                                title = collection?.title.orEmpty(),
                                subTitle = collection?.subTitle.orEmpty(),
                                data = collection?.data.orEmpty().map(toPcData)
                            )

                            // At most four of the cached games are shown on the page.
                            val shownGames = recommendedGames(games?.content).take(4)
                            goodsPages[groupCode] = CloudDiscoveryPageData(group.visible, pcs, data, shownGames)
                        }

                        // Tabs are published first, outside the lock on pendingRequests.
                        AppGlobals.emptyScope.value = goodsTabs
                        // Under the lock, an existing flow for a group gets the new page in place,
                        // so its collectors keep the same flow. A new group gets a flow that
                        // starts from an empty CloudDiscoveryPageData.
                        synchronized(AppGlobals.pendingRequests) {
                            for ((id, goods) in goodsPages) {
                                val hexv11Flow =
                                    AppGlobals.pendingRequests.getOrPut(id) {
                                        MutableStateFlow(CloudDiscoveryPageData())
                                    }
                                hexv11Flow.value = goods
                            }
                            // Flows for groups absent from this response are then removed. For
                            // example, old keys A and B with new groups B and C leave B and C.
                            val iterator = AppGlobals.pendingRequests.iterator()
                            while (iterator.hasNext()) {
                                val collectionId = iterator.next().key
                                if (!goodsPages.containsKey(collectionId)) {
                                    iterator.remove()
                                }
                            }
                        }
                        AppGlobals.stateHolder.value = ModeSingleton.enabled
                    }
                }
            }
        } finally {
            // Runs on every path after the guard was won, including exceptions, so a failed
            // refresh does not block later ones.
            AppGlobals.isLoading.set(false)
            Logger2.info("CloudDiscoveryRepository", "refresh: finish")
        }
    }
}

/** The games of a recommended-games page's content (a list of GameItem); none when it holds no list. */
internal fun recommendedGames(content: JsonElement?): List<GameItem> = try {
    // Null or non-array content yields an empty list without any decoding.
    if (content is JsonArray) JsonHolder.json.decodeFromJsonElement(ListSerializer(GameItem.serializer()), content) else emptyList()
} catch (e: Exception) {
    Logger2.warn("CloudDiscoveryRepository", "recommended games unreadable: $e")
    emptyList()
}
