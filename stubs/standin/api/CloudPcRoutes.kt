// Stands in for the app's HTTP API server: the cloud PC shop the server keeps (the PC types on
// offer, grouped into the discovery tabs, and the recommended games with the PC types they run on)
// and the routes that read it (goods/pc, recommend/games, recommend/game_detail). Reply shapes
// follow the app's CloudDiscoveryGoodsList, CloudModel (content: a list of GameItem) and
// GameDetailResponse.
package standin.api

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A cloud PC type on offer, with its price in coins per hour. */
class CloudPcGoods(
    val pcType: Int,
    val name: String,
    val pricePerHour: Int,
    val originalPricePerHour: Int? = null,
    val tags: List<String> = emptyList(),
    val description: String = "",
    val coverUrl: String = "",
)

/** One tab of the discovery page: the PC types of one group, in order. */
class CloudPcGroup(val code: String, val name: String, val pcTypes: List<Int>, val comingSoon: Boolean = false)

/** How a recommended game runs on one PC type. */
class GamePcSpec(
    val pcType: Int,
    val graphics: String,
    val resolution: String,
    val fps: String,
    val recommend: Boolean = false,
)

/** A recommended game of one group, with the PC types it runs on. */
class RecommendedGame(
    val id: String,
    val name: String,
    val groupCode: String,
    val specs: List<GamePcSpec>,
    val icon: String = "",
    val background: String = "",
    val developer: String = "",
    val publisher: String = "",
    val description: String = "",
    val isFree: Boolean = false,
)

/** The cloud PC shop: goods by PC type, the tabs, and the recommended games. */
class CloudCatalog {
    val goods = ConcurrentHashMap<Int, CloudPcGoods>()
    val groups = CopyOnWriteArrayList<CloudPcGroup>()
    val games = CopyOnWriteArrayList<RecommendedGame>()
    /** When each group's recommended games last changed (seconds since the epoch). */
    val gamesChangedAt = ConcurrentHashMap<String, Long>()
    /** The last_request_ts each recommended-games request carried, by group (null: none sent). */
    val gamesAskedSince = CopyOnWriteArrayList<Pair<String, Long?>>()

    fun addGroup(group: CloudPcGroup, vararg pcs: CloudPcGoods) {
        pcs.forEach { goods[it.pcType] = it }
        groups += group
    }

    fun addGame(game: RecommendedGame) {
        games += game
        gamesChangedAt[game.groupCode] = System.currentTimeMillis() / 1000
    }
}

/** The user's new cloud PC of [pcType] (shut down), as the create route makes it; pushes cpc_device_binded. */
fun ApiState.addCloudPc(userId: String, pcType: Int, gameId: String? = null): RemoteDevice = synchronized(this) {
    val name = cloudCatalog.goods[pcType]?.name ?: "Cloud PC $pcType"
    val cpc = RemoteDevice(newId("cpc"), userId, name, ApiState.PLATFORM_CLOUD_PC, System.currentTimeMillis() / 1000)
    cpc.cloud = CloudPc(newId("c"), pcType, gameId)
    cpc.online = false
    devices[cpc.deviceId] = cpc
    push(userId, "cpc_device_binded", ApiRoutes.deviceJson(cpc))
    cpc
}

/** [cpc]'s sessions end on the PC's side (its user left it): a running cloud PC shuts down and the queue moves on. */
fun ApiState.endCloudPcSessions(cpc: RemoteDevice) = synchronized(this) {
    cpc.participants.clear()
    ApiRoutes.shutDownIdle(this, cpc)
}

internal object CloudPcRoutes {
    private fun priceJson(g: CloudPcGoods) = buildJsonObject {
        put("price_per_hour", g.pricePerHour)
        put("original_price_per_hour", g.originalPricePerHour?.let { JsonPrimitive(it) } ?: JsonNull)
    }

    private fun pcJson(g: CloudPcGoods) = buildJsonObject {
        put("pc_type", g.pcType)
        put("pc_type_name", g.name)
        put("tags", JsonArray(g.tags.map { JsonPrimitive(it) }))
        put("description", g.description)
        put("cover_url", g.coverUrl)
        put("cover_tag", "")
        put("price_info", priceJson(g))
    }

    private fun gameItemJson(g: RecommendedGame) = buildJsonObject {
        put("id", g.id)
        put("name", g.name)
        put("icon", g.icon)
        put("background", g.background)
    }

    fun install(d: ApiDispatcher) {
        d.signedIn("GET", "/api/v1/cloud_pc/goods/pc") { call ->
            val shop = call.state.cloudCatalog
            buildJsonObject {
                put("groups", buildJsonArray {
                    shop.groups.forEach { group ->
                        add(buildJsonObject {
                            put("pc_type_group_code", group.code)
                            put("name", group.name)
                            put("coming_soon", group.comingSoon)
                            put("visible", true)
                            put("pc_list", JsonArray(group.pcTypes.mapNotNull { shop.goods[it] }.map { pcJson(it) }))
                            // A group with recommended games heads them with a game collection.
                            if (shop.games.any { it.groupCode == group.code }) put("game_collection", buildJsonObject {
                                put("type", "recommend_games")
                                put("title", "Popular games")
                                put("sub_title", "All games")
                                put("data", JsonArray(emptyList()))
                            })
                        })
                    }
                })
            }
        }
        d.signedIn("GET", "/api/v1/cloud_pc/recommend/games/{group}") { call ->
            val shop = call.state.cloudCatalog
            val group = call.params.getValue("group")
            shop.gamesAskedSince += group to call.query("last_request_ts")?.toLongOrNull()
            buildJsonObject {
                put("timestamp", shop.gamesChangedAt[group] ?: 0L)
                put("content", JsonArray(shop.games.filter { it.groupCode == group }.map { gameItemJson(it) }))
            }
        }
        d.signedIn("GET", "/api/v1/cloud_pc/recommend/game_detail/{id}") { call ->
            val shop = call.state.cloudCatalog
            val game = shop.games.firstOrNull { it.id == call.params["id"] } ?: call.refuse(40420, "game not found", 409)
            buildJsonObject {
                put("detail", buildJsonObject {
                    put("id", game.id)
                    put("name", game.name)
                    put("is_free", game.isFree)
                    put("developer", game.developer)
                    put("publisher", game.publisher)
                    put("description", game.description)
                    put("icon", game.icon)
                    put("background", game.background)
                    put("pc_list", buildJsonArray {
                        game.specs.forEach { spec ->
                            val goods = shop.goods[spec.pcType] ?: return@forEach
                            add(buildJsonObject {
                                put("pc_type", spec.pcType)
                                put("pc_type_name", goods.name)
                                put("price_info", priceJson(goods))
                                put("graphics_recommendation", spec.graphics)
                                put("resolution_recommendation", spec.resolution)
                                put("target_fps", spec.fps)
                                put("recommend", spec.recommend)
                            })
                        }
                    })
                })
            }
        }
    }
}
