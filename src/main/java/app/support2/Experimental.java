/*
 * Member-less marker annotation; default CLASS retention hides it from runtime reflection.
 */
package app.support2;

public @interface Experimental {
}
