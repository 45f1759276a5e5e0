/*
 * Builds tables that turn an enum ordinal into a small case number, one table per enum, filled
 * once when the class loads. Each array is sized to the enum's value count. Any position not
 * written below keeps Java's default of 0.
 */
package app.device2;

import shared.CategoryCompanion;
import types.Category;
import types.Status;
import types.StatusCompanion;

// Maps enum ordinals to case labels; entries whose lookup fails are left at zero
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$types$Category;
    public static final int[] $SwitchMap$types$Status;

    static {
        int[] categoryMap = new int[Category.values().length];
        try {
            // Each write has its own try, so a NoSuchFieldError skips only that entry and the
            // remaining entries are still filled.
            CategoryCompanion companion = Category.Companion;
            // Only Category ordinal 2 gets a case number, 1, so the array needs at least three
            // slots.
            categoryMap[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$types$Category = categoryMap;
        // Status ordinals 0 to 3 map to cases 1 to 4, and ordinals 6 and 7 map to 5 and 6.
        // Ordinals 4 and 5 stay 0. Writing index 7 needs eight values, and only NoSuchFieldError
        // is caught.
        int[] statusMap = new int[Status.values().length];
        try {
            StatusCompanion companion = Status.Companion;
            statusMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            StatusCompanion companion = Status.Companion;
            statusMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            StatusCompanion companion = Status.Companion;
            statusMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            StatusCompanion companion = Status.Companion;
            statusMap[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            StatusCompanion companion = Status.Companion;
            statusMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            StatusCompanion companion = Status.Companion;
            statusMap[7] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$types$Status = statusMap;
    }
}
