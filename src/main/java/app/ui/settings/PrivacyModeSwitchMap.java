/*
 * Builds a lookup table once, when the class loads, from PrivacyMode ordinals to switch case
 * numbers 1 to 4. Enum switches index this array by ordinal and branch on the stored number.
 */
package app.ui.settings;

import app.protocol.PrivacyMode;
import enums.PrivacyModeCompanion;

public abstract class PrivacyModeSwitchMap {
    // Maps PrivacyMode ordinals to the case labels of enum switches.
    public static final int[] $SwitchMap$app$protocol$PrivacyMode;

    static {
        // Sized to the current number of PrivacyMode constants; any entry not set below stays 0,
        // which matches no case number.
        int[] iArr = new int[PrivacyMode.values().length];
        try {
            PrivacyModeCompanion companion = PrivacyMode.Companion;
            // Ordinal 0 maps to 1, ordinal 3 to 2, ordinal 1 to 3 and ordinal 2 to 4.
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PrivacyModeCompanion companion = PrivacyMode.Companion;
            iArr[3] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PrivacyModeCompanion companion = PrivacyMode.Companion;
            iArr[1] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PrivacyModeCompanion companion = PrivacyMode.Companion;
            iArr[2] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$protocol$PrivacyMode = iArr;
    }
}
