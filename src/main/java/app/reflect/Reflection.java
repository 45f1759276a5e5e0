/*
 * Picks the reflection factory once, when the class loads, for use by the reference classes, and
 * wraps Java classes as Kotlin class references.
 */
package app.reflect;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class Reflection {
    public static final ReflectionFactory factory;

    // Uses the full reflection implementation when it is on the classpath, else the built-in one.
    static {
        ReflectionFactory reflectionFactory;
        try {
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            reflectionFactory = null;
        }
        factory = reflectionFactory != null ? reflectionFactory : new ReflectionFactory();
    }

    public static KClass kotlinClass(Class cls) {
        // Reading factory guarantees the static setup has run; each call returns a new
        // ClassReference.
        factory.getClass();
        return new ClassReference(cls);
    }
}
