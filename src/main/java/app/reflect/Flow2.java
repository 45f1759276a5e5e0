/*
 * Zero-argument callable reference whose invoke returns whatever the subclass's compute produces.
 * getReflection returns this after touching the reflection factory, which makes sure its static
 * setup has run.
 */
package app.reflect;

import app.callable.FragmentIds;
import app.callable.Reflective;
import kotlin.jvm.functions.Function0;

public abstract class Flow2 extends CallableReference implements FragmentIds, Function0 {
    public Flow2() {
    }

    @Override
    public final Reflective getReflection() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke() {
        return compute();
    }

    public abstract Object compute();

    public Flow2(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
