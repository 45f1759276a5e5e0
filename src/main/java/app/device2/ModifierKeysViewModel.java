/*
 * View model holding three things: the modifier keys looked up by name, a boolean state flow that
 * starts false, and an empty snapshot list.
 */
package app.device2;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.recycler.ui.DragLayoutAdapter;
import inputs.KeyUtils;

import kotlinx.collections.immutable.ImmutableList;

import java.util.ArrayList;

public final class ModifierKeysViewModel extends ViewModel {
    public final ImmutableList modifiers;
    public final MutableStateFlow modifierState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final SnapshotStateList state = new SnapshotStateList();

    public ModifierKeysViewModel() {
        // Order is kept, so Ctrl, Shift, Alt and Win become positions 0 to 3 of modifiers.
        Iterable asList = kotlin.collections.CollectionsKt.listOf(new String[]{"Ctrl", "Shift", "Alt", "Win"});
        // The list has a size, so collectionSizeOrDefault gives 4 and the 10 is not used.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(asList, 10));
        for (String name : (Iterable<String>) asList) {
            // Each lookup result is added as returned, one entry per name.
            arrayList.add(KeyUtils.INSTANCE.findKeyByName(name));
        }
        this.modifiers = kotlinx.collections.immutable.ExtensionsKt.toImmutableList(arrayList);
    }
}
