/*
 * Navigation destination for R.id.remoteDisplaySettingsFragment, with a shared INSTANCE and value
 * equality.
 */
package app.ui.settings;

import app.ui.carousel.Destination;
import com.ixsavo.app.R;

public final class RemoteDisplaySettings extends Destination {
    /**
     * equals and hashCode ignore the id, so any RemoteDisplaySettings, whatever id it was built
     * with, equals INSTANCE and has the same fixed hash.
     */
    public static final RemoteDisplaySettings INSTANCE = new RemoteDisplaySettings(R.id.remoteDisplaySettingsFragment);

    public RemoteDisplaySettings(int i) {
        super(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteDisplaySettings)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -719646439;
    }

    @Override
    public final String toString() {
        return "RemoteDisplaySettings";
    }
}
