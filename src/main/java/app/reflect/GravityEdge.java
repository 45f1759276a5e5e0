/*
 * Serializable singleton used as the receiver value by ReferenceBase's no-argument constructor and
 * some references.
 */
package app.reflect;

import java.io.Serializable;

public final class GravityEdge implements Serializable {

    public static final GravityEdge INSTANCE = new GravityEdge();
}
