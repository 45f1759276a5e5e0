/*
 * Concrete one-argument reference built from class, name, signature and flags, with
 * GravityEdge.INSTANCE as receiver.
 */
package app.reflect;

public final class UnaryFunctionImpl extends UnaryFunctionBase {

    public UnaryFunctionImpl(Class cls, String str, String str2, int i) {
        super(GravityEdge.INSTANCE, cls, str, str2, i);
    }

    @Override
    public final Object get(Object obj) {
        throw null;
    }
}
