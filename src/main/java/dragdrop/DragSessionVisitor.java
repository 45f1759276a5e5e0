/*
 * Provides tree visitors for drag sessions, with the constructor choosing the behaviour. The
 * three-argument form (mode 0) prepares nodes at drag start, and the one-argument form (mode 1)
 * looks for an active DragNode. The event and node passed to the mode 0 constructor are not kept.
 */
package dragdrop;

import app.camerapreview.DelegateWrapper;

import app.log.VelocityLogger;

import input.DragNode;

import kotlin.jvm.functions.Function1;

import app.reflect.CancelFlag;
import kotlin.jvm.internal.Lambda;

import node.TraversalState;

public final class DragSessionVisitor extends Lambda implements Function1 {
    public final int mode;
    public final CancelFlag $result;

    public DragSessionVisitor(DelegateWrapper delegateWrapper, FullKeyboardConfigCompanion fullKeyboardConfigCompanion, CancelFlag cancelFlag) {
        super(1);
        this.mode = 0;
        this.$result = cancelFlag;
    }

    public DragSessionVisitor(CancelFlag cancelFlag) {
        super(1);
        this.mode = 1;
        this.$result = cancelFlag;
    }

    @Override
    public final Object invoke(Object obj) {
        TraversalState traversalState;
        switch (this.mode) {
            case 0: {
                FullKeyboardConfigCompanion fullKeyboardConfigCompanion = (FullKeyboardConfigCompanion) obj;
                // A node that is not dragActive has its whole subtree skipped.
                if (!fullKeyboardConfigCompanion.dragActive) {
                    return TraversalState.SkipSubtreeAndContinueTraversal;
                }
                // A target left over from an earlier session is logged and then cleared, so each
                // session starts with none.
                if (fullKeyboardConfigCompanion.currentTarget != null) {
                    VelocityLogger.logWarning("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                }
                fullKeyboardConfigCompanion.currentTarget = null;
                CancelFlag cancelFlag = this.$result;
                boolean z = cancelFlag.element;
                cancelFlag.element = z;
                return TraversalState.ContinueTraversal;
            }
            default: {
                // The first active node sets the shared flag to false and stops the whole
                // traversal; otherwise the walk continues.
                if (((DragNode) obj).active) {
                    this.$result.element = false;
                    traversalState = TraversalState.CancelTraversal;
                } else {
                    traversalState = TraversalState.ContinueTraversal;
                }
                return traversalState;
            }
        }
    }
}
