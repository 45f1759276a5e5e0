/*
 * Exposes one TaggedHolder created at class load with the tag DeviceUtilMMKVBaseInfo.
 */
package app.storage.keys;

import app.dispatch2.TaggedHolder;


public abstract class DeviceInfoStorageKeys {
    public static final TaggedHolder baseInfoStorage = TaggedHolder.create("DeviceUtilMMKVBaseInfo");
}
