/*
 * Resumption state for TransferServiceInternal.handleCommand, keeping a CommandRequest and the
 * last result across suspension.
 */
package app.transfer3;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ResumeCheckContinuation extends ContinuationImpl {
   public Object L$0;
   public CommandRequest L$1;
   public int label;
   public final TransferServiceInternal this$0;

   public ResumeCheckContinuation(TransferServiceInternal service, ContinuationImpl completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      // The sign bit marks this call to handleCommand as a resume.
      this.label |= Integer.MIN_VALUE;
      return TransferServiceInternal.handleCommand(this.this$0, null, this);
   }
}
