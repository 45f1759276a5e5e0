package app.dialog

import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import app.action.MetricsBuilder
import app.controls.VkWidget
import app.datastore.PreferenceEditor
import app.datastore.PreferenceKey
import app.emulator.EmulatorInstance
import app.inputfilter.KeyMappingUtils
import app.preferences.PreferenceStoreHelper
import app.screen.keyboard.RestartEmulatorAction
import app.stacktrace.Logger2
import app.ui.binding.PopupMenuTarget
import app.ui2.UiHelpers
import app.virtualkey.VirtualKey
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
import com.tencent.mars.xlog.Log

/**
 * Cases of [ActionFunction] that no code constructs (1: the emulator restart confirmation, and
 * the default branch: the key-store preference update); moved here unchanged. (Kind 4, the key
 * editor's drag start/end, is back in ActionFunction: VKEditFragment builds it.) Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ActionFunctionUnbuiltCases(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val action: Int,
) : (Any?) -> Any? {
    override fun invoke(params: Any?): Any? {
        when (action) {
            1 -> {
                val messageDialog = params as MessageDialog
                messageDialog.setMessageRes(2131951990)
                val metrics = second as MetricsBuilder
                val popupTarget = fourth as PopupMenuTarget
                val fragment = first as ScreenManageEmulatorFragment
                messageDialog.setPositiveButtonRes(2131951986, RestartEmulatorAction(
                    messageDialog,
                    fragment,
                    metrics,
                    third as EmulatorInstance,
                    popupTarget,
                ))
                messageDialog.setNegativeButton(
                    resString(2131951985),
                    EmulatorDialogAction(messageDialog, fragment, metrics, popupTarget, 3),
                )
                return Unit
            }
            else -> {
                val preferenceStoreHelper = first as PreferenceStoreHelper
                val key = second as String
                val lease = third as String
                val lease2 = fourth as PreferenceKey
                val database = params as PreferenceEditor
                val storedKey = E1_2.o(database, PreferenceStoreHelper.currentKey, "") as String
                // The same key as last time: if its entry name differs from the lease, the key is
                // moved into the lease2 set. The count and the current key stay unchanged.
                if (storedKey == key) {
                    val value = preferenceStoreHelper.findEntryKey(database, key)
                    if (value != null) {
                        if (!value.name.equals(lease)) {
                            synchronized(preferenceStoreHelper) {
                                preferenceStoreHelper.clearEntry(database, key)
                                val set = E1_2.o(database, lease2, HashSet<String>()) as Collection<String>
                                val newSet = HashSet<String>(set)
                                newSet.add(key)
                                database.set(lease2, newSet)
                            }
                        }
                    }
                } else {
                    val c = PreferenceStoreHelper.countKey
                    var batchSize = E1_2.o(database, c, 0L) as Long
                    // Once the count reaches 30, drop the smallest stored value across all set entries.
                    if (batchSize + 1L == 30L) {
                        synchronized(preferenceStoreHelper) {
                            val storedValue2 = E1_2.o(database, c, 0L) as Long
                            var changedName = ""
                            var changed: Set<*> = HashSet<String>()
                            var smallest: String? = null
                            // Scans every set-valued entry for the lexicographically smallest
                            // string. On ties the first one found is kept.
                            for (entry in database.asMap().entries) {
                                val rawItems = entry.value
                                if (rawItems is Set<*>) {
                                    for (item in rawItems) {
                                        val newItem = item as String
                                        if (smallest != null && smallest.compareTo(newItem) <= 0) {
                                            continue
                                        }
                                        changedName = (entry.key as PreferenceKey).name
                                        smallest = newItem
                                        changed = rawItems
                                    }
                                }
                            }
                            val newSet2 = HashSet<Any?>(changed)
                            newSet2.remove(smallest)
                            val descriptorKey = UiHelpers.createDescriptor(changedName)
                            database.set(descriptorKey, newSet2)
                            // The count is read again inside the lock. After the eviction and the
                            // increment below it stays at 29: 29 becomes 28, then 29 again.
                            batchSize = storedValue2 - 1L
                            database.put(PreferenceStoreHelper.countKey, batchSize)
                        }
                    }
                    val set2 = E1_2.o(database, lease2, HashSet<String>()) as Collection<String>
                    val newSet3 = HashSet<String>(set2)
                    newSet3.add(key)
                    database.set(lease2, newSet3)
                    // Every new key adds one to the count and becomes the current key.
                    database.put(PreferenceStoreHelper.countKey, batchSize + 1L)
                    database.put(PreferenceStoreHelper.currentKey, key)
                }
                return null
            }
        }
    }
}
