/*
 * When the class is first used, it registers in Registry.INSTANCE's delegates a DelegateWrapper
 * around a new WorkerPool(3), keyed by VersionState.defaultTag(); settings is a volatile shared
 * field.
 */
package app.startup;

import app.base.VersionState;
import app.camerapreview.DelegateWrapper;
import app.concurrent.WorkerPool;
import app.registry.Registry;
import app.registry.Settings;
import app.tags.Tag;

public abstract class AppInitializer {

    public static volatile Settings settings;

    static {
        Registry registry = Registry.INSTANCE;
        Tag tag = VersionState.defaultTag();
        WorkerPool pool = new WorkerPool(3);
        DelegateWrapper wrapper = new DelegateWrapper(pool);
        registry.delegates.register(tag, wrapper);
    }
}
