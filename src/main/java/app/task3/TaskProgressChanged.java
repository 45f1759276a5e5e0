/*
 * Value event for a task's progress, holding the id, the progress, the rate and the remaining
 * time. equals compares all four fields, and hashCode folds them in the order id, progress, rate,
 * remainTime with multiplier 31.
 */
package app.task3;

import app.dispatch2.HashUtil;
import app.protocol.ProtoEnumHelper;

public final class TaskProgressChanged implements TaskEvent {
    public final long taskId;
    public final float progress;
    public final int rate;
    public final long remainTime;

    /**
     * The argument order differs from the field order: progress and rate come before taskId.
     */
    public TaskProgressChanged(float progress, int rate, long taskId, long remainTime) {
        this.taskId = taskId;
        this.progress = progress;
        this.rate = rate;
        this.remainTime = remainTime;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskProgressChanged)) {
            return false;
        }
        TaskProgressChanged taskProgressChanged = (TaskProgressChanged) obj;
        // Float.compare counts NaN as equal to NaN and tells 0.0 from -0.0, unlike ==.
        return this.taskId == taskProgressChanged.taskId && Float.compare(this.progress, taskProgressChanged.progress) == 0 && this.rate == taskProgressChanged.rate && this.remainTime == taskProgressChanged.remainTime;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The seed is the id's hash times 31, and each helper takes the running hash and 31 as it
        // folds in the next field.
        int hash = ProtoEnumHelper.hashFloat(Long.hashCode(this.taskId) * 31, this.progress, 31);
        int hash2 = HashUtil.hashInt(this.rate, hash, 31);
        return Long.hashCode(this.remainTime) + hash2;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("TaskProgressChanged(taskId=");
        sb.append(this.taskId);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", rate=");
        sb.append(this.rate);
        sb.append(", remainTime=");
        return HashUtil.appendAndBuild(this.remainTime, ")", sb);
    }
}
