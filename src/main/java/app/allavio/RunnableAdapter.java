/*
 * Runnable that calls invoke on its CaseRunner. Every $r8$classId branch makes the same call, so
 * the id given to the constructor does not change what runs.
 */
package app.allavio;

import app.task2.CaseRunner;

public final class RunnableAdapter implements Runnable {
    public final int $r8$classId;
    public final CaseRunner f$0;

    public RunnableAdapter(CaseRunner caseRunner, int n) {
        this.$r8$classId = n;
        this.f$0 = caseRunner;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0: {
                this.f$0.invoke();
                return;
            }
            case 1: {
                this.f$0.invoke();
                return;
            }
            default: {
                this.f$0.invoke();
                return;
            }
        }
    }
}
