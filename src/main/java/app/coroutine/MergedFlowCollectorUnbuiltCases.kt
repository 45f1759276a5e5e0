package app.coroutine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.cloud.CloudDevice
import app.obnodex.ObnoDexErrorState
import cloudpclist.ObnoDexListViewModel
import app.obnodex.ObnoDexStateReducer
import app.obnodex.ObnoDexUiStates
import app.obnodex.DiscoveryTab
import app.obnodex.LoadPcDetailsBlock
import app.obnodex.model.PcInfo
import app.obnodex.model.PcListResult
import app.obnodex.model.SectionEntry
import app.databinding.GamePcSpecBinding
import app.databinding.PanelBinding
import app.device2.ScreenViewModel
import app.devices.ui.ObnoDexViewModel
import app.devices.ui.PcCardItem
import app.devices.ui.SectionEntryItem
import app.devices.ui.SectionHeaderItem
import app.download.DownloadEvent
import app.download.DownloadEvents
import app.download.DownloadFailed
import app.feedback.Haptics
import app.gamespec.GamePicLoadListener
import app.holder.PlanBindingRef
import app.holder.ViewHolderRef
import app.imageloader.DefaultImageLoader
import app.imageloader.ImageLoaders
import replay.state.ImageRequestBuilder
import app.imagerequest.RequestListeners
import app.imagerequest.RequestTargets
import app.keys.KeyPlanUpdate
import app.stacktrace.Logger2 as LogConfig
import app.panel.SessionPanel
import app.resources.ColorResourceFactory
import app.runnables.MergedRunnable
import app.scan.ScanHandlerRegistry
import app.scan.handler.ScanFailed
import app.scan.handler.ScanHandled
import app.scan.handler.ScanNotHandled
import app.scan.handler.ScanResult
import app.scan.handler.ScanResultHandler
import app.scanflow.FinishScanBlock
import app.scanflow.OpenScannedLinkBlock
import app.scanflow.ShowScanErrorBlock
import app.remote.entity.TaskState
import app.task3.TaskEvent
import app.task3.TaskStateChanged
import app.toast.Toaster
import app.transfer.TransferViewModel
import app.util.ValueHolder
import app.window.FoldingFeatureInfo
import app.window.WindowLayoutState
import kotlinx.coroutines.withContext
import com.tencent.mars.xlog.Log
import androidx.lifecycle.viewModelScope

/**
 * Cases of [MergedFlowCollector] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 7, 9, 10, 11, 12, 13, 14, 15, 19, 20, 21, the default (else) branch.
 */
internal class MergedFlowCollectorUnbuiltCases(val kind: Int, val arg: Any?, val ref: Any?) {
	suspend fun handleScanResults(list: List<*>) {
		val target = arg as ScanCodeActivity
		if (list.isEmpty()) {
			return
		}
		val scope = ref as CoroutineScope
		// Handlers are the outer loop and results the inner one. The first result that is handled
		// or failed ends the whole scan. Any outcome type other than the three known ones throws.
		for (interceptor in (target.scanHandlers.value as ScanHandlerRegistry).handlers) {
			for (result in list) {
				val outcome = (interceptor as ScanResultHandler).handle(target, result as ScanResult)
				if (outcome == ScanNotHandled) {
					continue
				}
				if (outcome == ScanHandled) {
					withContext(Dispatchers.Main, FinishScanBlock(target, null) as suspend CoroutineScope.() -> Any?)
					scope.cancel(null)
					return
				}
				if (outcome !is ScanFailed) {
					throw NoWhenBranchMatchedException()
				}
				val message = outcome.messageProvider.invoke(target) as String
				withContext(Dispatchers.Main, ShowScanErrorBlock(target, message, null) as suspend CoroutineScope.() -> Any?)
				return
			}
		}
		// firstNotNullOf throws when no trimmed result has the prefix. runCatching turns that into
		// null, which leads to the generic failure message.
		val url = runCatching {
			list.firstNotNullOf { result ->
				(result as ScanResult).text.trim().toString()
					.takeIf { it.startsWith("https://www.vendor-site.example") }
			}
		}.getOrNull()
		if (url != null) {
			withContext(Dispatchers.Main, OpenScannedLinkBlock(target, null) as suspend CoroutineScope.() -> Any?)
		} else {
			val error = target.getString(R.string.scan_qrcode_failed_tips)
			withContext(Dispatchers.Main, ShowScanErrorBlock(target, error, null) as suspend CoroutineScope.() -> Any?)
		}
	}

