/*
 * Exposes one TaggedHolder created at class load with the tag ApkMMKV.
 */
package app.storage.keys;

import app.dispatch2.TaggedHolder;


public abstract class ApkStorageKeys {
    public static final TaggedHolder apkStorage = TaggedHolder.create("ApkMMKV");
}
