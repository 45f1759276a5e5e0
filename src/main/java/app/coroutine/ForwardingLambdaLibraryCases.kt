package app.coroutine

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import account.ui.RealNameStatus
import app.allavio.ObnoDexBootPage
import app.cache.ColorWrapper
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.IObnoDexPlugin
import app.collection.OpenHashSet
import app.descriptor.Descriptor
import app.descriptor.EnumKind
import app.descriptor.ObjectKind
import app.device.ObnoDexStatus
import app.device.actions.AppToggleAction
import app.device.detail.MyDevicePluginCheckCoroutine
import app.device.DeleteCloudDevice
import app.device.model.AppItem
import app.device.model.ObnoDexDetail
import app.device.model.ConnectOptions
import app.device2.QuitSuperScreenCoroutine
import app.device2.ResetPagesCoroutine
import app.dialogs.DialogCallback
import app.dispatch2.DescriptorSource
import app.dispatch2.GeneratedDescriptor
import app.ui.dispatch2.ListWrapper
import app.protocol.ProtoEnumHelper
import app.emulator.EmulatorCommand
import app.errors.SerializationFailure
import app.geometry.PackedValue
import app.home.callbacks.DispatchCallback
import app.inspect.InspectionNode
import app.inspect.SlotLocation
import app.json.AlternativeNames
import app.json.JsonFormat
import app.jsoninternal.NameChecks
import app.keycode.KeyCode
import inputs.KeyUtils
import app.lifecycleutil.LifecycleHelpers
import app.model.LoadKey
import app.model2.BarVisibilityEvent
import app.model2.SuperScreenQuitEvent
import app.navigation.PageNavigator
import app.notification2.NotificationPermissionManager
import app.pipeline.MeasuredList
import app.playback.menu.SettingsFormatter
import plugin.Plugin
import plugin.PluginManager
import app.prefs.AppPreferences as AppPrefs
import app.protocol.ScreenType
import app.recycler.ui.SharedHelpers
import app.recycler.ui.TouchInterceptLayout
import app.remote.entity.CustomShortcutKey
import app.router.EventBus
import app.screen.keyboard.KeyPagerData
import app.serialization.Userinfo
import app.stacktrace.Logger2
import app.state.ObservedState
import app.state.Releasable
import app.state.SlotGroups
import app.state.SlotWrapper
import app.state.AnyState as StateValue
import app.support.AppUtils
import app.support.SlotPaths
import app.textfield.SelectionHandle
import app.ui.binding3.CardListBinding
import app.ui.lambda.DeviceDetailActions
import app.ui.lambda.UiLambdaDispatcher
import app.ui.material.SimpleItem
import analytics.Analytics
import app.ui5.HookedContext
import worker.AnalyticsKey
import com.google.android.material.tabs.TabLayout
import com.ixsavo.account.ui.dialog.RealNameDialog
import com.ixsavo.app.ui.activity.FileTransferActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.device.ui.activity.DeviceAppManageActivity
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity
import com.ixsavo.device.ui.fragment.DeviceManageDetailFragment
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.widget.dialog.AnimationDialog
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.ixsavo.widget.view.GVSwitch
import com.ixsavo.widget.view.TextTabLayout
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment

