/*
 * Holds one shared TaggedHolder, created once at class initialization with the tag "ProviderMMKV".
 */
package app.provider;

import app.dispatch2.TaggedHolder;


public abstract class ProviderStore {
    public static final TaggedHolder mmkvProvider = TaggedHolder.create("ProviderMMKV");
}
