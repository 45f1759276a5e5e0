/*
 * Records a launch that follows a run of another version. The current version is always "1.1.0",
 * and two instances are equal exactly when their from values match.
 */
package app.version;

import app.base.VersionState;

/**
 * This launch follows a run of another version, named by from.
 */
public final class VersionChanged extends VersionState {

    public final String from;

    public VersionChanged(String from) {
        this.from = from;
    }

    @Override
    public String version() {
        return "1.1.0";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VersionChanged)) {
            return false;
        }
        // Equality leaves out the current version, since every instance reports the same one.
        return from.equals(((VersionChanged) other).from);
    }

    @Override
    public int hashCode() {
        return from.hashCode();
    }

    @Override
    public String toString() {
        return "VersionChanged(from=" + from + ", now=1.1.0)";
    }
}
