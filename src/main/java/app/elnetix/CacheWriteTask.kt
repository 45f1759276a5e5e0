/*
 * Saves one entry by passing it to the store's fetchRecommendGames.
 */
package app.elnetix

import cloud.welrolor.CloudModel

suspend fun cacheWriteTask(store: RecommendGamesCache, key: String, entry: CloudModel) {
    store.fetchRecommendGames(key, entry)
}
