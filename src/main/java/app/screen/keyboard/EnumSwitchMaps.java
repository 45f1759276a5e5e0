/*
 * Builds a table, sized to the ControlType value count, that maps enum ordinals to switch case
 * numbers. Ordinals 2, 3 and 4 map to cases 1, 2 and 3, and every other ordinal keeps 0. Each
 * store sits in its own try, so a NoSuchFieldError skips only that entry.
 */
package app.screen.keyboard;

import control.ControlState;
import control.ControlStateCompanion;
import control.ControlType;
import control.ControlTypeCompanion;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$control$ControlType;

    static {
        // Needs at least five ControlType values: index 4 is written, and an out-of-range index is
        // not caught.
        int[] typeMap = new int[ControlType.values().length];
        try {
            typeMap[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ControlTypeCompanion companion = ControlType.Companion;
            typeMap[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ControlTypeCompanion companion = ControlType.Companion;
            typeMap[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        int[] stateMap = new int[ControlState.values().length];
        try {
            stateMap[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ControlStateCompanion companion = ControlState.Companion;
            stateMap[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$control$ControlType = typeMap;
    }
}
