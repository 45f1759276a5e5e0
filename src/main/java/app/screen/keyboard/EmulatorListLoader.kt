/*
 * Rebuilds the fragment's emulator list from the entries of a ServerConfigMessageHandler. When
 * listener.enabled is true, it replaces the adapter rows wholesale and carries launch progress
 * over from old rows. It then acts on one-shot launch arguments. Otherwise it passes the new list
 * to adapter.updateAll. Either way the refresh layout is finished with success.
 */
package app.screen.keyboard

import worker.AnalyticsKey
import app.emulator.EmulatorInstance
import app.action.ServerConfigMessageHandler
import analytics.Analytics
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment

private fun ScreenManageEmulatorFragment.loadEmulatorList(listener: ServerConfigMessageHandler) {
    val mumuList = listener.entries.map { EmulatorInstance(it) }
    if (listener.enabled) {
        val adapter = emulatorAdapter
        val pre = adapter.emulators
        // pre is the same list that is cleared below, so progress must be copied first. For
        // example, old vmIndex 3 at progress 40 gives new vmIndex 3 progress 40. New rows with no
        // old match keep their own progress.
        for (old in pre) {
            val curr = mumuList.find { it.vmIndex == old.vmIndex }
            curr?.progress = old.progress
        }
        adapter.emulators.clear()
        adapter.emulators.addAll(mumuList)
        adapter.snapshots.clear()
        adapter.notifyDataSetChanged()
        val size = mumuList.size
        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.count_num, size)
        // Auto-launch needs three things: the flag is set, exactly one emulator exists, and it is
        // idle. Otherwise the flag is dropped, and a vm_index argument launches that row once.
        // vm_index is removed even when indexOfId finds no row.
        if (arguments?.getBoolean("single_auto_launch", false) == true &&
            mumuList.size == 1 && mumuList[0].isIdle
        ) {
            startLaunch(mumuList[0])
        } else {
            arguments?.remove("single_auto_launch")
            if (arguments?.containsKey("vm_index") == true) {
                val args = arguments
                if (args != null) {
                    val vmindex = args.getInt("vm_index")
                    val index = emulatorAdapter.indexOfId(vmindex)
                    if (index >= 0) launchInScope { handleEmulatorLaunch(index) }
                    arguments?.remove("vm_index")
                }
            }
        }
        binding.refreshLayout.finishRefresh(true)
    } else {
        val adapter = emulatorAdapter
        adapter.updateAll(mumuList)
    }
    this.binding.refreshLayout.finishRefresh(true)
}