    suspend fun emit(value: Any?) {
        when (this.kind) {
			7 -> {
				val layoutInfo = value as WindowLayoutState
				// Only the first folding feature is forwarded. A layout with none emits nothing.
				val featureFolding = (layoutInfo.features as Iterable<*>)
					.firstOrNull { (it as FoldingFeatureInfo?) != null } as? FoldingFeatureInfo
				if (featureFolding != null) (arg as FlowCollector<Any?>).emit(featureFolding)
			}
			9 -> {
				val folding = (value as List<*>).firstOrNull() as FoldingFeatureInfo?
				val message = "folding feature change: $folding"
				Log.i("[" + LogConfig.prefix + "][ScreenActivity]", message)
				val screenViewModel = ref as ScreenViewModel
				// Once seen, the flag stays set here. A null feature is still emitted downstream.
				if (!screenViewModel.foldingFeatureSeen && folding != null) {
					screenViewModel.foldingFeatureSeen = true
				}
				(arg as FlowCollector<Any?>).emit(folding)
			}
			10 -> {
				val tabs = value as List<DiscoveryTab>
				val message = "tab state $tabs"
				Log.i("[" + LogConfig.prefix + "][ObnoDexDiscoveryFragment]", message)
				val fragment = arg as ObnoDexDiscoveryFragment
				val list = fragment.pagePosToTabPos
				list.clear()
				var j = 0
				// Recommended tabs get no pager page, so j counts only normal tabs. For tabs [rec,
				// A, B], tab→page is {1→0, 2→1} and page→tab is {0→1, 1→2}.
				for (i in tabs.indices) {
					if (tabs[i].isRecommended) continue else {
						fragment.tabPosToPagePos.put(i, j)
						list.put(j, i)
					}
					j++
				}
				val viewModel = ref as ObnoDexViewModel
				viewModel.items = tabs.filterNot { tab -> tab.isRecommended }
				viewModel.refresh()
				val obj = fragment.tabsBinding ?: return
				val tabLayout = obj.tabLayout as TabLayout
				tabLayout.removeAllTabs()
				for (i in tabs) {
					val newTab = tabLayout.newTab()
					val tabTitle = i.title
					if (i.isRecommended) {
						val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_banshee_tab, null)
						val tab = view.findViewById<TextView>(R.id.tab)
						val tag = view.findViewById<TextView>(R.id.tag)
						tab.text = tabTitle
						tag.visibility = View.VISIBLE
						tag.text = fragment.getString(R.string.rec)
						newTab.setCustomView(view)
						newTab.view.isEnabled = false
					} else {
						newTab.setText(tabTitle)
					}

					tabLayout.addTab(newTab, tabLayout.tabCount == 0)
				}
				val currentItem = (obj.viewPager as ViewPager2).currentItem
				// A page with no mapping falls back to tab 0. In the example above, page 0 selects
				// tab 1.
				val pos = list[currentItem] ?: 0
				if (tabs.isNotEmpty() && pos < tabLayout.tabCount) {
					val tab = tabLayout.getTabAt(pos)
					tabLayout.selectTab(tab, true)
				}
			}
			11 -> {
				val rootView = (((arg as SessionPanel).holder as ViewHolderRef).binding as PanelBinding).root
				// Collection ends as soon as the panel root is not visible.
				if (rootView.visibility != View.VISIBLE) {
					(ref as CoroutineScope).cancel(null)
				}
			}
			12 -> {
				val result = value as PcListResult
				val itemList = ArrayList<Any>()
				for (item in result.pcs as List<PcInfo>) {
					itemList.add(PcCardItem(item.name, item.tags, item.id, item.state.code, item.summary, item.cover))
				}
				val comment = result.section

				// The section header is added only when there are entries. A missing icon becomes
				// an empty string.
				if (!comment.entries.isEmpty()) {
					itemList.add(SectionHeaderItem(comment.title, comment.subtitle))
					for (dto in comment.entries as List<SectionEntry>) {
						itemList.add(SectionEntryItem(dto.name, dto.detail, dto.icon ?: ""))
					}
				}
				with(ref as ObnoDexListViewModel) {
					// Any earlier details load is cancelled, so only the newest list is loaded.
					// The items are emitted without waiting for it.
					loadJob?.cancel(null)
					loadJob = this.viewModelScope.launch(Dispatchers.IO, block = LoadPcDetailsBlock(result.pcs, this, null))
				}
				(arg as FlowCollector<Any?>).emit(itemList)
			}
			13 -> {
				val downloadResult = value as DownloadEvent
				val downloadState = when (downloadResult) {
					DownloadEvents.STARTED -> ObnoDexUiStates.LOADING
					DownloadEvents.FINISHED -> {
						(ref as ObnoDexStateReducer).showErrorToast = false
						ObnoDexUiStates.LOADED
					}
					else -> {
						if (downloadResult !is DownloadFailed) {
							throw NoWhenBranchMatchedException()
						}
						with(ref as ObnoDexStateReducer) {
							// A toast appears only if the flag is set, the current state is not
							// already an error, and the code is -1. Any failure or finish clears
							// the flag.
							if (showErrorToast && (owner.state as StateFlow<*>).value !is ObnoDexErrorState) {
								if (downloadResult.code == -1) {
									Toaster.show(downloadResult.message)
								}
							}
							showErrorToast = false
							ObnoDexErrorState(downloadResult.code, downloadResult.message)
						}
					}
				}
				(arg as FlowCollector<Any?>).emit(downloadState)
			}
			14 -> {
				val result = (value as KeyPlanUpdate).plan
				val view = (arg as PlanBindingRef).contentView
				val fragment = ref as PelraRixFragment
				// Posted to the view's queue, so the plan is applied on the UI thread.
				view.post(MergedRunnable(view, fragment, result, 11))
			}
			15 -> {
				val serviceRunning = (ref as TransferViewModel).isServiceRunning()
				val result = value
				(arg as FlowCollector<Any?>).emit(
					if (serviceRunning || result !is TaskEvent) result else {
						if (result is TaskStateChanged && result.taskState === TaskState.TRANSFER_PAUSE) {
							TaskStateChanged(
								result.taskId, result.taskType, TaskState.CANCELED, result.updatedAt
							)
						} else result
					}
				)
			}
			19 -> handleScanResults(value as List<*>)
			20 -> {
				val value = value as String
				with(arg as ValueHolder) {
					// Outside BOOTING/QUEUE, values are just stored. From either of those, any
					// different non-BOOTING value cancels the scope, and RUNNING also pulses.
					// QUEUE→BOOTING only stores.
					if (this.value != "BOOTING" && this.value != "QUEUE") {
						this.value = value
					} else {
						if (this.value != value && value != "BOOTING") {
							val scope = ref as CoroutineScope
							if (value == "RUNNING") {
								Haptics.pulse(10, 100L)
								scope.cancel(null)
							} else {
								scope.cancel(null)
							}
						}
						// Cancelling does not stop this line, so the new status is still recorded.
						this.value = value
					}
				}
			}
			21 -> {
				val list = value as List<CloudDevice>?
				(arg as FlowCollector<Any?>).emit(
					list?.firstOrNull { it.id == ref as String }?.plan?.detail
				)
			}
			else -> {
				val blog = value as Set<String>
				// Case-insensitive intersection that keeps ref's spelling. ["Foo"] with {"foo"}
				// gives {"Foo"}. An empty result is not emitted.
				val result = buildSet {
					for (i in ref as Array<String>) {
						for (j in blog) {
							if (i.equals(j, ignoreCase = true)) {
								add(i)
							}
						}
					}
				}
				if (result.isNotEmpty()) (arg as FlowCollector<Any?>).emit(result)
			}
        }
    }
}
