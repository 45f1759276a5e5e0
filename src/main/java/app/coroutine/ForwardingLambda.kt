package app.coroutine

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import account.ui.RealNameStatus
import app.allavio.ObnoDexBootPage
import app.cache.ColorWrapper
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.ObnoDexPlugin2
import app.collection.OpenHashSet
import app.descriptor.Descriptor
import app.descriptor.EnumKind
import app.descriptor.ObjectKind
import app.device.ObnoDexStatus
import app.device.actions.AppToggleAction
import app.device.detail.PluginCheckCoroutine2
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
import androidx.compose.runtime.State as StateValue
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

/** Shared no-argument callback; [kind] selects the action run with the captured [first] and [second]. */
class ForwardingLambda(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * Builds the kind 0 callback, which launches [block] in [scope].
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(0, scope, block)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (first as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = ClipRequest(null, second as suspend () -> Unit)
                )
            }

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
                                            cacheStore.offsetMapping.originalToTransformed(drained)
                                            val total: Int = text.text.length
                                            // Keeps lineForOffset in range when the handle offset
                                            // lies past the current text.
                                            val clampedOffset: Int = drained.coerceIn(0, total)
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

            2 -> {
                val appUtils = first as AppUtils
                if (appUtils.value == null) {
                    // Loads only once a value is absent. A load that yields null is retried on the
                    // next call.
                    appUtils.value = appUtils.load(second as LoadKey)
                }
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

            4 -> {
                ((first as SimpleItem).switchRow.toggle as GVSwitch).isChecked = false
                (second as MessageDialog).dismiss()
            }

            5 -> {
                (first as FileTransferActivity).binding?.cancel(true)
                (second as MessageDialog).dismiss()
            }

            6 -> {
                (first as DeviceAppManageActivity).onConfirmed()
                (second as MessageDialog).dismiss()
            }

            7 -> {
                val activity = second as DeviceAppPickerActivity
                return DeviceAppPickerActivity.onDialogConfirmed(first as MessageDialog, activity)
            }

            8 -> {
                val onGestureListener = (second as TouchInterceptLayout).gestureListener
                val context = first as HookedContext
                return GestureDetector(context, onGestureListener)
            }

            9 -> {
                val inflate = LayoutInflater.from(first as Context)
                val layout = second as TextTabLayout? ?: throw NullPointerException("parent")
                // Inflates with the tab layout as parent, so the inflated views are attached to
                // it.
                inflate.inflate(2131558710, layout)
                val tabLayout = ViewBindings.findChildViewById<View>(layout, 2131363069) as TabLayout?
                if (tabLayout == null) {
                    throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(2131363069))
                } else {
                    return CardListBinding(layout, tabLayout)
                }
            }

            10 -> {
                val messageDialog = first as MessageDialog
                val navigator = second as PageNavigator
                messageDialog.dismiss()
                navigator.navigateBack()
            }

            11 -> {
                val messageDialog = first as MessageDialog
                val deviceManageDetailFragment = second as DeviceManageDetailFragment
                messageDialog.dismiss()
                val mViewModel = deviceManageDetailFragment.getUiState()
                val deviceDetailActions = DeviceDetailActions(deviceManageDetailFragment, 3)
                // The pending device is set before launching, so the delete coroutine sees the
                // current selection.
                mViewModel.pendingDevice = mViewModel.selectedDevice()
                mViewModel.viewModelScope.launch(block = DeleteCloudDevice(mViewModel, deviceDetailActions, null))
            }

            12 -> {
                Log.i("[" + Logger2.tag + "][NgPushService]", "notification permission was rejected")
                val obnoDexStatus = second as ObnoDexStatus?
                val rejectObnoDex = obnoDexStatus == ObnoDexStatus.CLOUD_PC_IN_QUEUE || obnoDexStatus == ObnoDexStatus.CLOUD_PC_DEVICES_LIST
                AppPrefs.store.putBoolean("key_reject_cloud_pc", rejectObnoDex)
                NotificationPermissionManager.refresh()
            }

            13 -> {
                val fragment = first as ObnoDexDeviceDetailFragment
                val detail = fragment.detailViewModel().detail.currentValue() as ObnoDexDetail?
                val realNameDialogFragment = second as RealNameDialog
                // Analytics fields are filled only when both the detail and its cloud info exist.
                // The restart below does not depend on them.
                if (detail != null) {
                    val cloudInfo = detail.cloudInfo
                    if (cloudInfo != null) {
                        val ordinal = realNameDialogFragment.cancelReason.ordinal
                        val params = Analytics.newParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.cloud_device_type, cloudInfo.deviceType)
                        params.put(AnalyticsKey.content_string, ordinal.toString())
                    }
                }
                // Restarts power only after a successful real-name check; any other cancel reason
                // just closes.
                if (realNameDialogFragment.cancelReason == RealNameStatus.SUCCESS) {
                    Log.d("[" + Logger2.tag + "][ObnoDexDeviceDetailFragment]", "After real-name authentication, try to restart again.")
                    fragment.powerViewModel().start(null)
                }
            }

            14 -> {
                (first as ObnoDexDeviceDetailFragment).index(null, second as ConnectOptions)
            }

            15 -> {
                val deviceDetailFragment = first as MyDeviceDetailFragment
                if (deviceDetailFragment.canManageApps()) {
                    val listViewModel = deviceDetailFragment.appListViewModel()
                    val appItem: AppItem = second as AppItem
                    val appId: String? = appItem.appId
                    // A null app id is looked up as the empty string.
                    val added = listViewModel.hasApp(appId ?: "")
                    val action = AppToggleAction(deviceDetailFragment, added, appItem)
                    LifecycleHelpers.launchWith(
                        deviceDetailFragment.lifecycle,
                        PluginCheckCoroutine2(deviceDetailFragment, action, null)
                    )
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

            19 -> {
                val booleanValue = (second as ObservedState).value as Boolean
                val rows = buildList {
                    val list = if (booleanValue) {
                        KeyUtils.fromLabels(
                            listOf(
                                "1", "2", "3", "4", "5", "6", "7", "8",
                                "9", "0", "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G",
                                "H", "J", "K", "L", "Back", "Z", "X", "C", "V", "B", "N", "M", "Space", "Enter"
                            )
                        )
                    } else {
                        KeyUtils.fromLabels(
                            listOf(
                                "- _", "= +", "{ [", "} ]", "| \\", ": ;",
                                "\u201c '", "< ,", "> .", "? /", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "Q",
                                "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K",
                                "L", "Back", "Z", "X", "C", "V", "B", "N", "M", "Space", "Enter"
                            )
                        )
                    }
                    // Main keys come in rows of 10. The true layout's 39 keys give rows of 10, 10,
                    // 10 and 9; the other layout's 49 give four rows of 10 and one of 9.
                    add(SharedHelpers.toImmutable(list.chunked(10, DispatchCallback(3))))
                    // A null entry marks the gap before the named key
                    val functionKeys = if (booleanValue) {
                        buildList<KeyCode?> {
                            addAll(
                                KeyUtils.fromLabels(
                                    listOf(
                                        "- _", "= +", "{ [", "} ]", "| \\",
                                        ": ;", "\u201c '", "< ,", "> .", "? /", "F1", "F2", "F3", "F4", "PrtScr", "ScrLK",
                                        "Pause", "Esc", "Tab", "~  `", "F5", "F6", "F7", "F8", "Ins", "Home", "PgUp",
                                        "Caps Lock", "Up", "F9", "F10", "F11", "F12", "Del", "End", "PgDn", "Left", "Down",
                                        "Right"
                                    )
                                )
                            )
                            // The null pads the third row to 10 so F9 starts the fourth. The 39
                            // labels plus the null give 4 rows of 10. The label must exist:
                            // indexOfFirst gives -1 otherwise, and add at -1 throws.
                            add(indexOfFirst { it?.label == "F9" }, null)
                        }
                    } else {
                        buildList<KeyCode?> {
                            addAll(
                                KeyUtils.fromLabels(
                                    listOf(
                                        "Esc", "Tab", "~  `", "PrtScr",
                                        "ScrLK", "Pause", "F1", "F2", "F3", "Ins", "Home", "PgUp", "F4", "F5", "F6", "Del",
                                        "End", "PgDn", "F7", "F8", "F9", "Caps Lock", "Up", "F10", "F11", "F12", "Left", "Down",
                                        "Right"
                                    )
                                )
                            )
                            // F10 sits at index 23, so the null ends the fourth row of 6 and F10
                            // opens the fifth. The 29 labels plus the null give 5 rows of 6.
                            add(indexOfFirst { it?.label == "F10" }, null)
                        }
                    }
                    // Row width follows the layout: 10 when the flag is true, 6 otherwise. The
                    // null gaps above are placed for these widths.
                    add(SharedHelpers.toImmutable(functionKeys.chunked(if (!booleanValue) 6 else 10, DispatchCallback(4))))
                }
                return KeyPagerData(SharedHelpers.toImmutable(rows))
            }

            20 -> {
                val findKey = (first as MeasuredList).contains(second as KeyCode)
                return findKey
            }

            21 -> {
                val screenKeyboardFragment = second as ScreenKeyboardFragment
                val msgBtnDivideDialog = first as MsgBtnDivideDialog
                msgBtnDivideDialog.dismiss()
                val bySlashes = screenKeyboardFragment.keyboardViewModel()
                bySlashes.viewModelScope.launch(Dispatchers.Main.immediate, block = ResetPagesCoroutine(bySlashes, null))
            }

            22 -> {
                val command = EmulatorCommand(2)
                val screenManageEmulatorFragment = first as ScreenManageEmulatorFragment
                // The command is sent before navigating back and closing, while the fragment is
                // still active.
                screenManageEmulatorFragment.sendCommand(command)
                NavHostFragment.findNavController(screenManageEmulatorFragment).navigateBack()
                (second as MsgBtnDivideDialog).dismiss()
            }

            23 -> {
                val command = EmulatorCommand(2)
                (first as ScreenManageEmulatorFragment).sendCommand(command)
                val dialog: AnimationDialog = second as MessageDialog
                NavHostFragment.findNavController(dialog).navigateBack()
                dialog.dismiss()
            }

            24 -> {
                (first as (CustomShortcutKey) -> Any?).invoke(second as CustomShortcutKey)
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

            26 -> {
                val userinfo = (first as StateValue).value as Userinfo?
                return if (userinfo == null) null else (second as Context).getString(2131952657, userinfo.name)
            }

            27 -> {
                var usage = (first as StateValue).value as Long?
                if (usage != null) {
                    val statsInfo = (second as ControlCenterFragment).viewModel().statsInfo.currentValue() as StatsInfo?
                    if (statsInfo == null || statsInfo.isWifiNetwork()) {
                        usage = null
                    }
                    if (usage != null) {
                        return SettingsFormatter.formatSize(usage)
                    }
                }
                return null
            }

            28 -> {
                val dialog = first as MessageDialog
                dialog.dismiss()
                val screenViewModel = (second as RemoteDisplaySettingsFragment).screenViewModel()
                val handleResp = DialogCallback(dialog, 4)
                Log.i("[" + Logger2.tag + "][ScreenViewModel]", "quit super screen")
                val screen = screenViewModel.currentScreen()
                if (screen != null) {
                    // Only a super screen is quit. The events are posted right after launching the
                    // quit coroutine, without waiting for it.
                    if (screen.screenType == ScreenType.ScreenType_Super) {
                        screenViewModel.viewModelScope.launch(block = QuitSuperScreenCoroutine(screenViewModel, handleResp, null) as suspend CoroutineScope.() -> Unit)
                        val bus = EventBus.instance
                        bus.post(BarVisibilityEvent(true))
                        bus.post(SuperScreenQuitEvent())
                    }
                }
            }

            else -> {
                (first as MessageDialog).dismiss()
                val iterator = PluginManager.registeredPlugins.iterator()
                var found: Plugin? = null
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // The first registered ObnoDexPlugin2 is used. With none, error throws an
                    // IllegalStateException.
                    if ((next as Plugin) is ObnoDexPlugin2) {
                        found = next
                        break
                    }
                }
                val iPlugin = found
                    ?: error("No IPlugin of ${ObnoDexPlugin2::class} was found! Has you register it?")
                // The plugin is activated before its boot manager starts.
                PluginManager.installPlugin(iPlugin)
                val obnoDexPlugin = (iPlugin as ObnoDexPlugin2) as ObnoDexPlugin
                obnoDexPlugin.bootManager().start((second as ObnoDexBootPage).bootArgs.toRequest())
            }
        }
        return Unit
    }
}
