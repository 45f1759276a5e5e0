/*
 * Stores a row's sparse coefficients as a singly linked list threaded through three parallel
 * arrays. variablesIds holds a variable id, variablesValues its coefficient and lastVariableIndex
 * the slot of the next entry, from head until -1. Inserts keep the chain in ascending id order,
 * while slots are appended or reused through tail and variablesFull, and the arrays double when no
 * free slot is found. Each insert increments the variable's unusedCount and registers the owning
 * row as a dependent; removals decrement it and can unregister the row. Positional getters walk
 * the chain, and ids are turned back into SolverVariable objects through the Job's slots array.
 */
package app.solver;

import app.font.Job;

import java.util.Arrays;

import text.StringBuilders;

import util.Strings;

public final class LinkedVariables {
    /**
     * Number of live entries; it also caps every chain walk at this many steps.
     */
    public int currentSize = 0;
    /**
     * The owning row, passed to addDependent and removeDependent.
     */
    public final ArrayRow row;
    /**
     * Its slots field is read as a SolverVariable array indexed by variable id.
     */
    public final Job variables;
    /**
     * Set once tail reaches the array end; from then on, new entries go to the freed slot tail
     * points at, or to a slot found by scanning.
     */
    public boolean variablesFull = false;
    /**
     * Variable id per slot; remove writes -1 to mark a slot free for the scan in put and add.
     */
    public int[] variablesIds;
    /**
     * Slot of the entry with the smallest id, or -1 for an empty list.
     */
    public int head = -1;
    public float[] variablesValues = new float[8];
    /**
     * Holds the slot of the next entry in id order, with -1 ending the chain.
     */
    public int[] lastVariableIndex = new int[8];
    /**
     * Highest slot handed out while appending; once variablesFull is set, remove points it at the
     * slot it just freed.
     */
    public int tail = -1;
    /**
     * Capacity, starting at 8 like the arrays and doubled each time they grow.
     */
    public int variableSize = 8;

    public LinkedVariables(ArrayRow arrayRow, Job job) {
        this.variablesIds = new int[8];
        this.row = arrayRow;
        this.variables = job;
    }

