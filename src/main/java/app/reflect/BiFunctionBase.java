/*
 * Base for two-argument callable references: getReflection returns the reference itself after
 * making sure the reflection factory is loaded, and callTarget forwards to the target reference's
 * callTarget.
 */
package app.reflect;

import app.callable.FragmentIds;
import app.callable.Reflective;
import kotlin.jvm.functions.Function2;

public abstract class BiFunctionBase extends CallableReference implements FragmentIds, Function2 {
    public BiFunctionBase() {
    }

    @Override
    public final Reflective getReflection() {
        // Reading the static field runs Reflection's static setup first, which picks the factory.
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((BiFunctionImpl) this).callTarget();
        throw null;
    }

    public final void callTarget() {
        ((BiFunctionBase) getTarget()).callTarget();
    }

    public BiFunctionBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
