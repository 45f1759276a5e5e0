/*
 * Gives access to an underlying Java Class object.
 */
package app.reflect;

public interface JavaClassProvider {
    Class getJavaClass();
}
