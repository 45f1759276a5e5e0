package app.screen

// Library-internal cases of CallbackAdapter (selectors 18, 19 and 26: the served Compose foundation and
// ui focus/hover, text-field key input and pointer-position nodes; 25: the served Room invalidation
// tracker); no app code constructs these kinds (no app code constructs CallbackAdapter at all).
// Kept out of the build (see out-of-build.txt).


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
import filetransfer.SettingsViewModel as ScreenSettingsViewModel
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

            else -> return Unit
        }
    }
}
