/*
 * Stateless VersionState for the legacy-upgrade case that reports version 1.1.0; equals treats
 * every UpgradeFromLegacy as equal, which matches its constant hashCode.
 */
package app.version;

import app.base.VersionState;

public final class UpgradeFromLegacy extends VersionState {

    @Override
    public String version() {
        return "1.1.0";
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof UpgradeFromLegacy)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 46671478;
    }

    @Override
    public String toString() {
        return "UpgradeFromLegacy(now=1.1.0)";
    }
}
