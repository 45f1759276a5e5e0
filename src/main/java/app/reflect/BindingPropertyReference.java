/*
 * Property reference built with GravityEdge.INSTANCE as receiver, whose get first calls
 * callTarget.
 */
package app.reflect;

public class BindingPropertyReference extends PropertyBase {

    public BindingPropertyReference(Class cls, String str, String str2, int i) {
        super(GravityEdge.INSTANCE, cls, str, str2, i);
    }

    @Override
    public Object get(Object obj) {
        callTarget();
        throw null;
    }
}
