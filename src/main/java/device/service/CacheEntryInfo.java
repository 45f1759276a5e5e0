/*
 * Immutable pair of a timestamp in milliseconds and a validity flag, as held in the history lists
 * of PluginBridge.
 */
package device.service;

public final class CacheEntryInfo {

    public final long timestampMillis;
    public final boolean isValid;


    public CacheEntryInfo(long timestampMillis, boolean isValid) {
        this.timestampMillis = timestampMillis;
        this.isValid = isValid;
    }
}
