/*
 * Represents one linear equation of the form variable = constantValue + sum of coefficient times
 * term, with the terms kept sparsely in a LinkedVariables that belongs to the row. The create
 * methods seed coefficients for inequality rows. pickPivotCandidate chooses a term to solve for,
 * and pivot rewrites the row so that term becomes the row's variable. removeVariable and
 * addRowFrom substitute known constants or other rows into it. Each put, add or remove on
 * linkedVariables also registers or unregisters this row as a dependent of the variable, so
 * changes to which terms exist go through those calls rather than the raw arrays.
 */
package app.solver;

import app.font.Job;

import java.util.ArrayList;

import text.StringBuilders;

import util.Strings;

public class ArrayRow {
    /**
     * The row's basic variable, the left side of the equation; null until pivot assigns one, and
     * toString prints it as 0 while null.
     */
    public SolverVariable variable = null;
    /**
     * The create methods set this to the absolute value of their offset; pivot rescales it, and
     * removeVariable and addRowFrom add to it.
     */
    public float constantValue = 0.0f;
    public final ArrayList solverVariables = new ArrayList();
    /**
     * Set by removeVariable and addRowFrom when the terms run out; this differs from isEmpty(),
     * which also requires a null variable and a zero constant.
     */
    public boolean isEmpty = false;
    public final LinkedVariables linkedVariables;

    public ArrayRow(Job job) {
        this.linkedVariables = new LinkedVariables(this, job);
    }

    /**
     * Adds two error variables from the system, one createErrorVariable call each with the same i,
     * with coefficients +1 and -1.
     */
    public final void createRowDimensionAt(LinearSystem linearSystem, int i) {
        this.linkedVariables.put(linearSystem.createErrorVariable(i), 1.0f);
        this.linkedVariables.put(linearSystem.createErrorVariable(i), -1.0f);
    }

