/*
 * Stateless account key: every instance equals every other, and all of them share one hash derived
 * from the class.
 */
package app.account;

import accountkeys.AccountKey;

import java.util.Arrays;

public final class NullAccountKey implements AccountKey {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NullAccountKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{NullAccountKey.class});
    }
}
