package app.task2

import android.widget.Scroller
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.i0_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.allavio.AnimationDialogHolder
import app.allavio.GuideController
import app.allavio.ScrollPresenter
import app.allavio.StatusBarBinding
import app.allavio.ToastHintPresenter
import app.cache.CacheEntryHolder
import app.cache.ScopeObserver
import app.collections.ElementList
import app.collections.ObjectList
import app.context.ContextResolver
import app.controller.ControllerStateHolder
import app.counter.Counters
import app.device.model.ParticipantInfo
import app.device3.DevicePlugin
import app.dialog.DialogUtils
import app.dispatch2.HashUtil as LogHelper
import app.dispatch2.TaggedHolder
import app.events.OneShotEvent
import app.filetransfer.FileItemSelected
import app.filetransfer.SendFilesCoroutine
import app.flow.Person
import app.stacktrace.Logger2
import app.measure.MeasurementUtils
import app.measure.PagerDot
import app.notice.QueueNoticePlugin
import app.output.OutputHolder
import app.pages.UpgradeInfoKind
import app.parcel.ParcelHelper
import plugin.PluginManager
import app.quality.OutlineRadiusProvider
import app.quality.model.ActionResult
import app.saveable.AnalyticsEventHolder
import app.saveable.ImageSourceHolder
import app.screen.ScreenViewModel2
import analytics.Analytics
import app.surface.ScaleTranslateHandler
import app.ui.binding.DimensionResources
import app.ui.lambda.UiLambdaDispatcher
import app.ui3.hide
import app.model2.UpgradeInfo
import web.WebNavigator
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import com.ixsavo.app.ui.fragment.screen.ScreenGuideFragment
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ObnoDexFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.KeyboardManagerFragment
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.upgrade.ui.dialog.VersionUpgradeDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * Library-internal cases of [CaseRunner], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose runtime (the snapshot state observer) and androidx.collection, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class CaseRunnerLibraryCases(val kind: Int, val target: Any?) {
    fun invoke(): Any? {
        // Each kind casts target to one fixed type, so a mismatched target throws
        // ClassCastException. Any kind outside 0 to 28 falls to the ScreenViewModel2 branch.
        return when (kind) {
            7 -> {
                val cacheEntry = target as CacheEntryHolder
                // The whole pass repeats for as long as drainChanges() returns true.
                do {
                    synchronized(cacheEntry.lock) {
                        // Another pass over this entry is already dispatching, so this pass skips
                        // delivery and relies on the outer loop.
                        if (!cacheEntry.dispatching) {
                            cacheEntry.dispatching = true
                            try {
                                val observers = cacheEntry.observers
                                val content = observers.content
                                val size = observers.size
                                for (index in 0 until size) {
                                    val observer = content[index] as ScopeObserver
                                    val pending = observer.pending
                                    val elements = pending.elements
                                    val metadata = pending.metadata
                                    // The last metadata word is never scanned. Fewer than two
                                    // words means there is nothing to visit, but pending is still
                                    // cleared.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var i = 0
                                        while (true) {
                                            var slot = metadata[i]
                                            // Skip groups whose eight slots are all empty or deleted.
                                            if (slot.inv() shl 7 and slot and -9187201950435737472L != -9187201950435737472L) {
                                                // Each word holds eight slots, except the word at
                                                // lastIndex, where only seven are read. For i <
                                                // lastIndex the shift yields 0 and count is 8; for i
                                                // == lastIndex it yields 1 and count is 7.
                                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                                for (j in 0 until count) {
                                                    // A metadata byte below 0x80 marks an occupied slot.
                                                    if (slot and 0xFFL < 128L) {
                                                        // Slot j of word i maps to element i*8 + j, so word
                                                        // 2, byte 3 is element 19.
                                                        observer.onChanged(elements[(i shl 3) + j])
                                                    }
                                                    // Moves the next slot's metadata byte into the low
                                                    // eight bits.
                                                    slot = slot shr 8
                                                }
                                                // A short count only happens on the final word, so
                                                // the scan ends there.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (i == lastIndex) {
                                                break
                                            }
                                            i++
                                        }
                                    }
                                    // Pending elements are cleared only after every one has been
                                    // delivered. If onChanged throws, they stay queued.
                                    pending.clear()
                                }
                            } finally {
                                // The flag is reset even when an observer throws, so later passes
                                // are not blocked for good.
                                cacheEntry.dispatching = false
                            }
                        }
                    }
                } while (cacheEntry.drainChanges())
                Unit
            }
            23 -> (target as ObjectList<*>).size
            else -> throw IllegalArgumentException()
        }
        }
}
