/*
 * Value event carrying a task id and its finish timestamp. Equality, hashing and the text form are
 * each built from both fields.
 */
package app.task3;

import app.dispatch2.HashUtil;

public final class TaskFinishTimestampChanged implements TaskEvent {
    public final long taskId;
    public final long finishTimestamp;

    public TaskFinishTimestampChanged(long taskId, long finishTimestamp) {
        this.taskId = taskId;
        this.finishTimestamp = finishTimestamp;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskFinishTimestampChanged)) {
            return false;
        }
        TaskFinishTimestampChanged taskFinishTimestampChanged = (TaskFinishTimestampChanged) obj;
        // Both longs must match exactly; an instance of any other class is never equal.
        return this.taskId == taskFinishTimestampChanged.taskId && this.finishTimestamp == taskFinishTimestampChanged.finishTimestamp;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is 31 times the id's hash plus the timestamp's hash; for example, id 1 and
        // timestamp 2 give 31 + 2 = 33.
        int result = Long.hashCode(this.taskId) * 31;
        return Long.hashCode(this.finishTimestamp) + result;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("TaskFinishTimestampChanged(taskId=");
        sb.append(this.taskId);
        sb.append(", finishTimestamp=");
        return HashUtil.appendAndBuild(this.finishTimestamp, ")", sb);
    }
}
