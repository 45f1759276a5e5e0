package app.cloud

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.elnetix.CacheLoadTask
import app.elnetix.ClearStaleFilesTask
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
import cloud.welrolor.ObnoDexPriceInfo
import kotlinx.coroutines.flow.MutableStateFlow

class RefreshCloudDiscovery(
    private val force: Boolean
) {
    suspend fun run() {
        Logger2.info("CloudDiscoveryRepository", "refresh: start")
        // compareAndSet lets only one refresh run at a time; a concurrent call logs and returns
        // immediately.
        val startedRefreshing = AppGlobals.isLoading.compareAndSet(false, true)
        if (!startedRefreshing) {
            Logger2.info("CloudDiscoveryRepository", "refresh: isRefreshing")
            return
        }
        try {
            AppGlobals.stateHolder.value = DownloadCheckpoint.LOADING
            val now = System.currentTimeMillis()

            // Refresh when forced, when nothing is loaded yet, or after 12 hours
            val shouldRefresh = force || AppGlobals.emptyScope.value.isEmpty() ||
                    (AppGlobals.lastUpdateTime.get() + 43200000L <= now)

            if (!shouldRefresh) {
                Logger2.info("CloudDiscoveryRepository", "refresh: no need to refresh")
                AppGlobals.stateHolder.value = DownloadCheckpoint.SUCCESS
            } else {
                // The timestamp is set before the request, so even a failed fetch delays the next
                // unforced refresh while tabs are loaded.
                AppGlobals.lastUpdateTime.set(now)
                Logger2.info("CloudDiscoveryRepository", "refresh data")
                val api = DeviceApiRequest<CloudDiscoveryGoodsList>(
                    "/api/v1/cloud_pc/goods/pc",
                    method = HttpMethod.GET
                )
                val response = withContext(Dispatchers.IO) {
                    FetchGoods(api).run()
                }
                // Any non-success response yields null data and takes the failure branch.
                val resBuildHexv1 = when (response) {
                    is SuccessResponse -> response.data
                    else -> null
                }
                when (resBuildHexv1) {
                    null -> {
                        Logger2.warn("CloudDiscoveryRepository", "refresh: resGoods is null")
                        // Only AppError results publish a Failure; other non-success results leave
                        // the state at LOADING.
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
                        // LinkedHashMap keeps the collections in server order when they are
                        // published.
                        val goodsPages = LinkedHashMap<String, CloudDiscoveryPageData>()
                        val cache = AppGlobals.reloadFlow.value
                        val collectionIds: List<String> = resBuildHexv1.collections.map { it.id }
                        // This runs once with every collection id before any per-collection load.
                        val task = ClearStaleFilesTask(cache, collectionIds)
                        withContext(Dispatchers.IO) {
                            task.run()
                        }

                        for (response in resBuildHexv1.collections) {
                            val collectionId = response.id
                            val collectionName = response.name
                            val isExclusive = !response.isShared

                            val collectionTab =
                                CloudDiscoveryTabData(
                                    id = collectionId,
                                    name = collectionName,
                                    isExclusive = isExclusive
                                )
                            goodsTabs += collectionTab

                            val loadTask = CacheLoadTask(cache, collectionId)
                            val msg =
                                withContext(Dispatchers.IO) {
                                    loadTask.run()
                                }

                            val games = ArrayList<CloudDiscoveryPcData>()
                            for (game in response.goods) {
                                val price = ObnoDexPriceInfo(
                                    origin = game.origin,
                                    discount = game.discount
                                )
                                // Every update in this refresh passes the same now, so a game id
                                // repeated across collections keeps only its first price.
                                PriceCache.update(game.id, price, now)
                                val goodsData = CloudDiscoveryPcData(
                                    logo = game.id,
                                    name = game.name,
                                    labels = game.labels,
                                    isGoodToClick = game.isGoodToClick,
                                    isFirstRecommend = game.isFirstRecommend,
                                    cloudGameId = game.cloudGameId,
                                    price = price
                                )
                                games += goodsData
                            }

                            // At most four cached items are shown; a null load result gives an
                            // empty list.
                            val data = CloudDiscoveryGameCollection(
                                id = collectionId,
                                description = response.description,
                                logoUrl = response.logoUrl,
                                games = msg?.items?.take(4) ?: emptyList()
                            )

                            goodsPages[collectionId] = CloudDiscoveryPageData(response.isShared, games, data)
                        }

                        AppGlobals.emptyScope.value = goodsTabs
                        // Existing flows are updated in place so current collectors keep
                        // receiving; new ids get a fresh flow.
                        synchronized(AppGlobals.pendingRequests) {
                            for ((id, goods) in goodsPages) {
                                val hexv11Flow =
                                    AppGlobals.pendingRequests.getOrPut(id) {
                                        MutableStateFlow(CloudDiscoveryPageData())
                                    }
                                hexv11Flow.value = goods
                            }
                            // Flows for ids missing from this response are then removed, so the
                            // map matches the new collection list.
                            val iterator = AppGlobals.pendingRequests.iterator()
                            while (iterator.hasNext()) {
                                val collectionId = iterator.next().key
                                if (!goodsPages.containsKey(collectionId)) {
                                    iterator.remove()
                                }
                            }
                        }
                        // SUCCESS is set only after both the tabs and the pages are published.
                        AppGlobals.stateHolder.value = DownloadCheckpoint.SUCCESS
                    }
                }
            }
        } finally {
            // Resetting in finally keeps an exception from leaving isLoading true and blocking
            // later refreshes.
            AppGlobals.isLoading.set(false)
            Logger2.info("CloudDiscoveryRepository", "refresh: finish")
        }
    }
}
