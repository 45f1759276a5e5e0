/*
 * State holder that also reports how many parameters its function takes.
 */
package app.reflect;

import app.support2.StateHolder;

public interface ArityProvider extends StateHolder {
    int getArity();
}
