/*
 * Stateless VersionState for the unchanged-version case that reports version 1.1.0; equals treats
 * every Unchanging as equal, which matches its constant hashCode.
 */
package app.version;

import app.base.VersionState;

public final class Unchanging extends VersionState {

    @Override
    public String version() {
        return "1.1.0";
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof Unchanging)) {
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
        return "Unchanging(now=1.1.0)";
    }
}
