/*
 * Concrete two-argument reference that only passes owner, class, name, signature and flags up.
 */
package app.reflect;

public final class BiFunctionImpl extends BiFunctionBase {
    public BiFunctionImpl(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
