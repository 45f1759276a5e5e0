/*
 * A mutable holder for one long value, starting at zero.
 */
package app.transfer3;

public final class ProgressOffset {

   public long value;

}
