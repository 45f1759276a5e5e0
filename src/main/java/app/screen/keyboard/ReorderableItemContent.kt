/*
 * Renders one key row of a reorderable list, choosing its input handling by editing. While
 * editing, a tap calls onItemClick and the row can be dragged; otherwise, touch interactions go to
 * onItemTouch and dragging is off.
 */
package app.screen.keyboard

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.remote.entity.CustomShortcutKey
import sh.calvin.reorderable.ReorderableCollectionItemScope
import uikit.noRippleClickable
import uikit.onInteraction

/**
 * Content of a reorderable key item; the drag handle is only enabled while editing.
 */
@Composable
fun ReorderableCollectionItemScope.ReorderableItemContent(
    item: CustomShortcutKey,
    editing: Boolean,
    onItemAction: (CustomShortcutKey) -> Unit,
    anchorView: View,
    onItemClick: (CustomShortcutKey) -> Unit,
    onItemTouch: (CustomShortcutKey, Boolean) -> Unit,
) {
    val itemModifier = if (editing) {
        Modifier.noRippleClickable(onClick = { onItemClick(item) })
    } else {
        Modifier.onInteraction { onItemTouch(item, it) }
    }
    // Haptic feedback on anchorView marks the start (long press) and the end (virtual key) of a
    // drag.
    ComposeSections.SettingRow(
        item,
        editing,
        onItemAction,
        itemModifier.draggableHandle(
            enabled = editing,
            onDragStarted = { anchorView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS) },
            onDragStopped = { anchorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) },
        ),
    )
}
