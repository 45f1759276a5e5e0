package res;

public abstract class StyleableIds {
    /**
     * Keep these ids in ascending order, as obtainStyledAttributes expects for styleable arrays.
     */
    public static final int[] styleableAttrs = {16843071, 16843072, 2130968743, 2130968744, 2130968745, 2130968747, 2130968748,
            2130968749, 2130968954, 2130968955, 2130968957, 2130968958, 2130968960};
}
