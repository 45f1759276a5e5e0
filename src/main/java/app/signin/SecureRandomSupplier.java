/*
 * Shared zero-argument supplier; each invoke builds a new SecureRandom rather than reusing one.
 */
package app.signin;

import java.security.SecureRandom;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SecureRandomSupplier extends Lambda<SecureRandom> implements Function0<SecureRandom> {
    public static final SecureRandomSupplier instance = new SecureRandomSupplier(0);

    /**
     * The arity passed is 0, which matches Function0.
     */
    public SecureRandomSupplier(int arity) {
        super(arity);
    }

    @Override
    public final SecureRandom invoke() {
        return new SecureRandom();
    }
}
