/*
 * Base for property references: invoke(obj) returns the subclass's get(obj), callTarget forwards
 * to the target's callTarget, and getReflection returns this once the reflection factory is
 * loaded.
 */
package app.reflect;

import app.callable.Invokable;
import app.callable.Reflective;

public abstract class PropertyBase extends CallableReference implements Invokable {
    public PropertyBase() {
    }

    @Override
    public final Reflective getReflection() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final void callTarget() {
        ((Invokable) getTarget()).callTarget();
    }

    @Override
    public final Object invoke(Object obj) {
        return get(obj);
    }

    public PropertyBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
