/*
 * Six fixed property key strings, built once at class load through y_2.p.
 */
package app.shape;

import A0.y_2;

public abstract class ShapeJsonNames {
    public static final y_2 propertyNames = y_2.p(new String[]{"nm", "c", "o", "fillEnabled", "r", "hd"});
}