    /**
     * A negative i is folded into a positive constant by flipping all three coefficients. Example:
     * i = 5 gives constant 5 with -1, +1, +1; i = -5 gives constant 5 with +1, -1, -1. With i = 0
     * the constant keeps its previous value and the first sign set is used.
     */
    public final void createRowGreaterThan(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        boolean z = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            }
            this.constantValue = (float) i;
        }
        if (!z) {
            this.linkedVariables.put(solverVariable, -1.0f);
            this.linkedVariables.put(solverVariable2, 1.0f);
            this.linkedVariables.put(solverVariable3, 1.0f);
            return;
        }
        this.linkedVariables.put(solverVariable, 1.0f);
        this.linkedVariables.put(solverVariable2, -1.0f);
        this.linkedVariables.put(solverVariable3, -1.0f);
    }

    /**
     * Same sign folding as createRowGreaterThan, but the third variable takes the opposite sign: i
     * = 5 gives -1, +1, -1 and i = -5 gives +1, -1, +1.
     */
    public final void createRowLowerThan(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        boolean z = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            }
            this.constantValue = (float) i;
        }
        if (!z) {
            this.linkedVariables.put(solverVariable, -1.0f);
            this.linkedVariables.put(solverVariable2, 1.0f);
            this.linkedVariables.put(solverVariable3, -1.0f);
            return;
        }
        this.linkedVariables.put(solverVariable, 1.0f);
        this.linkedVariables.put(solverVariable2, -1.0f);
        this.linkedVariables.put(solverVariable3, 1.0f);
    }

    /**
     * Runs pickPivotCandidate with no variable excluded.
     */
    public SolverVariable pickPivot(boolean[] zArr) {
        return pickPivotCandidate(zArr, (SolverVariable) null);
    }

    public boolean isEmpty() {
        return this.variable == null && this.constantValue == 0.0f && this.linkedVariables.size() == 0;
    }

    /**
     * Returns the term with the most negative coefficient among those of type 3 or 4 that are not
     * flagged in zArr by id and are not the excluded variable, or null when none qualifies. Only a
     * strictly smaller value replaces the current best, so on ties the earlier term wins. Example:
     * terms a:-0.5 (type 3), b:-2 (type 4), c:-3 (type 1) pick b.
     */
    public final SolverVariable pickPivotCandidate(boolean[] zArr, SolverVariable solverVariable) {
        int i;
        SolverVariable solverVariable2 = null;
        float f = 0.0f;
        int i2 = 0;
        int size = this.linkedVariables.size();
        while (i2 < size) {
            float valueAt = this.linkedVariables.getValueAt(i2);
            if (valueAt < 0.0f) {
                SolverVariable variable2 = this.linkedVariables.getVariable(i2);
                // A null zArr means no variable is flagged.
                if ((zArr == null || !zArr[variable2.id]) && variable2 != solverVariable && ((i = variable2.type) == 3 || i == 4)) {
                    if (valueAt < f) {
                        solverVariable2 = variable2;
                        f = valueAt;
                    }
                }
            }
            i2++;
        }
        return solverVariable2;
    }

    /**
     * Solves the row for solverVariable. Example: x = 4 + 2y pivoted on y moves x into the terms
     * as -1, removes y's coefficient 2 and negates it to -2, then divides the constant and the
     * remaining terms by it, giving y = -2 + 0.5x. solverVariable's coefficient is the divisor, so
     * it needs to be a term with a nonzero coefficient.
     */
    public final void pivot(SolverVariable solverVariable) {
        SolverVariable solverVariable2 = this.variable;
        if (solverVariable2 != null) {
            // The old basic variable becomes an ordinary term with coefficient -1, and its index
            // is reset to -1 because it no longer heads this row.
            this.linkedVariables.put(solverVariable2, -1.0f);
            this.variable.index = -1;
            this.variable = null;
        }
        LinkedVariables linkedVariables2 = this.linkedVariables;
        float remove = linkedVariables2.remove(solverVariable, true) * -1.0f;
        this.variable = solverVariable;
        // Dividing by 1 changes nothing, so that case skips the walk.
        if (remove != 1.0f) {
            this.constantValue /= remove;
            int i = linkedVariables2.head;
            int i2 = 0;
            // Walks the link chain from head directly and rescales values in place; which terms
            // exist does not change, so no dependents need updating.
            while (i != -1 && i2 < linkedVariables2.currentSize) {
                float[] fArr = linkedVariables2.variablesValues;
                fArr[i] = fArr[i] / remove;
                i = linkedVariables2.lastVariableIndex[i];
                i2++;
            }
        }
    }

    /**
     * Replaces a known variable by its constant: the variable's coefficient times its constant is
     * added to constantValue, and the term is dropped. A null or inactive variable leaves the row
     * untouched. Example: coefficient 3, variable constant 2 and row constant 1 give row constant
     * 7.
     */
    public final void removeVariable(LinearSystem linearSystem, SolverVariable solverVariable, boolean z) {
        if (solverVariable != null && solverVariable.isActive) {
            float variableValue = this.linkedVariables.getVariableValue(solverVariable);
            this.constantValue = (solverVariable.constant * variableValue) + this.constantValue;
            this.linkedVariables.remove(solverVariable, z);
            if (z) {
                solverVariable.removeDependent(this);
            }
            // A row left with no terms is flagged, and the system is told it needs an update.
            if (this.linkedVariables.size() == 0) {
                this.isEmpty = true;
                linearSystem.needsUpdate = true;
            }
        }
    }

    /**
     * Substitutes the definition of arrayRow's variable into this row. Its coefficient c here is
     * removed, each term of arrayRow is added scaled by c, and c times arrayRow's constant is
     * added. Example: a = 1 + 3b with b = 2 + 4d gives a = 7 + 12d. add ignores or cancels values
     * within 0.001 of zero.
     */
    public void addRowFrom(LinearSystem linearSystem, ArrayRow arrayRow, boolean z) {
        LinkedVariables linkedVariables2 = this.linkedVariables;
        float variableValue = linkedVariables2.getVariableValue(arrayRow.variable);
        linkedVariables2.remove(arrayRow.variable, z);
        LinkedVariables linkedVariables3 = arrayRow.linkedVariables;
        int currentSize = linkedVariables3.size();
        for (int i = 0; i < currentSize; i++) {
            SolverVariable variable2 = linkedVariables3.getVariable(i);
            linkedVariables2.add(variable2, linkedVariables3.getVariableValue(variable2) * variableValue, z);
        }
        this.constantValue = (arrayRow.constantValue * variableValue) + this.constantValue;
        if (z) {
            arrayRow.variable.removeDependent(this);
        }
        // Unlike removeVariable, this flags emptiness only for a row that has a basic variable.
        if (this.variable != null && this.linkedVariables.size() == 0) {
            this.isEmpty = true;
            linearSystem.needsUpdate = true;
        }
    }

    /**
     * Prints "variable = constant ± terms", omitting zero parts and writing a coefficient of 1 as
     * the bare name. Example: variable x, constant 0 and terms y:-2, z:1 give "x = - 2.0 y + z".
     * When nothing follows the equals sign, it appends 0.0.
     */
    @Override
    public String toString() {
        String str;
        if (this.variable == null) {
            str = "0";
        } else {
            str = "" + this.variable;
        }
        String m = Strings.concat(str, " = ");
        float f = this.constantValue;
        // z records whether anything has been printed after the equals sign yet; this chooses
        // between a leading "- " and the spaced " + " or " - " separators.
        boolean z = false;
        if (f != 0.0f) {
            m = StringBuilders.of(m).append(this.constantValue).toString();
            z = true;
        }
        int size = this.linkedVariables.size();
        for (int i = 0; i < size; i++) {
            SolverVariable variable2 = this.linkedVariables.getVariable(i);
            if (variable2 != null) {
                float valueAt = this.linkedVariables.getValueAt(i);
                if (valueAt != 0.0f) {
                    String solverVariable = variable2.toString();
                    if (!z) {
                        if (valueAt < 0.0f) {
                            m = Strings.concat(m, "- ");
                            valueAt *= -1.0f;
                        }
                    } else if (valueAt > 0.0f) {
                        m = Strings.concat(m, " + ");
                    } else {
                        m = Strings.concat(m, " - ");
                        valueAt *= -1.0f;
                    }
                    if (valueAt == 1.0f) {
                        m = Strings.concat(m, solverVariable);
                    } else {
                        m = m + valueAt + " " + solverVariable;
                    }
                    z = true;
                }
            }
        }
        return !z ? Strings.concat(m, "0.0") : m;
    }
}
