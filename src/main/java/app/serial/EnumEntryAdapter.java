/*
 * Hands the enum entries and a fallback constant unchanged to EnumSamplerProxy, adding nothing of
 * its own.
 */
package app.serial;

import app.json.EnumSamplerProxy;

import kotlin.enums.EnumEntries;

public final class EnumEntryAdapter extends EnumSamplerProxy {

    public EnumEntryAdapter(EnumEntries entries, Enum fallback) {
        super(
                entries,
                fallback);
    }
}
