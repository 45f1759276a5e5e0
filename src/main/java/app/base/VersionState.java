package app.base;

/**
 * How this launch relates to the version that ran before it (new install, same version, upgrade
 * from an older one). version() is the version now running.
 */
public abstract class VersionState {

    public abstract String version();
}
