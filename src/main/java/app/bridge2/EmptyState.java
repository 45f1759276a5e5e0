/*
 * Exposes EMPTY, one shared ComponentContainer built at class load from five results of P_2.c().
 */
package app.bridge2;

import app.mapping.ComponentContainer;

import kotlin.collections.P_2;

public abstract class EmptyState {

    public static final ComponentContainer EMPTY;

    static {
        EMPTY = new ComponentContainer(P_2.c(), P_2.c(), P_2.c(), P_2.c(), P_2.c());
    }
}
