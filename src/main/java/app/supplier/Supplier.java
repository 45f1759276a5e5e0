/*
 * Single-method contract for handing out a value, implemented by the constant and memoizing
 * suppliers.
 */
package app.supplier;

public interface Supplier {
    Object get();
}
