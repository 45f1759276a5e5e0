/*
 * Callable reference base with three constructors; the int one does not use its argument, and the
 * full one passes everything up.
 */
package app.reflect;

public abstract class CallableBase extends CallableReference {

    public CallableBase() {
    }

    public CallableBase(int i) {
    }

    public CallableBase(Object owner, Class ownerClass, String name, String signature, int flags) {
        super(owner, ownerClass, name, signature, flags);
    }
}