    /**
     * Adds f to the variable's coefficient. A value with magnitude under 0.001 is ignored
     * outright. A sum that lands within 0.001 of zero is snapped to zero and the entry unlinked,
     * and the row is unregistered only when z is true. Example: 0.5 plus -0.4996 gives 0.0004,
     * which removes the entry. A new variable is linked in as put does.
     */
    public final void add(SolverVariable solverVariable, float f, boolean z) {
        if (!(f > -0.001f) || !(f < 0.001f)) {
            int i = this.head;
            ArrayRow arrayRow = this.row;
            // For an empty list, the entry goes into slot 0.
            if (i == -1) {
                this.head = 0;
                this.variablesValues[0] = f;
                this.variablesIds[0] = solverVariable.id;
                this.lastVariableIndex[0] = -1;
                solverVariable.unusedCount++;
                solverVariable.addDependent(arrayRow);
                this.currentSize++;
                if (!this.variablesFull) {
                    int i2 = this.tail + 1;
                    this.tail = i2;
                    if (i2 >= this.variablesIds.length) {
                        this.variablesFull = true;
                        this.tail = this.variablesIds.length - 1;
                        return;
                    }
                    return;
                }
                return;
            }
            int i3 = -1;
            int i4 = 0;
            while (true) {
                // Walks the chain; i3 ends on the last slot whose id is below the new id, which is
                // the insertion point that keeps ids ascending.
                if (i != -1 && i4 < this.currentSize) {
                    int i5 = this.variablesIds[i];
                    int i6 = solverVariable.id;
                    if (i5 == i6) {
                        float[] fArr = this.variablesValues;
                        float f2 = fArr[i] + f;
                        if (f2 > -0.001f && f2 < 0.001f) {
                            f2 = 0.0f;
                        }
                        fArr[i] = f2;
                        if (f2 == 0.0f) {
                            // Unlinks the entry by pointing its predecessor, or head, past it.
                            if (i == this.head) {
                                this.head = this.lastVariableIndex[i];
                            } else {
                                int[] iArr = this.lastVariableIndex;
                                iArr[i3] = iArr[i];
                            }
                            if (z) {
                                solverVariable.removeDependent(arrayRow);
                            }
                            if (this.variablesFull) {
                                this.tail = i;
                            }
                            solverVariable.unusedCount--;
                            this.currentSize--;
                            return;
                        }
                        return;
                    } else if (i5 < i6) {
                        i3 = i;
                    }
                    i = this.lastVariableIndex[i];
                    i4++;
                } else {
                    // Picks a slot: normally the one after tail. When the arrays are full, it
                    // takes the slot tail points at if that slot is marked -1, otherwise the array
                    // length, which forces a search.
                    int i7 = this.tail + 1;
                    if (this.variablesFull) {
                        int[] iArr2 = this.variablesIds;
                        int i8 = iArr2[this.tail];
                        if (!(i8 == -1)) {
                            i7 = iArr2.length;
                        } else {
                            i7 = this.tail;
                        }
                    }
                    int[] iArr3 = this.variablesIds;
                    // Scans for any slot marked -1 when there are fewer entries than slots.
                    if (i7 >= iArr3.length && this.currentSize < iArr3.length) {
                        int i9 = 0;
                        while (true) {
                            int[] iArr4 = this.variablesIds;
                            if (i9 >= iArr4.length) {
                                break;
                            } else if (iArr4[i9] == -1) {
                                i7 = i9;
                                break;
                            } else {
                                i9++;
                            }
                        }
                    }
                    int[] iArr5 = this.variablesIds;
                    // No free slot was found, so all three arrays double and the first new slot is
                    // used. Example: 8 entries in 8 slots put the new entry in slot 8 of 16.
                    if (i7 >= iArr5.length) {
                        i7 = iArr5.length;
                        int i10 = this.variableSize * 2;
                        this.variableSize = i10;
                        this.variablesFull = false;
                        this.tail = i7 - 1;
                        this.variablesValues = Arrays.copyOf(this.variablesValues, i10);
                        this.variablesIds = Arrays.copyOf(this.variablesIds, this.variableSize);
                        this.lastVariableIndex = Arrays.copyOf(this.lastVariableIndex, this.variableSize);
                    }
                    this.variablesIds[i7] = solverVariable.id;
                    this.variablesValues[i7] = f;
                    if (i3 != -1) {
                        int[] iArr6 = this.lastVariableIndex;
                        iArr6[i7] = iArr6[i3];
                        iArr6[i3] = i7;
                    } else {
                        this.lastVariableIndex[i7] = this.head;
                        this.head = i7;
                    }
                    solverVariable.unusedCount++;
                    solverVariable.addDependent(arrayRow);
                    this.currentSize++;
                    if (!this.variablesFull) {
                        this.tail++;
                    }
                    int[] iArr7 = this.variablesIds;
                    if (this.tail >= iArr7.length) {
                        this.variablesFull = true;
                        this.tail = iArr7.length - 1;
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Unregisters the row from each listed variable whose Job slot is not null, then resets head,
     * tail, the full flag and the size so the next insert starts again at slot 0.
     */
    public final void clear() {
        int i = this.head;
        int i2 = 0;
        while (i != -1 && i2 < this.currentSize) {
            SolverVariable solverVariable = ((SolverVariable[]) this.variables.slots)[this.variablesIds[i]];
            if (solverVariable != null) {
                solverVariable.removeDependent(this.row);
            }
            i = this.lastVariableIndex[i];
            i2++;
        }
        this.head = -1;
        this.tail = -1;
        this.variablesFull = false;
        this.currentSize = 0;
    }

    /**
     * Linear search by id; returns 0 when the variable is absent, the same value that put treats
     * as removal.
     */
    public final float getVariableValue(SolverVariable solverVariable) {
        int i = this.head;
        int i2 = 0;
        while (i != -1 && i2 < this.currentSize) {
            if (this.variablesIds[i] == solverVariable.id) {
                return this.variablesValues[i];
            }
            i = this.lastVariableIndex[i];
            i2++;
        }
        return 0.0f;
    }

    public final int size() {
        return this.currentSize;
    }

    /**
     * Returns the i-th variable in id order by walking from head, or null if i is out of range.
     * Each call is linear, so ArrayRow's loops over every position cost quadratic time.
     */
    public final SolverVariable getVariable(int i) {
        int i2 = this.head;
        int i3 = 0;
        while (i2 != -1 && i3 < this.currentSize) {
            if (i3 == i) {
                return ((SolverVariable[]) this.variables.slots)[this.variablesIds[i2]];
            }
            i2 = this.lastVariableIndex[i2];
            i3++;
        }
        return null;
    }

    /**
     * Returns the coefficient at the i-th position in id order, or 0 when out of range; it pairs
     * with getVariable for the same i.
     */
    public final float getValueAt(int i) {
        int i2 = this.head;
        int i3 = 0;
        while (i2 != -1 && i3 < this.currentSize) {
            if (i3 == i) {
                return this.variablesValues[i2];
            }
            i2 = this.lastVariableIndex[i2];
            i3++;
        }
        return 0.0f;
    }

    /**
     * Sets the coefficient outright. Zero removes the entry and unregisters the row, and an
     * existing id just has its value overwritten without touching dependents. Otherwise a new
     * entry is linked in ascending id order, with the same slot reuse and growth as add.
     */
    public final void put(SolverVariable solverVariable, float f) {
        int i;
        if (f == 0.0f) {
            remove(solverVariable, true);
            return;
        }
        int i2 = this.head;
        ArrayRow arrayRow = this.row;
        if (i2 == -1) {
            this.head = 0;
            this.variablesValues[0] = f;
            this.variablesIds[0] = solverVariable.id;
            this.lastVariableIndex[0] = -1;
            solverVariable.unusedCount++;
            solverVariable.addDependent(arrayRow);
            this.currentSize++;
            if (!this.variablesFull) {
                int i3 = this.tail + 1;
                this.tail = i3;
                if (i3 >= this.variablesIds.length) {
                    this.variablesFull = true;
                    this.tail = this.variablesIds.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int i4 = -1;
        int i5 = 0;
        while (true) {
            if (i2 == -1 || i5 >= this.currentSize) {
                int i6 = this.tail + 1;
                if (this.variablesFull) {
                    int[] iArr = this.variablesIds;
                    int i7 = iArr[this.tail];
                    if (!(i7 == -1)) {
                        i6 = iArr.length;
                    } else {
                        i6 = this.tail;
                    }
                }
                int[] iArr2 = this.variablesIds;
                if (i6 >= iArr2.length && this.currentSize < iArr2.length) {
                    int i8 = 0;
                    while (true) {
                        int[] iArr3 = this.variablesIds;
                        if (i8 >= iArr3.length) {
                            break;
                        } else if (iArr3[i8] == -1) {
                            i6 = i8;
                            break;
                        } else {
                            i8++;
                        }
                    }
                }
                int[] iArr4 = this.variablesIds;
                if (i6 >= iArr4.length) {
                    i6 = iArr4.length;
                    int i9 = this.variableSize * 2;
                    this.variableSize = i9;
                    this.variablesFull = false;
                    this.tail = i6 - 1;
                    this.variablesValues = Arrays.copyOf(this.variablesValues, i9);
                    this.variablesIds = Arrays.copyOf(this.variablesIds, this.variableSize);
                    this.lastVariableIndex = Arrays.copyOf(this.lastVariableIndex, this.variableSize);
                }
                this.variablesIds[i6] = solverVariable.id;
                this.variablesValues[i6] = f;
                if (i4 != -1) {
                    int[] iArr5 = this.lastVariableIndex;
                    iArr5[i6] = iArr5[i4];
                    iArr5[i4] = i6;
                } else {
                    this.lastVariableIndex[i6] = this.head;
                    this.head = i6;
                }
                solverVariable.unusedCount++;
                solverVariable.addDependent(arrayRow);
                int i10 = this.currentSize + 1;
                this.currentSize = i10;
                if (!this.variablesFull) {
                    this.tail++;
                }
                int[] iArr6 = this.variablesIds;
                // Once the count reaches the array length the arrays count as full, so the next
                // insert searches for freed slots or grows.
                if (i10 >= iArr6.length) {
                    this.variablesFull = true;
                }
                if (this.tail >= iArr6.length) {
                    this.variablesFull = true;
                    this.tail = iArr6.length - 1;
                    return;
                }
                return;
            }
            int i11 = this.variablesIds[i2];
            int i12 = solverVariable.id;
            if (i11 == i12) {
                this.variablesValues[i2] = f;
                return;
            } else {
                // i4 only advances past smaller ids, so it ends as the predecessor of the
                // insertion point, or -1 to insert at head.
                if (i11 < i12) {
                    i = i2;
                } else {
                    i = i4;
                }
                i2 = this.lastVariableIndex[i2];
                i4 = i;
                i5++;
            }
        }
    }

    /**
     * Unlinks the entry, marks its slot -1 and, when the arrays are full, points tail at that slot
     * for reuse. Returns the removed coefficient, which is still readable because values are not
     * cleared, or 0 when the variable is absent.
     */
    public final float remove(SolverVariable solverVariable, boolean z) {
        int i = this.head;
        int i2 = 0;
        int i3 = -1;
        while (i != -1 && i2 < this.currentSize) {
            if (this.variablesIds[i] == solverVariable.id) {
                if (i == this.head) {
                    this.head = this.lastVariableIndex[i];
                } else {
                    int[] iArr = this.lastVariableIndex;
                    iArr[i3] = iArr[i];
                }
                // z decides whether the row is unregistered as a dependent; unusedCount drops
                // either way.
                if (z) {
                    solverVariable.removeDependent(this.row);
                }
                solverVariable.unusedCount--;
                this.currentSize--;
                this.variablesIds[i] = -1;
                if (this.variablesFull) {
                    this.tail = i;
                }
                return this.variablesValues[i];
            }
            i3 = i;
            i = this.lastVariableIndex[i];
            i2++;
        }
        return 0.0f;
    }

    /**
     * Lists entries in id order, each as " -> value : variable".
     */
    @Override
    public final String toString() {
        String description = "";
        int i = this.head;
        int i2 = 0;
        while (i != -1 && i2 < this.currentSize) {
            StringBuilder m2m = StringBuilders.of(Strings.concat(description, " -> "));
            m2m.append(this.variablesValues[i]);
            m2m.append(" : ");
            description = StringBuilders.of(m2m.toString()).append(((SolverVariable[]) this.variables.slots)[this.variablesIds[i]]).toString();
            i = this.lastVariableIndex[i];
            i2++;
        }
        return description;
    }
}
