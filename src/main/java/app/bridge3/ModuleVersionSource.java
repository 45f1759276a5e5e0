/*
 * Contract for looking up a module's version numbers by id, either locally or as chosen by a
 * remote flag.
 */
package app.bridge3;

import android.content.Context;

public interface ModuleVersionSource {
    int getLocalVersion(Context context, String moduleId);
    int getModuleVersion(Context context, String moduleId, boolean remote);
}
