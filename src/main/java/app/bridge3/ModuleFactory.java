/*
 * Contract for producing a ModuleSelection for a module id from a context and a source of version
 * numbers.
 */
package app.bridge3;

import android.content.Context;

import selection.ModuleSelection;

public interface ModuleFactory {
    ModuleSelection createModule(Context context, String moduleId, ModuleVersionSource moduleVersionSource);
}
