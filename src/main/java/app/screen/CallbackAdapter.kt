package app.screen

import action.TextActionHandler
import android.content.Context
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import android.view.KeyCharacterMap
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.lifecycle.MutableLiveData
import app.config.ConfigHolder
import clickable.InteractionNode
import clickable.PendingInteractionTask
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.LaunchActivity
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.KeyboardManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MouseManagerFragment
import com.ixsavo.device.ui.activity.DeviceManageActivity
import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import database.InvalidationClient
import database.InvalidationRegistry
import devices.DeviceItem
import dialogs.DialogShower
import editing.CommitTextCommand
import events.TouchAreaPositionEvent
import functions.BooleanHolder
import app.reflect.FunctionReferenceBase
import geometry.PackedOffset
import interaction.PendingInteraction
import keyinput.KeyEventTypes
import keyinput.KeyEventWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nodes.NodeLocals
import picker.MediaPicker
import positioning.DispatchToTargetTask
import positioning.OffsetProvider
import positioning.PositionEventNode
import registry.CallbackRegistry
import shortcuts.Shortcut
import app.bootstrap.AppInitializer
import app.prefs.AppPreferences
import targets.PositionTarget
import targets.TargetLocalKey
import text.TextRanges
import textinput.KeyCommandAction
import textinput.TextKeyInputHandler
import ui.DialogSetupLambda
import ui.TextSelectionEditor
import viewfactory.ControllableViewFactory
import viewmodel.ScreenSettingsViewModel
import views.ControllableView

/**
 * One Function1 that dispatches on selector. Each selector fixes the receiver type and the p1
 * type, so a mismatch throws ClassCastException. Every branch returns Unit except 19, which
 * returns a Boolean, and 20, which returns the created view.
 */
class CallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val selector: Int
) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (selector) {
            0 -> {
                (receiver as LaunchActivity).onLicenseResult(p1 as Boolean)
                return Unit
            }

            1 -> {
                val callbacks = (receiver as MediaPicker).callbacks
                // A null result and a list with no Uri items both count as a cancel. Non-Uri list
                // items are dropped.
                if (p1 == null) {
                    callbacks.onCancel?.invoke()
                } else if (p1 is List<*>) {
                    val uris = ArrayList<Uri>()
                    for (item in p1) {
                        if (item is Uri) {
                            uris.add(item)
                        }
                    }
                    if (uris.isEmpty()) {
                        callbacks.onCancel?.invoke()
                    } else {
                        callbacks.onUrisPicked?.invoke(uris)
                    }
                } else if (p1 is Uri) {
                    // a single Uri needs no handling here
                }
                return Unit
            }

            // Selectors 2, 3 and 4 share one handler.
            2, 3, 4 -> {
                DeviceManageActivity.handleDeviceEvent(
                    receiver as DeviceManageActivity, p1 as DeviceItem
                )
                return Unit
            }

            5 -> {
                val value = p1 as Shortcut
                val fragment = receiver as ScreenShortcutFragment
                val content = fragment.getString(
                    R.string.ib_are_you_sure_you_want_to_delete_shortcut_with_name,
                    value.name + ", " + value.description
                )
                val fragmentManager = fragment.childFragmentManager
                val block = DialogSetupLambda(content, fragment, value, 12)
                val dialog = MsgBtnDivideDialog()
                // The dialog is configured before it is shown.
                block.invoke(dialog)
                DialogShower.show(dialog, fragmentManager, "MsgBtnDivideDialog")
                return Unit
            }

            6 -> {
                val text = p1 as String
                val fragment = receiver as KeyboardManagerFragment
                TextActionHandler.instance.handle(fragment.requireActivity(), text)
                return Unit
            }

            7 -> {
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .useEnglishKeyboard = p1 as Boolean
                return Unit
            }

            8 -> {
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .useExtendedKeyboard = p1 as Boolean
                return Unit
            }

            9 -> {
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .useSpecialKeyboard = p1 as Boolean
                return Unit
            }

            // Maps a 0..100 slider to a sensitivity. Up to 50 it is linear, 0..1 (25 gives 0.5).
            // Above 50 it is stretched to 1..4 (75 gives 2.5, 100 gives 4.0).
            10 -> {
                val value = (p1 as Number).toInt()
                val viewModel = receiver as ScreenSettingsViewModel
                var ratio = value.toFloat() / 50.0f * 1.0f
                if (value > 50) {
                    ratio = ((value - 50).toFloat() / 50F)
                    ratio = 1.0f + ratio * (4.0f - 1.0f)
                }
                (viewModel.rotateSensitivity as MutableLiveData<Float>).postValue(ratio)
                viewModel.settings()
                    .rotationSensitivity = ratio
                return Unit
            }

            11 -> {
                val text = p1 as String
                val fragment = receiver as MouseManagerFragment
                TextActionHandler.instance.handle(fragment.requireActivity(), text)
                return Unit
            }

            12 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as ScreenSettingsViewModel
                (viewModel.enableSpenStylusMode as MutableLiveData<Boolean>).postValue(enabled)
                viewModel.settings()
                    .enableSpenStylusMode = enabled
                return Unit
            }

            13 -> {
                val newValue = (p1 as Number).toInt()
                val viewModel = receiver as ScreenSettingsViewModel
                (viewModel.touchAreaPosition as MutableLiveData<Int>).postValue(newValue)
                viewModel.settings().touchAreaPosition = newValue
                // Also posted on the event bus so that listeners outside this view model see the
                // new position.
                ConfigHolder.DEFAULT_CONFIG.post(TouchAreaPositionEvent(newValue))
                return Unit
            }

            14 -> {
                val value = (p1 as Number).toInt()
                val viewModel = receiver as ScreenSettingsViewModel
                (viewModel.heightMultiWindowPosition as MutableLiveData<Int>).postValue(value)
                viewModel.settings().heightMultiWindowPosition = value
                return Unit
            }

            15 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as ScreenSettingsViewModel
                (viewModel.enableDragDropHandler as MutableStateFlow<Boolean>).value = enabled
                viewModel.settings().enableDragDropHandler = enabled
                return Unit
            }

            16 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .enableAutoScaleForMultiTasks = enabled
                return Unit
            }

            17 -> {
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .enableSamsungSFAPI = p1 as Boolean
                return Unit
            }

            18 -> {
                val active = p1 as Boolean
                val node = receiver as InteractionNode
                if (active) {
                    node.activate()
                } else {
                    val interactionSource = node.interactionSource
                    val pending = node.pendingInteractions
                    if (interactionSource != null) {
                        // walks every occupied slot of the pending set (8 control bytes per metadata word)
                        val elements = pending.elements
                        val metadata = pending.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Skips a word whose 8 bytes all have the high bit set and bit 0
                                // clear, meaning it holds no occupied slot.
                                if ((((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L)) != -0x7f7f7f7f7f7f7f80L) {
                                    // This is 8 for every word before lastIndex and 7 for the word
                                    // at lastIndex. A count below 8 ends the scan.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        if ((slot and 0xffL) < 128L) {
                                            val interaction = elements[(i shl 3) + j] as PendingInteraction
                                            node.coroutineScope().launch(
                                                block = PendingInteractionTask(node, interaction)
                                            )
                                        }
                                        slot = slot shr 8
                                    }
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
                    // Cleared even when interactionSource is null. In that case nothing is
                    // launched.
                    pending.clear()
                    node.deactivate()
                }
                return Unit
            }

            19 -> {
                var consumed = false
                val event = (p1 as KeyEventWrapper).nativeKeyEvent
                val handler = receiver as TextKeyInputHandler
                val command: CommitTextCommand?
                if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeys = handler.deadKeyCombiner
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    if ((0x80000000.toInt() and unicodeChar) != 0) {
                        // a dead key: remember it and combine it with the next character
                        deadKeys.pendingDeadChar = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        val pendingDeadChar = deadKeys.pendingDeadChar
                        if (pendingDeadChar != null) {
                            deadKeys.pendingDeadChar = null
                            val deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar)
                            // getDeadChar returns 0 when the accent and character don't combine.
                            // The pending accent is then dropped and the plain character is used.
                            val combined: Int? = if (deadChar == 0) null else deadChar
                            codePoint = combined ?: unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    command = if (codePoint != null) {
                        CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                val selectionCache = handler.selectionCache
                val editable = handler.editable
                // Typed text is only committed when editable. Otherwise the event is not consumed,
                // and the key-mapping path is not tried.
                if (command != null) {
                    if (editable) {
                        handler.applyCommands(listOf(command))
                        // The selection cache is reset after text changes.
                        selectionCache.cached = null
                        consumed = true
                    }
                } else if (KeyEventTypes.typeOf(event) == 2) {
                    val keyCommand = handler.keyMapping.map(event)
                    if (keyCommand != null && (!keyCommand.requiresEditable || editable)) {
                        // Starts as true. The action may clear it, and the final value becomes the
                        // return value.
                        val handledFlag = BooleanHolder(0)
                        handledFlag.value = true
                        val action = KeyCommandAction(keyCommand, handler, handledFlag, 1)
                        val layout = handler.layoutHolder.layoutResult()
                        val current = handler.value
                        val offsetMapping = handler.offsetMapping
                        val editor = TextSelectionEditor(current, offsetMapping, layout, selectionCache)
                        val text = editor.text
                        action.invoke(editor)
                        // onValueChange fires only if the text or the selection actually changed.
                        if (!TextRanges.sameRange(editor.selection, current.selection) || text != current.text) {
                            handler.onValueChange.invoke(current.copy(text, editor.selection))
                        }
                        handler.inputState?.keyHandled = true
                        consumed = handledFlag.value
                    }
                }
                return consumed
            }

            20 -> {
                val context = p1 as Context
                val factory = receiver as ControllableViewFactory
                val view = ControllableView(context)
                // The view is published to viewFlow before its layout params are set and before
                // onViewCreated runs.
                factory.viewFlow.value = view
                // -1 for both dimensions is MATCH_PARENT.
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                factory.onViewCreated.invoke(view)
                return view
            }

            21 -> {
                val view = p1 as ControllableView
                // Detaching the controller and clearing viewFlow undoes what selector 20 set up.
                view.setController(null)
                (receiver as ControllableViewFactory).viewFlow.l(null)
                return Unit
            }

            // Selectors 22 and 23 share one handler.
            22, 23 -> {
                ScanCodeActivity.handleScanResult(
                    receiver as ScanCodeActivity, p1 as Map<*, *>
                )
                return Unit
            }

            24 -> {
                (receiver as ValueCallback<Array<Uri?>?>).onReceiveValue(p1 as Array<Uri?>?)
                return Unit
            }

            25 -> {
                val invalidatedTableIds = p1 as Set<Int>
                val registry = receiver as InvalidationRegistry
                val lock = registry.observerLock
                lock.lock()
                // The entries are copied under the lock, so the remote broadcasts below run
                // without holding it.
                val entries = try {
                    registry.observerMap.values.toList()
                } finally {
                    lock.unlock()
                }
                for (entry in entries) {
                    val tableIds = entry.tableIds
                    val invalidatedTables: Set<String> = when (tableIds.size) {
                        0 -> emptySet()
                        // A single-table observer reuses its prebuilt name set instead of
                        // allocating one.
                        1 -> if (invalidatedTableIds.contains(tableIds[0])) entry.singleTableSet else emptySet()
                        else -> buildSet {
                            var index = 0
                            for (tableId in tableIds) {
                                if (invalidatedTableIds.contains(tableId)) {
                                    // tableNames is indexed in parallel with tableIds.
                                    add(entry.tableNames[index])
                                }
                                index++
                            }
                        }
                    }
                    if (invalidatedTables.isNotEmpty()) {
                        val client = entry.observer.target as InvalidationClient
                        // Stopped clients and clients without a service are skipped.
                        if (client.stopped.get()) {
                            continue
                        }
                        try {
                            val service = client.service
                            if (service != null) {
                                service.broadcastInvalidation(invalidatedTables.toTypedArray(), client.clientId)
                            }
                        } catch (e: RemoteException) {
                            Log.w("ROOM", "Cannot broadcast invalidation", e)
                        }
                    }
                }
                return Unit
            }

            26 -> {
                val offset = (p1 as PackedOffset).packedValue
                val node = receiver as PositionEventNode
                val target = NodeLocals.find(node, TargetLocalKey.instance) as PositionTarget?
                if (target != null) {
                    val provider = OffsetProvider(node, offset)
                    node.coroutineScope().launch(block = DispatchToTargetTask(node, target, provider))
                }
                return Unit
            }

            27 -> {
                (receiver as CallbackRegistry).listeners.add(p1 as Function1<*, *>?)
                return Unit
            }

            else -> {
                (receiver as zd.n0_2).l(p1 as Throwable?)
                return Unit
            }
        }
    }
}
