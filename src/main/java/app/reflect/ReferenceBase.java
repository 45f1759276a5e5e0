/*
 * Serializable base holding a callable reference's receiver, owner class, name and signature;
 * getReflectionClass turns the owner class into a class provider.
 */
package app.reflect;

import app.callable.Reflective;
import java.io.Serializable;

public abstract class ReferenceBase implements Reflective, Serializable {
    /**
     * Transient, so it is not kept when the reference is serialized.
     */
    public transient Reflective reflection;
    protected final Object receiver;

    private final Class ownerClass;
    private final String name;
    private final String signature;
    private final boolean kotlinReflection;

    public ReferenceBase() {
        // The default receiver is GravityEdge.INSTANCE, with no owner class, name or signature.
        this(GravityEdge.INSTANCE, null, null, null, false);
    }

    public ReferenceBase(Object obj, Class cls, String str, String str2, boolean z) {
        this.receiver = obj;
        this.ownerClass = cls;
        this.name = str;
        this.signature = str2;
        this.kotlinReflection = z;
    }

    public abstract Reflective getReflection();

    public final String getName() {
        return this.name;
    }

    public final JavaClassProvider getReflectionClass() {
        Class cls = this.ownerClass;
        // A null owner class gives null rather than a provider.
        if (cls == null) {
            return null;
        }
        // When kotlinReflection is false, Reflection.kotlinClass wraps the class; when it is true,
        // a KClassImpl is built after the factory is loaded.
        if (!this.kotlinReflection) {
            return Reflection.kotlinClass(cls);
        }
        Reflection.factory.getClass();
        return new KClassImpl(cls);
    }

    public final String getSignature() {
        return this.signature;
    }
}
