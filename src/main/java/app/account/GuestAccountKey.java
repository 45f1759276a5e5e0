/*
 * Stateless account key: every instance equals every other, and all of them share one hash derived
 * from the class.
 */
package app.account;

import accountkeys.AccountKey;

import java.util.Arrays;

public final class GuestAccountKey implements AccountKey {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof GuestAccountKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{GuestAccountKey.class});
    }
}
