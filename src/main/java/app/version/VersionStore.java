/*
 * Holds the key-value store named NewVersionDialogMMKV and a shared, mutable currentVersion that
 * starts as null.
 */
package app.version;

import app.base.VersionState;
import app.dispatch2.TaggedHolder;


public abstract class VersionStore {

    public static final TaggedHolder prefs;
    public static VersionState currentVersion;

    static {
        prefs = TaggedHolder.create("NewVersionDialogMMKV");
    }
}
