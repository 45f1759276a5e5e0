/*
 * Holds one solver variable: its id, type, constant and a packed list of the ArrayRow objects that
 * depend on it. addDependent and removeDependent maintain that list. resolve fixes the variable to
 * a value and asks each dependent row to remove it. clearDependent asks each dependent to add a
 * given row instead. Both resolve and clearDependent then empty the list. reset restores starting
 * values so the object can be reused.
 */
package app.solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public final float[] matrixRow;
    public final float[] matrixScratch;
    public ArrayRow[] dependents;
    public int usageCount;
    public int index;
    public int id;
    public int unusedCount;
    public float constant;
    public int type;
    public boolean isActive;
    public boolean inGroup;
    public int dependentCount;

    public final void removeDependent(ArrayRow row) {
        int i = 0;
        while (i < this.dependentCount) {
            if (this.dependents[i] == row) {
                // Later entries shift down one place, keeping slots 0 to dependentCount-1
                // contiguous. For example, removing b from [a, b, c] leaves [a, c] with a count of
                // 2.
                while (i < this.dependentCount - 1) {
                    this.dependents[i] = this.dependents[i + 1];
                    i++;
                }
                this.dependentCount--;
                return;
            }
            i++;
        }
    }

    public final void addDependent(ArrayRow row) {

        int i = 0;
        // A row that is already present, compared by identity, is not added twice.
        while (i < this.dependentCount) {
            if (this.dependents[i] == row) {
                return;
            }
            i++;
        }

        if (this.dependentCount >= this.dependents.length) {
            // Capacity doubles when full, from the initial 16 to 32, then 64.
            this.dependents = Arrays.copyOf(this.dependents, this.dependents.length * 2);
        }
        this.dependents[this.dependentCount] = row;
        this.dependentCount = this.dependentCount + 1;
    }

    public SolverVariable(int type) {
        this.id = -1;
        this.index = -1;
        this.usageCount = 0;
        this.dependents = new ArrayRow[16];
        this.dependentCount = 0;
        this.unusedCount = 0;
        this.matrixRow = new float[9];
        this.matrixScratch = new float[9];
        this.type = type;
    }

    public final void reset() {
        // Type 5 is the value reset assigns, which differs from the type the constructor was
        // given.
        this.type = 5;
        this.usageCount = 0;
        this.id = -1;
        this.index = -1;
        this.constant = 0.0f;
        this.isActive = false;

        // Only used slots are nulled, so the array keeps its grown length.
        for (int i = 0; i < this.dependentCount; i = i + 1) {
            this.dependents[i] = null;
        }

        this.dependentCount = 0;
        this.unusedCount = 0;
        this.inGroup = false;
        Arrays.fill(this.matrixScratch, 0.0f);
    }

    @Override
    public final int compareTo(final Object other) {
        SolverVariable variable = (SolverVariable) other;
        // Orders by id through subtraction. Ids at opposite int extremes overflow and can invert
        // the order.
        return id - variable.id;
    }

    public final void resolve(DownloadCheckpoint system, float value) {
        this.constant = value;
        this.isActive = true;

        int count = this.dependentCount;
        this.index = -1;

        // The count is read before the loop, and the list is emptied only after every dependent
        // has been called.
        for (int i = 0; i < count; i = i + 1) {
            this.dependents[i].removeVariable(system, this, false);
        }
        this.dependentCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.id;
    }

    public final void clearDependent(DownloadCheckpoint system, ArrayRow row) {
        int count = this.dependentCount;
        for (int i = 0; i < count; i = i + 1) {
            this.dependents[i].addRowFrom(system, row, false);
        }
        this.dependentCount = 0;
    }
}