/**
 * Library-internal cases of [ForwardingLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose (draw cache, scatter sets, slot-table inspection) and kotlinx.serialization (enum and json descriptors), which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ForwardingLambdaLibraryCases(val kind: Int, val first: Any?, val second: Any?) {
    fun invoke(): Any? {
        when (kind) {
            1 -> {
                val size = ((second as StateValue).value as PackedValue).packed
                val cacheStore = first as CacheStore
                val layout: ColorWrapper? = cacheStore.dragPosition()
                // Both coordinates NaN: no magnifier position
                var j: Long = 9205357640488583168L
                if (layout != null) {
                    val transformed = cacheStore.transformedText()
                    if (transformed != null && transformed.text.length != 0) {
                        val drained: Int? = when (cacheStore.draggingHandle.value as SelectionHandle?) {
                            null -> null
                            SelectionHandle.CURSOR, SelectionHandle.SELECTION_START ->
                                (cacheStore.value().selection shr 32).toInt()
                            SelectionHandle.SELECTION_END ->
                                (cacheStore.value().selection and 0xffffffffL).toInt()
                        }
                        if (drained != null) {
                            val tree = cacheStore.state
                            if (tree != null) {
                                val layoutResult = tree.layoutResult()
                                if (layoutResult != null) {
                                    val state = cacheStore.state
                                    if (state != null) {
                                        val text = state.delegate.text
                                        if (text != null) {
                                            val transformedOffset: Int = cacheStore.offsetMapping.originalToTransformed(drained)
                                            val total: Int = text.text.length
                                            // Keeps lineForOffset in range when the handle offset
                                            // lies past the current text.
                                            val clampedOffset: Int = transformedOffset.coerceIn(0, total)
                                            val x: Float = java.lang.Float.intBitsToFloat((layoutResult.toInnerOffset(layout.packed) shr 32).toInt())
                                            val paragraphLayout = layoutResult.paragraphs
                                            val lines = paragraphLayout.lines
                                            val line: Int = lines.lineForOffset(clampedOffset)
                                            val minX = paragraphLayout.lineLeft(line)
                                            val maxX = paragraphLayout.lineRight(line)
                                            // Clamps the drag x into the line's horizontal extent.
                                            // Min and max are used because lineLeft is not assumed
                                            // to be below lineRight.
                                            val clampedX = x.coerceIn(Math.min(minX, maxX), Math.max(minX, maxX))
                                            // A zero size skips the distance check. Otherwise the
                                            // position stays NaN when the drag strays more than
                                            // half the size's high 32-bit int from the line. For
                                            // example, with a high part of 40, x 100 and clampedX
                                            // 70, the distance is 30, which exceeds 20.
                                            if (PackedValue.equalsPacked(size, 0L) || !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)) {
                                                val lineTop: Float = lines.lineTop(line)
                                                // Vertical centre of the line: with top 10 and
                                                // bottom 30, offsetY is 20.
                                                val offsetY: Float = (lines.lineBottom(line) - lineTop) / 2 + lineTop
                                                // Packs the raw float bits of x in the high word and
                                                // y in the low word, the same layout the NaN default
                                                // uses.
                                                j = ((java.lang.Float.floatToRawIntBits(clampedX).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(offsetY).toLong() and 0xffffffffL))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return ColorWrapper(j)
            }

            3 -> {
                // Visits every occupied slot of the open-addressing set
                val set = first as OpenHashSet
                val elements: Array<Any?> = set.elements
                val metadata: LongArray = set.metadata
                // The last metadata word is never scanned. With fewer than two words, lastIndex is
                // negative and nothing is released.
                val lastIndex: Int = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var word = metadata[i]
                        // Words in which every byte has its high bit set and its low bit clear are
                        // skipped whole; such bytes are never below 128, so none of their slots
                        // would be released anyway.
                        if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                            // Only the final scanned word gives 7 slots instead of 8. At i ==
                            // lastIndex, (i - lastIndex).inv() is -1, and ushr 31 gives 1, so
                            // count is 7. For any earlier i the difference is negative, its inv()
                            // is non-negative, and count stays 8.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A low byte below 128 marks an occupied slot. Element index is i
                                // * 8 + slot; for example, word 2, slot 3 releases elements[19].
                                if ((0xffL and word) < 128L) {
                                    (second as Releasable).release(elements[(i shl 3) + slot])
                                }
                                word = word shr 8
                            }
                            // A short count only happens on the final word, so this ends the scan
                            // after it.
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
            }

            16 -> {
                val enumHelper = first as ProtoEnumHelper
                val size: Int = enumHelper.values.size
                val descriptor: GeneratedDescriptor = ListWrapper(second as String, size)
                // One element per enum value, in declared order.
                enumHelper.values.forEach { enum ->
                    descriptor.addElement(enum.name, false)
                }
                return descriptor
            }

            17 -> {
                val source = second as DescriptorSource
                val dispatcher = UiLambdaDispatcher(5, source)
                return SharedHelpers.buildDescriptor(first as String, ObjectKind, arrayOf<Descriptor>(), dispatcher)
            }

            18 -> {
                val namesMap = LinkedHashMap<String, Int>()
                val json = second as JsonFormat
                val st = json.configuration
                val descriptor = first as Descriptor

                NameChecks.checkNames(descriptor, json)
                for (i2 in 0 until descriptor.elementsCount()) {
                    val alternatives = descriptor.elementAnnotations(i2)
                        .filterIsInstance<AlternativeNames>()
                        .singleOrNull()
                    if (alternatives != null) {
                        val names = alternatives.names()
                        if (names != null) {
                            for (str: String in names) {
                                val obj = if (descriptor.kind() == EnumKind) "enum value" else "property"
                                // Checked before inserting, so a name repeated within one
                                // element's list also throws, not just one shared by two elements.
                                if (namesMap.containsKey(str)) {
                                    throw SerializationFailure(
                                        "The suggested name '" + str + "' for " + obj + " " +
                                                descriptor.elementName(i2) + " is already one of the names for " + obj + " " +
                                                descriptor.elementName(namesMap.getValue(str)) + " in " + descriptor
                                    )
                                }
                                // Maps each alternative name to its element index. Insertion order
                                // follows element order, then name order.
                                namesMap[str] = i2
                            }
                        }
                    }
                }
                // Returns a shared empty map when no element declares alternative names.
                return if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
            }

            25 -> {
                // Finds the group or slot holding [second], then returns its path in the slot table
                val composition = (first as InspectionNode).composition
                if (!composition.collectingSlots) {
                    // Without slot collection no path can be built, so the result is empty.
                    return emptyList<Any?>()
                }
                val slotTable = composition.slotTable
                val cursor = slotTable.openCursor()
                var location: SlotLocation? = null
                try {
                    var group = 0
                    search@ while (group < slotTable.groupCount) {
                        if (cursor.isNode(group)) {
                            val node = cursor.node(group)
                            // Matching is by identity, also looking inside a SlotWrapper. A node
                            // match is recorded with a null slot index and wins over the group's
                            // slots.
                            if (node === second || (node as? SlotWrapper)?.value === second) {
                                location = SlotLocation(group, null)
                                // The first match in group order ends the search, so later
                                // duplicates are never reported.
                                break@search
                            }
                        }
                        val start = SlotGroups.slotAnchor(cursor.groups, group)
                        val next = group + 1
                        // Each group takes 5 ints, and index 4 holds its slot anchor. A group's
                        // slot count is the next group's anchor minus its own. The last group runs
                        // to slotCount instead.
                        val count = (if (next < cursor.groupCount) cursor.groups[next * 5 + 4] else cursor.slotCount) - start
                        for (slot in 0 until count) {
                            val value = cursor.slotAt(group, slot)
                            if (value === second || (value as? SlotWrapper)?.value === second) {
                                location = SlotLocation(group, slot)
                                break@search
                            }
                        }
                        group++
                    }
                } finally {
                    // Closes the cursor even when a lookup throws.
                    cursor.close()
                }
                if (location != null) {
                    val group = location.group
                    val slotIndex = location.slotIndex
                    val path: Collection<Any?> = if (!composition.collectingSlots) {
                        emptyList()
                    } else {
                        val pathCursor = slotTable.openCursor()
                        try {
                            SlotPaths.collect(pathCursor, group, slotIndex)
                        } finally {
                            pathCursor.close()
                        }
                    }
                    // Trailing entries are appended after the slot path.
                    return path + composition.trailingEntries()
                }
                return emptyList<Any?>()
            }

            else -> throw IllegalArgumentException()
        }
        return Unit
        }
}
