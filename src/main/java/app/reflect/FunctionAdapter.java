package app.reflect;

import app.support2.StateHolder;

/**
 * Exposes the state holder that backs a function.
 */
public interface FunctionAdapter {
    StateHolder getStateHolder();
}
