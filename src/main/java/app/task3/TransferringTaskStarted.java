/*
 * Event marking that a task started transferring, identified by its id alone. equals, hashCode and
 * toString all use that single field.
 */
package app.task3;

public final class TransferringTaskStarted implements TaskEvent {
    public final long taskId;

    public TransferringTaskStarted(long taskId) {
        this.taskId = taskId;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransferringTaskStarted)) {
            return false;
        }
        return this.taskId == ((TransferringTaskStarted) obj).taskId;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equal ids give equal hashes, which keeps hashCode consistent with equals.
        return Long.hashCode(this.taskId);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TransferringTaskStarted(taskId=" + this.taskId + ")";
    }
}
