/*
 * Receives Android drag events for a view and forwards them into a tree of drag-and-drop nodes
 * rooted at rootNode. A drag start walks the tree to reset each active node's target, then calls
 * onStarted on every node held in dragTargets. Moves, drops, enters and exits go straight to the
 * root. A drag end walks the tree with an end callback and then empties dragTargets. Only the
 * start and drop cases can return true, as the view's answer to Android.
 */
package dragdrop;

import android.view.DragEvent;
import android.view.View;

import androidx.compose.ui.draganddrop.AndroidDragAndDropManager$modifier$1;

import app.camerapreview.DelegateWrapper;

import app.wrap.ActiveWindowChangeAdapter;
import app.wrap.DragTargetIterator;

import callbacks.NodeCallback;

import app.reflect.CancelFlag;

import node.NodeCoordinator;
import node.TraversalState;

public final class DragAndDropListener implements View.OnDragListener, DragAndDropManager {
    public final AndroidDragAndDropManager$modifier$1 modifier;
    public final FullKeyboardConfigCompanion rootNode;
    public final ActiveWindowChangeAdapter dragTargets;

    /**
     * Creates the root with backCallbackSet cleared and builds the modifier around this listener.
     */
    public DragAndDropListener() {
        FullKeyboardConfigCompanion fullKeyboardConfigCompanion = new FullKeyboardConfigCompanion();
        fullKeyboardConfigCompanion.backCallbackSet = 0L;
        this.rootNode = fullKeyboardConfigCompanion;
        this.dragTargets = new ActiveWindowChangeAdapter(0);
        this.modifier = new AndroidDragAndDropManager$modifier$1(this);
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        // Wraps the platform event once, so every node and target in this call receives the same
        // wrapper.
        DelegateWrapper dragEvent = new DelegateWrapper(event);
        int action = event.getAction();
        FullKeyboardConfigCompanion rootNode = this.rootNode;
        ActiveWindowChangeAdapter dragTargets = this.dragTargets;
        // DragEvent actions: 1 started, 2 location, 3 drop, 4 ended, 5 entered, 6 exited
        switch (action) {
            case 1: {
                CancelFlag accepted = new CancelFlag(0);
                DragSessionVisitor visitor = new DragSessionVisitor(dragEvent, rootNode, accepted);
                // The visitor is applied to the root first, and the root's children are walked
                // only if it returns ContinueTraversal.
                if (visitor.invoke(rootNode) == TraversalState.ContinueTraversal) {
                    NodeCoordinator.traverseChildren(rootNode, visitor);
                }
                // Read before dragTargets are notified, so the onStarted calls cannot change the
                // returned answer.
                boolean result = accepted.element;
                DragTargetIterator iterator = new DragTargetIterator(dragTargets);
                while (iterator.hasNext()) {
                    ((FullKeyboardConfigCompanion) iterator.next()).onStarted(dragEvent);
                }
                return result;
            }
            case 2:
                rootNode.onDragMove(dragEvent);
                return false;
            case 3:
                return rootNode.onDrop(dragEvent);
            case 4: {
                NodeCallback endedCallback = new NodeCallback(11, dragEvent);
                // Same root-then-children pattern, using the end callback.
                if (endedCallback.invoke(rootNode) == TraversalState.ContinueTraversal) {
                    NodeCoordinator.traverseChildren(rootNode, endedCallback);
                }
                // Emptied after the end walk, so the next session starts with no targets.
                dragTargets.clear();
                return false;
            }
            case 5:
                rootNode.onDragEntered(dragEvent);
                return false;
            case 6:
                rootNode.onDragExited(dragEvent);
                return false;
            default:
                return false;
        }
    }
}
