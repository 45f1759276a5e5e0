/*
 * Maps QualityMode ordinals to switch case numbers. AUTO maps to 1 and every other mode stays 0.
 */
package app.playback.menu;

import quality.QualityMode;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$quality$QualityMode;

    static {
        int[] map = new int[QualityMode.values().length];
        try {
            map[QualityMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$quality$QualityMode = map;
    }
}
