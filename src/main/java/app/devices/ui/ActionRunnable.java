/*
 * Wraps an ActionRunner so it can be posted wherever a Runnable is expected, and run calls the
 * action's invoke once.
 */
package app.devices.ui;

import app.dispatch2.ActionRunner;

public final class ActionRunnable implements Runnable {

    public final ActionRunner action;
    public final int kind;

    public ActionRunnable(ActionRunner action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        // Every branch, including the default for any kind other than 0 or 1, calls invoke in the
        // same way, so kind does not change what run does.
        switch (kind) {
            case 0:
                action.invoke();
                return;

            case 1:
                action.invoke();
                return;

            default:
                action.invoke();
                return;
        }
    }
}
