/*
 * A stateless PrepareResult shared through the single INSTANCE field.
 */
package app.transfer3;

public final class DefaultTransferSource implements PrepareResult {

   public static final DefaultTransferSource INSTANCE = new DefaultTransferSource();

}
