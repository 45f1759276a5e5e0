/*
 * Caches a ClassKey for the androidx ViewModel class, created once at class load through
 * Reflection.wrapClass.
 */
package app.viewmodel;

import app.keys.ClassKey;
import app.reflect.Reflection;
import androidx.lifecycle.ViewModel;


public abstract class ViewModelHolder {
    public static final ClassKey VIEW_MODEL_TYPE;

    static {
        VIEW_MODEL_TYPE = new ClassKey(Reflection.wrapClass(ViewModel.class));
    }
}
