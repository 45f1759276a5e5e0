/*
 * Holds the shared holder for the default configuration store, created once under its tag.
 */
package app.account2;

import app.dispatch2.TaggedHolder;

public abstract class ConfigStore {

    public static final TaggedHolder configMmkv = TaggedHolder.create("ConfigDefaultMMKV");
}
