/*
 * Gives each pc type in groups a price StateFlow in the shared price cache, reusing a live one or
 * creating an empty one. It collects each flow so that a price change republishes pcTypeGroups and
 * pcTypeGroupsState rereads the prices.
 */
package app.obnodex

import app.cloud.WeakRefHolder
import cloud.welrolor.CloudDiscoveryPcData
import cloud.welrolor.ObnoDexPriceInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal suspend fun ObnoDexDiscoveryViewModel.warmPcTypeCache(groups: List<CloudDiscoveryPcData>) =
    coroutineScope {
        groups.forEach { pcTypeData ->
            val pcType = pcTypeData.pcType
            // reuse the cached state of this pc type while it is still referenced
            val state = synchronized(referenceCache.references) {
                val holder = referenceCache.references.get(pcType)
                var flow = holder?.referent?.get()
                // The cache keeps only weak references, so an entry whose flow was collected
                // returns null here and gets a fresh flow.
                if (flow == null) {
                    flow = MutableStateFlow<ObnoDexPriceInfo?>(null)
                    val reference = WeakReference(flow)
                    if (holder == null) {
                        referenceCache.references.put(pcType, WeakRefHolder(WeakReference(flow)))
                    } else {
                        holder.referent = reference
                    }
                }
                flow
            }
            // A StateFlow collection never completes, so this call suspends until its scope is
            // cancelled, as when the view model cancels loadJob for a new page.
            launch {
                state.collect {
                    pcTypeGroups.value = pcTypeGroups.value.toList()
                }
            }
        }
    }
