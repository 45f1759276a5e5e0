/*
 * Gives static access to the account key-value store and reads the current user id from it.
 */
package app.account2;

import app.dispatch2.TaggedHolder;

public abstract class AccountStore {

    public static final TaggedHolder accountMmkv = TaggedHolder.create("AccountMMKV");

    public static String getUserId() {
        String userId = accountMmkv.getText("key_user_id", "");
        // A null read becomes the empty string, so callers always get a non-null id.
        return userId == null ? "" : userId;
    }
}
