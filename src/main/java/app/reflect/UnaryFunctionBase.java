/*
 * Base for one-argument callable references. The no-argument constructor goes through
 * CallableBase's int constructor, callTarget forwards to the target reference, and getReflection
 * returns this after loading the reflection factory.
 */
package app.reflect;

import app.callable.FragmentIds;
import app.callable.Invokable;
import app.callable.Reflective;

public abstract class UnaryFunctionBase extends CallableBase implements Invokable, FragmentIds {
    public UnaryFunctionBase() {
        super(0);
    }

    @Override
    public final Reflective getReflection() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final void callTarget() {
        ((UnaryFunctionBase) getTarget()).callTarget();
    }

    @Override
    public final Object invoke(Object obj) {
        ((UnaryFunctionImpl) this).callTarget();
        throw null;
    }

    public UnaryFunctionBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
